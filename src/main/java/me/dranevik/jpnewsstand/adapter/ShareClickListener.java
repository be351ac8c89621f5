/*
 * Builds a plain-text send intent with the item's title as subject and its link as text, and
 * starts it wrapped in a chooser through the adapter's context.
 */
package me.dranevik.jpnewsstand.adapter;

import android.content.Intent;
import android.view.View;

/**
 * Shares the item's title and link through a chooser.
 */
class ShareClickListener implements View.OnClickListener {

    final FeedAdapter adapter;
    final RssItem item;

    ShareClickListener(FeedAdapter adapter, RssItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, item.getLink());
        adapter.context.startActivity(Intent.createChooser(intent, "Share link!"));
    }
}
