/*
 * A tap on the footer hides the footer and smoothly scrolls the bookmark list back to its first
 * item.
 */
package me.dranevik.jpnewsstand;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener{
	final ActivityBookmark bookmark;

	ScrollToTopClickListener(ActivityBookmark bookmark) {
		this.bookmark = bookmark;
	}

	@Override
	public void onClick(View v) {
		bookmark.footer.setVisibility(View.GONE);
		bookmark.recyclerView.smoothScrollToPosition(0);
	}
}
