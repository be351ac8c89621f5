/*
 * Tests NewsDbHelper directly on Robolectric's application context, each starting from a fresh
 * singleton so no rows carry over. They pin down several rules. Lists read back as null rather
 * than empty, and bookmarks and feed rows are not stored twice. The cache keeps one page per URL,
 * and times wider than 32 bits survive a round trip.
 */
package me.dranevik.jpnewsstand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import me.dranevik.jpnewsstand.adapter.NewsDbHelper;
import me.dranevik.jpnewsstand.adapter.RssItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database rules that bookmarks, feeds and the article cache rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    NewsDbHelper db;

    @Before
    public void freshDatabase() throws Exception {
        // Without the reset, getInstance would return the helper from an earlier test along with
        // its rows.
        AppTestBase.resetDatabase();
        db = NewsDbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bookmarksAreUniqueByUrlAndReadAsNullWhenThereAreNone() {
        assertNull(db.getBookmarks());
        assertTrue(db.addBookmark(ReadingTest.asahiItem("Snow closes mountain roads in Niigata", "AJ202612180001")));
        // Same link with a different title is refused, and the first title stays.
        assertFalse(db.addBookmark(ReadingTest.asahiItem("Snow closes roads", "AJ202612180001")));
        ArrayList<RssItem> bookmarks = db.getBookmarks();
        assertEquals(1, bookmarks.size());
        assertEquals("Snow closes mountain roads in Niigata", bookmarks.get(0).getTitle());
        assertEquals(5, bookmarks.get(0).getChannelId());

        // Removal takes the link, not the item.
        db.removeBookmark(ReadingTest.ARTICLES + "AJ202612180001.html");
        assertFalse(db.isBookmarked(ReadingTest.ARTICLES + "AJ202612180001.html"));
        assertNull(db.getBookmarks());
    }

    @Test
    public void feedRowsAreKeptOncePerChannelAndUrlAndTheCacheKeepsTheLatestPage() {
        assertNull(db.getRssItems(5, 1));
        RssItem item = ReadingTest.asahiItem("Snow closes mountain roads in Niigata", "AJ202612180001");
        db.insertRss(item);
        // Inserting the same item twice leaves one row under (5, 1), and (5, 2) still reads null.
        db.insertRss(item);
        assertEquals(1, db.getRssItems(5, 1).size());
        assertNull(db.getRssItems(5, 2));

        String url = ReadingTest.ARTICLES + "AJ202612180001.html";
        db.saveCache(url, "<p>first</p>");
        db.saveCache(url, "<p>second</p>");
        // The second save under the same URL replaces the first.
        assertEquals("<p>second</p>", db.getCache(url).getUrl());
        // clearCache also empties the feed rows, as the null from getRssItems below shows.
        db.clearCache();
        assertNull(db.getCache(url));
        assertNull(db.getRssItems(5, 1));
    }

    @Test
    public void timesPast32BitsComeBackAsStored() {
        // 2208988800 is above the 32-bit signed limit of 2147483647, so storing it through an int
        // would change it.
        long in2040 = 2208988800L;  // 2040-01-01 in seconds
        db.updateLastUpdate(5, 1, in2040);
        assertEquals(in2040, db.getChannel(5, 1).getTimestamp());
        RssItem item = new RssItem(5, 1, "Snow closes mountain roads in Niigata", ReadingTest.ARTICLES + "AJ204001010001.html", "", "", in2040, "", "AJ204001010001", "");
        db.insertRss(item);
        db.addBookmark(item);
        // Both the feed row and the bookmark give back the full value.
        assertEquals(in2040, (long) db.getRssItems(5, 1).get(0).getPublishedAt());
        assertEquals(in2040, (long) db.getBookmarks().get(0).getPublishedAt());
    }
}
