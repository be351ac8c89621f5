package me.dranevik.jpnewsstand;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import me.dranevik.jpnewsstand.fragment.ArticleFragment;

/**
 * One article page per item in pager.feeds, keyed by its position.
 */
class ReadPagerAdapter extends FragmentStatePagerAdapter
{
    final ActivityReadPager pager;

    ReadPagerAdapter(ActivityReadPager pager, FragmentManager fm)
    {
        super(fm);
        this.pager = pager;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Position must be a valid index into pager.feeds.
        return ArticleFragment.newInstance(pager.feeds.get(position), position);
    }

    @Override
    public int getCount()
    {
        return pager.feeds.size();
    }

}
