/*
 * Reacts to a forceUpdate broadcast aimed at this FeedFragment's position. It fetches in refresh
 * mode when a feed adapter already exists, and does a full load otherwise.
 */
package me.dranevik.jpnewsstand.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ForceUpdateReceiver extends BroadcastReceiver {

    final FeedFragment owner;

    ForceUpdateReceiver(FeedFragment feedFragment) {
        this.owner = feedFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A broadcast without a position extra reads as 0, so it targets the fragment at position
        // 0.
        int position = intent.getIntExtra("position", 0);

        if ( (intent.getAction().equals("forceUpdate")) && (position == owner.position) ){
            if(owner.feedAdapter == null){
                owner.fetchFeed(false);
            }else{
                owner.fetchFeed(true);
            }
        }
    }


}
