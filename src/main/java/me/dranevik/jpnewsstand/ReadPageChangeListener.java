/*
 * Reacts only to page selection in ActivityReadPager. It stores the selected feed's link and
 * index, rebuilds the options menu and closes any open action mode.
 */
package me.dranevik.jpnewsstand;

import android.support.v4.view.ViewPager;

class ReadPageChangeListener implements ViewPager.OnPageChangeListener
{
    final ActivityReadPager pager;

    ReadPageChangeListener(ActivityReadPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Negative positions are ignored; any other position must be a valid index into
        // pager.feeds.
        if (position >= 0)
        {
            pager.selectedUrl = pager.feeds.get(position).getLink();
            pager.position = position;
            pager.invalidateOptionsMenu();
            if (pager.actionMode != null)
            {
                pager.actionMode.finish();
            }

        }

    }
}
