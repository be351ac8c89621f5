/*
 * Robolectric tests of the bookmark flow. Card buttons on the main screen save and share an item,
 * and the bookmark screen lists, opens and removes it. Clearing asks first, then empties both the
 * list and the table, and the screen's menu and drawer switch layouts and start other screens.
 * Each test gets the site proxy and a fresh database from AppTestBase. Bookmarks come either from
 * card buttons or from calls to NewsDbHelper made before the screen is built.
 */
package me.dranevik.jpnewsstand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import me.dranevik.jpnewsstand.adapter.ItemViewHolder;
import me.dranevik.jpnewsstand.adapter.NewsDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest extends AppTestBase {

    /**
     * setup() takes a new activity through create, start and resume; the tests add bookmarks
     * before calling it and check the list right after.
     */
    static ActivityBookmark openBookmarks() {
        return Robolectric.buildActivity(ActivityBookmark.class).setup().get();
    }

    static ItemViewHolder row(RecyclerView list, int position) {
        // Runs the main looper for 20 ms so layout places the row first; otherwise the lookup can
        // find no holder and return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return (ItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void cardButtonsBookmarkAndShareAndTheBookmarkScreenListsAndRemoves() throws Exception {
        ActivityMain main = FeedsTest.openMain();
        // First card on the first page; the share and bookmark checks below expect its title and
        // link.
        ItemViewHolder card = row(cards(main, 0), 0);
        assertEquals(View.GONE, card.bookmarkOnButton.getVisibility());
        card.bookmarkOffButton.performClick();
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, card.bookmarkOnButton.getVisibility());
        assertEquals(View.GONE, card.bookmarkOffButton.getVisibility());
        card.shareButton.performClick();
        // The chooser wraps the send intent, so the original is read from its EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.asahi.com/sp/ajw/articles/AJ202612180001.html", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Snow closes mountain roads in Niigata", share.getStringExtra(Intent.EXTRA_SUBJECT));

        ActivityBookmark bookmarks = openBookmarks();
        RecyclerView list = bookmarks.recyclerView;
        // Only the one item saved by the card button is listed.
        assertEquals(Arrays.asList("Snow closes mountain roads in Niigata"), cardTitles(list));
        row(list, 0).itemView.performClick();
        Intent read = shadowOf(bookmarks).getNextStartedActivity();
        // The intent started by the row click builds the reader, and the reader's toolbar title
        // "Bookmark" shows where it was opened from.
        ActivityReadPager reader = Robolectric.buildActivity(ActivityReadPager.class, read).setup().get();
        assertEquals("Bookmark", ((Toolbar) reader.findViewById(R.id.toolbar)).getTitle().toString());

        // Tapping the filled icon removes the item: the adapter empties at once, and the table
        // reads back as null, not as an empty list.
        row(list, 0).bookmarkOnButton.performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(bookmarks.dbHelper.getBookmarks());
    }

    @Test
    public void clearBookmarkAsksThenEmptiesTheListAndTheTable() throws Exception {
        NewsDbHelper db = NewsDbHelper.getInstance(RuntimeEnvironment.getApplication());
        db.addBookmark(ReadingTest.asahiItem("Snow closes mountain roads in Niigata", "AJ202612180001"));
        db.addBookmark(ReadingTest.asahiItem("Fishermen in Hokkaido report record crab catch", "AJ202612170006"));
        ActivityBookmark bookmarks = openBookmarks();
        assertEquals(2, bookmarks.recyclerView.getAdapter().getItemCount());

        // The menu item first shows a confirmation dialog; nothing is cleared until its positive
        // button is pressed.
        assertTrue(shadowOf(bookmarks).clickMenuItem(R.id.action_clearbookmark));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to clear bookmark?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Idling afterwards lets the dialog's work finish before the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After clearing, the list has no adapter at all, and switching to list layout keeps it
        // that way instead of binding an empty one.
        assertNull(bookmarks.recyclerView.getAdapter());
        assertNull(db.getBookmarks());
        assertTrue(shadowOf(bookmarks).clickMenuItem(R.id.action_list));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bookmarks.recyclerView.getAdapter());

        // A new screen over an empty table shows a toast instead of a list.
        openBookmarks();
        assertEquals("No Bookmark found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkScreenTogglesCardStyleAndItsDrawerOpensAProviderOrSetting() throws Exception {
        NewsDbHelper.getInstance(RuntimeEnvironment.getApplication()).addBookmark(ReadingTest.asahiItem("Snow closes mountain roads in Niigata", "AJ202612180001"));
        ActivityBookmark bookmarks = openBookmarks();
        // action_list binds rows with the small layout and action_grid with the big one; each
        // check reads the first row after switching.
        assertTrue(shadowOf(bookmarks).clickMenuItem(R.id.action_list));
        assertNotNull(row(bookmarks.recyclerView, 0).smallContainer);
        assertTrue(shadowOf(bookmarks).clickMenuItem(R.id.action_grid));
        assertNotNull(row(bookmarks.recyclerView, 0).bigContainer);

        bookmarks.drawerLayout.openDrawer(GravityCompat.START, false);
        ListView drawer = (ListView) bookmarks.findViewById(R.id.navigation_list);
        // Drawer position 5 carries provider ID 4, so the click saves 4 as providerID and starts
        // the main screen, which titles itself with that provider.
        drawer.performItemClick(null, 5, 5);  // NHK World
        assertEquals(4, bookmarks.prefs.getInt("providerID", 0));
        Intent main = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        assertEquals("NHK World", Robolectric.buildActivity(ActivityMain.class, main).setup().get().getSupportActionBar().getTitle().toString());
        // Position 8 holds the settings item, so the listener's 1004 case starts ActivitySettings.
        drawer.performItemClick(null, 8, 8);
        assertEquals(ActivitySettings.class.getName(), shadowOf(bookmarks).getNextStartedActivity().getComponent().getClassName());
    }
}
