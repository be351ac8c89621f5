/*
 * Checks the article reader, the in-app browser and the links between them. buildReader hands
 * ActivityReadPager a list of RssItem rows and a start position as intent extras; pageView finds
 * the ArticleFragment for a position through its "position" argument, and article and shown wait
 * until that page's WebView has been handed HTML, returning what the shadow recorded. Tests
 * rewrite or delete files under siteRoot to make a fetch fail or change, and check the cache,
 * bookmarks, share intents and where links lead.
 */
package me.dranevik.jpnewsstand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import me.dranevik.jpnewsstand.adapter.RssItem;
import me.dranevik.jpnewsstand.fragment.ArticleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest extends AppTestBase {
    static final String ARTICLES = "http://www.asahi.com/sp/ajw/articles/";
    static final String TIMES_STORY = "http://www.japantimes.co.jp/news/2026/12/18/national/ginza-late-train/";

    /**
     * Builds a row for provider 5, channel 1 whose two link fields both hold the article address;
     * the empty strings and 0L fill fields these tests don't check.
     */
    static RssItem asahiItem(String title, String id) {
        return new RssItem(5, 1, title, ARTICLES + id + ".html", "", "", 0L, "", ARTICLES + id + ".html", "");
    }

    /**
     * Position 0 makes the pager open on the first item.
     */
    static ActivityController<ActivityReadPager> buildReader(RssItem... items) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReadPager.class)
                .putParcelableArrayListExtra("feeds", new ArrayList<>(Arrays.asList(items))).putExtra("position", 0);
        return Robolectric.buildActivity(ActivityReadPager.class, intent).setup();
    }

    static ActivityReadPager openReader(RssItem... items) {
        return buildReader(items).get();
    }

    static View pageView(ActivityReadPager reader, int position, int id) {
        for (Fragment fragment : reader.getFragmentManager().getFragments()) {
            if (fragment instanceof ArticleFragment && fragment.getArguments().getInt("position") == position) {
                return fragment.getView().findViewById(id);
            }
        }
        // Null while no fragment for that position exists yet, which lets callers poll with
        // waitFor.
        return null;
    }

    /** Waits until the activity's view shows an article, and gives what it was handed. */
    static ShadowWebView.LoadDataWithBaseURL shown(String what, WebView[] view) throws InterruptedException {
        // The array lets a caller fill in the view inside its own wait; both the view and its
        // loaded data must be present.
        waitFor(what, () -> view[0] != null && shadowOf(view[0]).getLastLoadDataWithBaseURL() != null);
        return shadowOf(view[0]).getLastLoadDataWithBaseURL();
    }

    static ShadowWebView.LoadDataWithBaseURL article(ActivityReadPager reader, int position) throws InterruptedException {
        WebView[] view = new WebView[1];
        // The assignment inside the condition keeps each lookup, so the WebView that is found gets
        // handed on to shown.
        waitFor("page " + position, () -> (view[0] = (WebView) pageView(reader, position, R.id.browserView)) != null);
        return shown("the article on page " + position, view);
    }

    static void waitForRetry(View root) throws InterruptedException {
        waitFor("the retry button", () -> root.findViewById(R.id.btnretry).getVisibility() == View.VISIBLE);
        // By the time the retry button shows, the spinner must be gone.
        assertEquals(View.GONE, root.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void readerOpensOnTheTappedCardAndShowsItsCleanedArticle() throws Exception {
        ActivityMain main = FeedsTest.openMain();
        RecyclerView list = cards(main, 0);
        // Position 6 is the card after the first ad; ad rows are left out of the list handed to
        // the reader, so 6 minus one ad gives article index 5, out of 7 articles rather than 9
        // rows.
        list.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(5, intent.getIntExtra("position", -1));
        assertEquals(7, intent.getExtras().getParcelableArrayList("feeds").size());

        ActivityReadPager reader = Robolectric.buildActivity(ActivityReadPager.class, intent).setup().get();
        // The subtitle names the channel the card came from.
        assertEquals("Japan News", ((Toolbar) reader.findViewById(R.id.toolbar)).getSubtitle().toString());
        ShadowWebView.LoadDataWithBaseURL shown = article(reader, 5);
        // The cleaned page is loaded as data with the site root as base URL, so relative links
        // resolve against it.
        assertEquals("http://www.asahi.com/sp/", shown.baseUrl);
        assertTrue(shown.data.contains("Boats in Nemuro landed the largest crab catch in twenty years."));
        // The cache entry for the article link holds, under getUrl, the same HTML that was shown.
        assertEquals(shown.data, reader.dbHelper.getCache(ARTICLES + "AJ202612170006.html").getUrl());
    }

    @Test
    public void readerFailureShowsRetryAndRetryOrReloadFetchesAgain() throws Exception {
        ActivityController<ActivityReadPager> controller = buildReader(asahiItem("Osaka students build a solar boat", "AJ202612170005"));
        ActivityReadPager reader = controller.get();
        WebView[] view = new WebView[1];
        waitFor("page 0", () -> (view[0] = (WebView) pageView(reader, 0, R.id.browserView)) != null);
        // Two parents up from the WebView is the page root, which holds the retry and progress
        // views.
        View root = (View) view[0].getParent().getParent();
        waitForRetry(root);  // the page has no text

        Path page = siteRoot.resolve("www.asahi.com/sp/ajw/articles/AJ202612170005.html");
        // Giving the page a heading and a paragraph means the retry now finds text.
        Files.writeString(page, "<h1>Solar boat</h1><p>The boat crossed the bay.</p>");
        root.findViewById(R.id.btnretry).performClick();
        assertTrue(shown("the article", view).data.contains("The boat crossed the bay."));

        Files.writeString(page, "<h1>Solar boat</h1><p>The boat won the race.</p>");
        // The menu reload fetches again instead of reusing the first result, so the new paragraph
        // appears.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_reload));
        waitFor("the reloaded article", () -> shadowOf(view[0]).getLastLoadDataWithBaseURL().data.contains("The boat won the race."));

        controller.pause();  // a paused reader takes no reload
        LocalBroadcastManager.getInstance(reader).sendBroadcast(new Intent("forceReload").putExtra("position", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The progress container stays hidden, showing no load was started.
        assertEquals(View.GONE, root.findViewById(R.id.progresscontainer).getVisibility());
    }

    @Test
    public void nhkArticleComesFromTheCacheOnceItsJsonIsGone() throws Exception {
        // The ninth argument matches the JSON file name under the API path that the first open
        // fetches.
        RssItem item = new RssItem(4, 1, "Government approves winter energy plan", "http://www3.nhk.or.jp/nhkworld/en/news/20261218_01/", "", "", 0L, "", "20261218_01", "");
        assertTrue(article(openReader(item), 0).data.contains("It runs until the end of February."));
        Files.delete(siteRoot.resolve("api.nhk.or.jp/nhkworld/pg/info/v1/en/newslatest/20261218_01.json"));
        // With the JSON deleted, a second reader still shows the same text, so it came from the
        // cache.
        assertTrue(article(openReader(item), 0).data.contains("It runs until the end of February."));
    }

    @Test
    public void readerMenuSharesAndBookmarksTheVisibleItem() throws Exception {
        ActivityReadPager reader = openReader(asahiItem("Snow closes mountain roads in Niigata", "AJ202612180001"),
                asahiItem("Fishermen in Hokkaido report record crab catch", "AJ202612170006"));
        ((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String link = ARTICLES + "AJ202612170006.html";

        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_share));
        // Share starts a chooser whose wrapped intent carries the link as text and the title as
        // subject.
        Intent share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Fishermen in Hokkaido report record crab catch", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Bookmarking stores only the visible item's link; once the looper idles the menu shows
        // the remove item.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_bookmark_on));
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.dbHelper.isBookmarked(link));
        assertFalse(reader.dbHelper.isBookmarked(ARTICLES + "AJ202612180001.html"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(reader).getOptionsMenu().findItem(R.id.action_bookmark_off).isVisible());

        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_bookmark_off));
        // The off item deletes the bookmark again.
        assertFalse(reader.dbHelper.isBookmarked(link));
    }

    /** Hands the link to an article page's WebView client, as a tap does, and gives what it started. */
    static Intent followLink(String url) throws InterruptedException {
        ActivityReadPager reader = openReader(asahiItem("Snow closes mountain roads in Niigata", "AJ202612180001"));
        // Waiting for the article first ensures the page's WebView and its client exist.
        article(reader, 0);
        WebView view = (WebView) pageView(reader, 0, R.id.browserView);
        // A true result means the client handled the link itself by starting an activity rather
        // than letting the WebView load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        return shadowOf(reader).getNextStartedActivity();
    }

    @Test
    public void providerLinkInAnArticleOpensTheBrowserWithTheCleanedPage() throws Exception {
        Intent intent = followLink(TIMES_STORY);
        // A link to a known provider's site stays in the app: the started intent carries it as
        // browser_url for ActivityBrowser.
        assertEquals(TIMES_STORY, intent.getStringExtra("browser_url"));

        ActivityBrowser browser = Robolectric.buildActivity(ActivityBrowser.class, intent).setup().get();
        // The toolbar is titled after the provider the URL belongs to.
        assertEquals("Japan Times", ((Toolbar) browser.findViewById(R.id.toolbar)).getTitle().toString());
        ShadowWebView.LoadDataWithBaseURL shown = shown("the page", new WebView[] {browser.findViewById(R.id.browserView)});
        assertTrue(shown.data.contains("Trains on the Ginza Line will run until 1 a.m."));
        // The fetched page is stored in the cache under its URL.
        assertNotNull(browser.dbHelper.getCache(TIMES_STORY));
    }

    @Test
    public void browserShowsAnNhkWorldWebPage() throws Exception {
        ActivityBrowser browser = Robolectric.buildActivity(ActivityBrowser.class, new Intent(RuntimeEnvironment.getApplication(), ActivityBrowser.class)
                .putExtra("browser_url", "http://www3.nhk.or.jp/nhkworld/en/news/20261218_02/")).setup().get();
        assertEquals("NHK World", ((Toolbar) browser.findViewById(R.id.toolbar)).getTitle().toString());
        String shown = shown("the page", new WebView[] {browser.findViewById(R.id.browserView)}).data;
        // The shown HTML holds the headline as an h1 followed by the story text.
        assertTrue(shown.contains("<h1>ASEAN ministers meet in Jakarta</h1>"));
        assertTrue(shown.contains("Trade and climate lead the agenda."));
    }

    @Test
    public void otherLinkInAnArticleGoesOutAsView() throws Exception {
        Intent intent = followLink("https://weather.example.org/niigata");
        // An address that belongs to no provider leaves the app as a plain ACTION_VIEW intent with
        // the same URL.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://weather.example.org/niigata", intent.getDataString());
    }

    @Test
    public void browserRetriesAfterAFailureAndSharesItsPage() throws Exception {
        String url = "http://www.japantoday.com/category/national/osaka-castle-lights";
        ActivityBrowser browser = Robolectric.buildActivity(ActivityBrowser.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityBrowser.class).putExtra("browser_url", url)).setup().get();
        assertEquals("Japan Today", ((Toolbar) browser.findViewById(R.id.toolbar)).getTitle().toString());
        waitForRetry(browser.getWindow().getDecorView());  // the page is missing

        Files.writeString(siteRoot.resolve("www.japantoday.com/category/national/osaka-castle-lights"), "<h1>Castle lights</h1><p>The park glows.</p>");
        // Once the file exists under siteRoot, retry loads it.
        browser.findViewById(R.id.btnretry).performClick();
        assertTrue(shown("the page", new WebView[] {browser.findViewById(R.id.browserView)}).data.contains("The park glows."));

        assertTrue(shadowOf(browser).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(browser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the URL the browser was opened with, and quit finishes the screen.
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(shadowOf(browser).clickMenuItem(R.id.action_quit));
        assertTrue(browser.isFinishing());
    }
}
