/*
 * When the dialog is confirmed, every bookmark is deleted from the database. The list adapter is
 * then detached and the list and adapter references dropped, so the screen shows no items.
 */
package me.dranevik.jpnewsstand;

import android.content.DialogInterface;

class ClearBookmarkDialogListener implements DialogInterface.OnClickListener {
	final ActivityBookmark bookmark;

	ClearBookmarkDialogListener(ActivityBookmark bookmark) {
		this.bookmark = bookmark;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		bookmark.dbHelper.clearBookmarks();
		bookmark.recyclerView.setAdapter(null);
		bookmark.bookmarks = null;
		bookmark.adapter = null;
	}
}
