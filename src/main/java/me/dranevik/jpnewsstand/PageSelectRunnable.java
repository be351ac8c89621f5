/*
 * Replays a page selection for ActivityReadPager's stored position through the given listener, so
 * selection side effects run without the user swiping.
 */
package me.dranevik.jpnewsstand;

import android.support.v4.view.ViewPager;

class PageSelectRunnable implements Runnable
{
    final ActivityReadPager pager;
    final ViewPager.OnPageChangeListener listener;

    PageSelectRunnable(ActivityReadPager pager, ViewPager.OnPageChangeListener listener)
    {
        this.pager = pager;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.onPageSelected(pager.position);

    }
}
