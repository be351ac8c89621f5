/*
 * Handles a finished feed download for FeedFragment. On failure it shows the error and retry
 * state, or only stops the swipe spinner during a pull-to-refresh, and it clears feedRequest. On
 * success it makes sure the item list exists and passes the raw text to loadMore for parsing.
 */
package me.dranevik.jpnewsstand.fragment;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

class FeedLoadCallback implements FutureCallback<String>  {

    final FeedFragment owner;

    FeedLoadCallback(FeedFragment feedFragment) {
        this.owner = feedFragment;
    }

    @Override
    public void onCompleted(Exception e, String content) {
        // refreshing marks a pull-to-refresh, where the existing items stay on screen, as opposed
        // to a first load with nothing shown yet.
        if (e != null) {
            e.printStackTrace();
            if(!owner.refreshing) {
                owner.progressText.setText("Error Loading News Channel");
                owner.retryButton.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.GONE);
                owner.swipeContainer.setEnabled(false);
            }else{
                owner.swipeContainer.setRefreshing(false);
            }
            owner.feedRequest = null;
            return;
        }
        if(owner.items == null) {
            owner.items = new ArrayList<>();
        }
        owner.progressText.setText("Processing Feed");

        owner.loadMore(content);
    }
}
