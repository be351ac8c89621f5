/*
 * Bookmarks a row's item when its bookmark-off button is tapped. It stores the item through
 * NewsDbHelper, shows a toast using the adapter's context, then swaps the two bookmark buttons on
 * the holder captured at bind time.
 */
package me.dranevik.jpnewsstand.adapter;

import android.view.View;

import me.dranevik.util.AppLog;

class BookmarkAddListener implements View.OnClickListener{

    final FeedAdapter adapter;
    final ItemViewHolder holder;
    final RssItem item;
    final NewsDbHelper store;

    BookmarkAddListener(FeedAdapter adapter, NewsDbHelper store, RssItem item, ItemViewHolder holder){
        this.adapter = adapter;
        this.store = store;
        this.item = item;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {

        store.addBookmark(item);

        // Shown after the store call returns.
        AppLog.showToast(adapter.context, "Bookmarked", true);
        holder.bookmarkOnButton.setVisibility(View.VISIBLE);
        holder.bookmarkOffButton.setVisibility(View.GONE);
    }
}
