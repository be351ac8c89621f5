/*
 * Drives the main screen through Robolectric and checks what its feed pages do: card and ad
 * counts, the remembered channel, reuse of stored rows for 30 minutes and a refetch after that,
 * the go-top footer, refresh, the error and retry path, the drawer, the grid/list switch and the
 * double back press. Each test opens a fresh ActivityMain with buildMain or openMain and reads
 * fragment views through pageView. Page content comes from the files under siteRoot, which tests
 * edit, copy or delete to make a fetch change or fail.
 */
package me.dranevik.jpnewsstand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import me.dranevik.jpnewsstand.adapter.ItemViewHolder;
import me.dranevik.jpnewsstand.fragment.FeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends AppTestBase {

    /**
     * Runs the full create, start and resume sequence; tests that later pause or destroy the
     * screen keep this controller, and the others only need the activity from openMain.
     */
    static ActivityController<ActivityMain> buildMain() {
        return Robolectric.buildActivity(ActivityMain.class).setup();
    }

    static ActivityMain openMain() {
        return buildMain().get();
    }

    /**
     * Finds the view inside the fragment for that pager position; a null fragment or view throws,
     * so callers that race a load first wait for feedFragment to be non-null.
     */
    static View pageView(ActivityMain main, int position, int id) {
        return feedFragment(main, position).getView().findViewById(id);
    }

    @Test
    public void browseShowsHeaderRemembersChannelAndReusesRowsFor30Minutes() throws Exception {
        ActivityMain main = openMain();
        RecyclerView list = cards(main, 0);
        // Nine rows: the first channel's seven articles plus two ad rows, at positions 5 and 8.
        assertEquals(9, list.getAdapter().getItemCount());
        list.scrollToPosition(5);
        // Idling the main looper lets the RecyclerView lay out the scrolled-to rows, so a holder
        // exists at position 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ItemViewHolder ad = (ItemViewHolder) list.findViewHolderForAdapterPosition(5);
        list.getAdapter().bindViewHolder(ad, 5);  // an ad holder bound to an ad row again
        // Rebinding must not stack a second ad view: the container still holds exactly one child.
        assertEquals(1, ad.adContainer.getChildCount());
        ImageView logo = (ImageView) main.materialViewPager.findViewById(R.id.hLogo);
        // The header logo is checked by the drawable resource it was created from.
        assertEquals(R.drawable.ico_home, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals("http://www.asahi.com/sp/ajw/images/AJ202612180001.png", main.categories[0]);

        main.materialViewPager.getViewPager().setCurrentItem(2);
        // The chosen page is saved under a per-provider key as one more than its index: page 2 is
        // stored as 3.
        assertEquals(3, main.prefs.getInt("channelID_5", 0));

        // Within 30 minutes the rows come from the database: the page is gone from the site.
        Files.delete(siteRoot.resolve("www.asahi.com/sp/ajw/japan/index.html"));
        ActivityMain again = openMain();
        ViewPager pager = again.materialViewPager.getViewPager();
        // A new activity reads that saved value back and opens on page 2.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Nine cards appear even though the page file is gone, so they can only have come from the
        // database.
        assertEquals(9, cards(again, 0).getAdapter().getItemCount());

        // Rows fetched over 30 minutes ago are dropped and fetched again, which now fails.
        again.dbHelper.updateLastUpdate(5, 1, System.currentTimeMillis() / 1000 - 1801);
        // 1801 seconds back is one second past the 30-minute limit of 1800 s, so this open
        // discards the rows and tries the deleted page.
        ActivityMain later = openMain();
        later.materialViewPager.getViewPager().setCurrentItem(0);
        // The failure shows up only later, so the test waits for the fragment and its retry button
        // instead of asserting at once.
        waitFor("the error", () -> feedFragment(later, 0) != null && pageView(later, 0, R.id.btnretry).getVisibility() == View.VISIBLE);
        // The stale rows stay deleted after the failed fetch, so getRssItems returns null.
        assertEquals(null, later.dbHelper.getRssItems(5, 1));
    }

    @Test
    public void goTopFooterShowsAtTheEndAndScrollsBack() throws Exception {
        ActivityMain main = openMain();
        RecyclerView list = cards(main, 0);
        View footer = pageView(main, 0, R.id.footer);
        // Position 8 is the last row; reaching the end makes the footer visible once scrolling
        // settles.
        list.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Tapping go-top hides the footer at once, before the scroll back has run.
        pageView(main, 0, R.id.gotop).performClick();
        assertEquals(View.GONE, footer.getVisibility());
        // The scroll back takes time, so after two seconds of looper time the first row has a
        // holder again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(list.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void refreshPrependsOnlyNewItemsOrSaysThereAreNone() throws Exception {
        // The controller is kept so the screen can be paused at the end.
        ActivityController<ActivityMain> controller = buildMain();
        ActivityMain main = controller.get();
        RecyclerView list = cards(main, 0);
        // A reload against the unchanged page finds nothing new: a toast says so and the count
        // stays at nine.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_reload));
        waitFor("the toast", () -> "No new item".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, list.getAdapter().getItemCount());

        Path page = siteRoot.resolve("www.asahi.com/sp/ajw/japan/index.html");
        // Inserting one headline at the top of the page's list gives the site a single article
        // that the stored rows lack.
        Files.writeString(page, Files.readString(page).replace("<ul class=\"ArticleHeadlineList\">", "<ul class=\"ArticleHeadlineList\">"
                + "<li><a href=\"http://www.asahi.com/sp/ajw/articles/AJ202612180009.html\"><p class=\"Headline\">Ferry service resumes</p></a></li>"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) pageView(main, 0, R.id.swipe_container);
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, doing what a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor("the new card", () -> list.getAdapter().getItemCount() == 10);
        // Only the new headline is added, ahead of the old first title, so the count goes from 9
        // to 10 and not to 19.
        assertEquals(Arrays.asList("Ferry service resumes", "Snow closes mountain roads in Niigata"), cardTitles(list).subList(0, 2));
        // The spinner is switched off when the refresh ends.
        assertFalse(swipe.isRefreshing());

        controller.pause();  // a paused screen takes no forced update
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("forceUpdate").putExtra("position", 0));
        // Idling delivers the queued broadcast before the check; forceUpdate carries the page
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedChannelShowsErrorAndRetryFetchesAgain() throws Exception {
        ActivityMain main = openMain();
        // The second channel's page file is absent from siteRoot, so its load fails and the page
        // shows the retry button.
        waitFor("the error", () -> feedFragment(main, 1) != null && pageView(main, 1, R.id.btnretry).getVisibility() == View.VISIBLE);
        assertEquals("Error Loading News Channel", ((TextView) pageView(main, 1, R.id.progresstext)).getText().toString());

        Path politics = siteRoot.resolve("www.asahi.com/sp/ajw/politics/index.html");
        Files.createDirectories(politics.getParent());
        // Copying the first channel's page to the second channel's path makes the retry succeed
        // with the same nine rows.
        Files.copy(siteRoot.resolve("www.asahi.com/sp/ajw/japan/index.html"), politics);
        pageView(main, 1, R.id.btnretry).performClick();
        assertEquals(9, cards(main, 1).getAdapter().getItemCount());
    }

    @Test
    public void drawerSwitchesProviderAndOpensBookmarkAndSetting() throws Exception {
        ActivityMain main = openMain();
        // Opening without animation lays the drawer list out at once.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        ListView drawer = (ListView) main.findViewById(R.id.navigation_list);
        assertEquals("Japan Times", ((TextView) drawer.getAdapter().getView(3, null, drawer).findViewById(R.id.navmenuitem_label)).getText().toString());
        // Drawer row 3 selects provider id 1, which retitles the toolbar and rebuilds the tabs: 13
        // channels, the first one National, with that provider's three cards on page 0.
        drawer.performItemClick(null, 3, 3);

        assertEquals(1, main.prefs.getInt("providerID", 0));
        assertEquals("Japan Times", main.getSupportActionBar().getTitle().toString());
        assertEquals("National", main.materialViewPager.getPagerTitleStrip().getTabAt(0).getText().toString());
        assertEquals(13, main.materialViewPager.getPagerTitleStrip().getTabCount());
        assertEquals(Arrays.asList("Ginza Line adds a late train on Fridays", "Shinkansen Wi-Fi gets faster",
                "City libraries stay open later in winter"), cardTitles(cards(main, 0)));

        // Rows 0 and 8 start other screens instead of switching provider.
        drawer.performItemClick(null, 0, 0);
        assertEquals(ActivityBookmark.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.performItemClick(null, 8, 8);
        assertEquals(ActivitySettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuFlipsBetweenGridAndListCards() throws Exception {
        ActivityController<ActivityMain> controller = buildMain();
        ActivityMain main = controller.get();
        RecyclerView list = cards(main, 0);
        // Grid mode is the default, so the first holder is built with the big container.
        assertNotNull(((ItemViewHolder) list.findViewHolderForAdapterPosition(0)).bigContainer);

        // List mode stores isSmallCard as true, swaps which of the two menu items is visible and
        // rebinds rows with the small container.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.prefs.getBoolean("isSmallCard", false));
        Menu menu = shadowOf(main).getOptionsMenu();
        assertTrue(menu.findItem(R.id.action_grid).isVisible());
        assertFalse(menu.findItem(R.id.action_list).isVisible());
        assertNotNull(((ItemViewHolder) list.findViewHolderForAdapterPosition(0)).smallContainer);

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_grid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Reading with a default of true shows that false was actually written rather than
        // defaulted.
        assertFalse(main.prefs.getBoolean("isSmallCard", true));
        assertNotNull(((ItemViewHolder) list.findViewHolderForAdapterPosition(0)).bigContainer);

        controller.pause().stop().destroy();  // a closed screen no longer follows the card style
        main.prefs.edit().putBoolean("isSmallCard", true).commit();
        // With the adapter detached on destroy, the preference change written afterwards reaches
        // no rows.
        assertNull(list.getAdapter());
    }

    @Test
    public void backTwiceWithinFiveSecondsClosesTheDatabaseAndFinishes() throws Exception {
        ActivityMain main = openMain();
        // The database handle is taken before leaving, so its closing can be checked afterwards.
        SQLiteDatabase db = main.dbHelper.getWritableDatabase();
        main.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        Field lastPress = ActivityMain.class.getDeclaredField("lastBackPressTime");
        lastPress.setAccessible(true);
        lastPress.setLong(main, lastPress.getLong(main) - 6000);  // the first press was 6 s ago
        // A press more than five seconds after the last one counts as a first press again and only
        // restarts the window; the immediate next press finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        waitFor("the database to close", () -> !db.isOpen());  // a loader thread may still hold it
    }
}
