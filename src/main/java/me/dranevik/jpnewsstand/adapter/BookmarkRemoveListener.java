/*
 * Removes a row's bookmark by its link and swaps its bookmark buttons back. In bookmark mode it
 * also drops the row from the adapter's list, using the position FeedAdapter captured when it
 * bound the row.
 */
package me.dranevik.jpnewsstand.adapter;

import android.view.View;

class BookmarkRemoveListener implements View.OnClickListener{

    final FeedAdapter adapter;
    final ItemViewHolder holder;
    final RssItem item;
    final NewsDbHelper store;
    final int position;

    BookmarkRemoveListener(FeedAdapter adapter, NewsDbHelper store, RssItem item, ItemViewHolder holder, int position){
        this.adapter = adapter;
        this.store = store;
        this.item = item;
        this.holder = holder;
        this.position = position;

    }

    @Override
    public void onClick(View v) {

        store.removeBookmark(item.getLink());
        holder.bookmarkOnButton.setVisibility(View.GONE);
        holder.bookmarkOffButton.setVisibility(View.VISIBLE);
        // Only the bookmarks list loses the row. notifyItemRangeChanged rebinds the rows after it,
        // so their listeners capture their new, shifted positions.
        if (adapter.bookmarkMode) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.items.size());
        }
    }
}
