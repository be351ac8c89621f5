/*
 * Retries a failed feed download as a normal, non-refresh load. The progress view shows again, and
 * the retry is skipped while a request is still pending.
 */
package me.dranevik.jpnewsstand.fragment;

import android.view.View;

import me.dranevik.util.AppLog;

class RetryClickListener implements View.OnClickListener
{
    final FeedFragment feedFragment;

    RetryClickListener(FeedFragment feedFragment)
    {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onClick(View v)
    {
        AppLog.log("btnretry click");
        feedFragment.fetchFeed(false);

    }
}
