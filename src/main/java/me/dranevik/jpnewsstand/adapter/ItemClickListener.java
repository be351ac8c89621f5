/*
 * Opens ActivityReadPager when a feed row is tapped. In bookmark mode it flags the pager as
 * showing bookmarks. Otherwise it saves the tapped item's feed id in preferences under the key
 * "channelID_" plus its channel id. It then passes every non-ad item and the tapped position,
 * adjusted for a removed ad entry.
 */
package me.dranevik.jpnewsstand.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;

import me.dranevik.jpnewsstand.ActivityReadPager;

class ItemClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final RssItem item;
    final int position;

    ItemClickListener(FeedAdapter adapter, RssItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, ActivityReadPager.class);
        Bundle bundle = new Bundle();

        if(adapter.bookmarkMode == true){
            bundle.putBoolean("isBookmark", true);
        } else {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(adapter.context);

            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("channelID_" + item.getChannelId(), item.getFeedId());
            editor.commit();
        }
        ArrayList<RssItem> filtered = new ArrayList<RssItem>();

        Boolean hasAd = false;

        // Inside this loop, item is the list entry and not the tapped item held in the field.
        for (RssItem item : adapter.items) {
            if (!item.getTitle().equals("ad")) {
                filtered.add(item);
            }  else {
                hasAd = true;
            }
        }

        // Without an ad entry the filtered list keeps the original positions
        int adjustedPos = (hasAd && position > 4) ? position -1 : position;

        bundle.putParcelableArrayList("feeds", filtered);
        // With an ad entry present, a tap on position 7 opens the pager at 6, while position 3
        // stays at 3.
        bundle.putInt("position", adjustedPos);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
