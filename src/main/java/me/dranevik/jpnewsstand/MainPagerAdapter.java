/*
 * Backs ActivityMain's pager with one FeedFragment per entry of main.channels. Each fragment gets
 * its channel id and page index, and the channel title becomes the tab title.
 */
package me.dranevik.jpnewsstand;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import me.dranevik.jpnewsstand.fragment.FeedFragment;

class MainPagerAdapter extends FragmentStatePagerAdapter
{
    final ActivityMain main;

    MainPagerAdapter(ActivityMain main, FragmentManager fm)
    {
        // FragmentStatePagerAdapter can destroy off-screen fragments, so getItem builds a fresh
        // instance whenever a page is needed again.
        super(fm);
        this.main = main;
    }

    @Override
    public Fragment getItem(int position)
    {
        return FeedFragment.newInstance(main.channels.get(position).getChannelId(), position);
    }

    @Override
    public int getCount()
    {
        return main.channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return main.channels.get(position).getTitle();
    }
}
