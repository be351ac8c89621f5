package me.dranevik.jpnewsstand;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a page out as it moves away from the centre of the reader.
 */
class ReadPageTransformer implements ViewPager.PageTransformer
{
    final ActivityReadPager pager;

    ReadPageTransformer(ActivityReadPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void transformPage(View page, float position)
    {
        // position is 0 for the centred page and -1 or 1 for a page one width away.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
