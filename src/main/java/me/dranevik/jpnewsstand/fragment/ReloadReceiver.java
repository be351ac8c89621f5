/*
 * Reloads the article when a broadcast carries this ArticleFragment's position. ArticleFragment
 * registers this receiver for the forceReload action only while resumed.
 */
package me.dranevik.jpnewsstand.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

 class ReloadReceiver extends BroadcastReceiver {

        final ArticleFragment owner;

        ReloadReceiver(ArticleFragment articleFragment) {
            this.owner = articleFragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a position extra reads as 0, so it reloads only the page at
            // position 0.
            int position = intent.getIntExtra("position", 0);

            if (position == owner.position){
                owner.fetchNews();
            }
        }
    }
