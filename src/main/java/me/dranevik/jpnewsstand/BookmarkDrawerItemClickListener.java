/*
 * Handles taps in the bookmark screen's drawer, dispatching on the entry ID rather than the row
 * position. 1001 does nothing, 1004 opens settings and 1003 opens the app's store listing. Any
 * other ID is treated as a provider ID: it is saved to "providerID" and the main screen is brought
 * up. The drawer is closed after every tap.
 */
package me.dranevik.jpnewsstand;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class BookmarkDrawerItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityBookmark bookmark;

	BookmarkDrawerItemClickListener(ActivityBookmark bookmark) {
		this.bookmark = bookmark;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		int itemId = bookmark.drawerItems.get(position).getId();

		switch (itemId) {
			case 1001:
				break;
			case 1004:
				Intent startSettings = new Intent(bookmark.activity, ActivitySettings.class);
				// NO_HISTORY drops the settings screen from the back stack once the user leaves
				// it.
				startSettings.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				bookmark.startActivity(startSettings);
				break;
			case 1003:
				bookmark.drawerList.setItemChecked(1, true);
				Uri uri = Uri.parse("market://details?id=" + bookmark.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				// If no app handles the market scheme, the same listing is opened as a web URL.
				try {
					bookmark.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					bookmark.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + bookmark.getPackageName())));
				}
				break;
			default:
				bookmark.selectedIndex = itemId;
				SharedPreferences.Editor editor = bookmark.prefs.edit();
				editor.putInt("providerID", bookmark.selectedIndex);
				// The ID is committed before the intent starts, so ActivityMain reads the new
				// provider. CLEAR_TOP reuses an existing main screen and removes the activities
				// above it.
				editor.commit();
				Intent newsIntent = new Intent(bookmark.activity, ActivityMain.class);
				newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				bookmark.startActivity(newsIntent);
				break;
		}
		if (bookmark.drawerLayout != null)
			bookmark.drawerLayout.closeDrawers();			
	}
}
