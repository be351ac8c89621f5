/*
 * When tapped, hides the feed fragment's footer and smoothly scrolls its list back to the first
 * item.
 */
package me.dranevik.jpnewsstand.fragment;

import android.view.View;

class GoTopClickListener implements View.OnClickListener
{
    final FeedFragment feedFragment;

    GoTopClickListener(FeedFragment feedFragment)
    {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onClick(View v)
    {

        feedFragment.footer.setVisibility(View.GONE);
        feedFragment.recyclerView.smoothScrollToPosition(0);
    }
}
