/*
 * Starts a fetch on FeedFragment in refresh mode when the user pulls the swipe container. This is
 * the same mode ForceUpdateReceiver uses once a feed adapter exists.
 */
package me.dranevik.jpnewsstand.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FeedFragment owner;

    PullRefreshListener(FeedFragment owner){
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.fetchFeed(true);
    }
}
