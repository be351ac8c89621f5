/*
 * Runs FeedParser's list parsers on saved listing pages under stubs/site for provider IDs 1 to 5.
 * Each test checks the titles, links, images, descriptions, summaries and times of the items
 * returned. Provider 4's page is JSON and goes through parseJson; the others go through
 * parseProvider, and one test gives parseFeed an inline RSS string. Each test resets the database
 * singleton before any parser is built.
 */
package me.dranevik.jpnewsstand;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dranevik.jpnewsstand.adapter.RssItem;
import me.dranevik.jpnewsstand.parser.FeedParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list parsers on the stand-in site's pages. */
@RunWith(RobolectricTestRunner.class)
public class FeedParserTest {

    @Before
    public void freshDatabase() throws Exception {
        AppTestBase.resetDatabase();
    }

    /**
     * The page's path under stubs/site is also passed as the page URL, and every call here passes
     * false as the last argument.
     */
    static List<RssItem> parse(int provider, int channel, String page) throws Exception {
        String content = Files.readString(Path.of("stubs/site", page));
        // This constructor takes the application context and a provider ID, unlike the
        // ProviderItem one used for cleaning.
        FeedParser parser = new FeedParser(RuntimeEnvironment.getApplication(), provider);
        return provider == 4 ? parser.parseJson(channel, content, page, false) : parser.parseProvider(channel, content, page, false);
    }

    static List<String> titles(List<RssItem> items) {
        List<String> titles = new ArrayList<>();
        for (RssItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void storyPagesKeepPageOrderAndDateTheUndatedFromTheirUrl() throws Exception {
        List<RssItem> items = parse(1, 1, "www.japantimes.co.jp/news/national/index.html");
        // Stories keep the order they have on the page.
        assertEquals(Arrays.asList("Ginza Line adds a late train on Fridays", "Shinkansen Wi-Fi gets faster",
                "City libraries stay open later in winter"), titles(items));
        RssItem first = items.get(0);
        assertEquals("Trains will run until 1 a.m. on Fridays from January....", first.getDescription());
        assertEquals("http://www.japantimes.co.jp/images/ginza-late-train.png", first.getImageUrl());
        assertEquals("Dec 18, 2026", first.getSummary());
        assertEquals("http://www.japantimes.co.jp/news/2026/12/17/national/shinkansen-wifi/", items.get(1).getLink());
        assertEquals("Dec 16, 2026", items.get(2).getSummary());
        // The third story has a summary date but a publishedAt of 0, so it stays undated for
        // sorting.
        assertEquals(0L, (long) items.get(2).getPublishedAt());
    }

    @Test
    public void articleListsSortNewestFirstAndAskForTheLargerImage() throws Exception {
        List<RssItem> items = parse(2, 1, "www.japantoday.com/smartphone/index.html");
        // Expected order is newest first.
        assertEquals(Arrays.asList("Roppongi winter lights draw crowds", "Osaka Castle park lights up for winter",
                "Police warn of bicycle thefts near stations"), titles(items));
        RssItem first = items.get(0);
        assertEquals("http://www.japantoday.com/category/national/roppongi-lights", first.getLink());
        // The image URL is rewritten to the larger image's path.
        assertEquals("http://www.japantoday.com/images/x/roppongi-lights.png", first.getImageUrl());
        assertEquals("Hundreds of thousands of lamps line the main street...", first.getDescription());
        // A story without an image gives an empty string, not null.
        assertEquals("", items.get(2).getImageUrl());
    }

    @Test
    public void newsItemsTakeTheImageFromTheDescriptionAndDropItsLabel() throws Exception {
        List<RssItem> items = parse(3, 1, "www.newsonjapan.com/society/index.html");
        assertEquals(Arrays.asList("Sapporo teams start on snow statues", "Onsen towns see more winter visitors"), titles(items));
        RssItem first = items.get(0);
        assertEquals("http://www.newsonjapan.com/html/newsdesk/article/sapporo-snow-statues.php", first.getLink());
        // The image is taken out of the description HTML, and the description keeps only its text.
        assertEquals("http://www.newsonjapan.com/images/sapporo-snow.png", first.getImageUrl());
        assertEquals("Volunteers carve the first blocks for the festival....", first.getDescription());
        assertEquals("Dec 18", first.getSummary());
    }

    @Test
    public void jsonListKeepsDatedItemsNewestFirstAndFiltersChannelsByCategory() throws Exception {
        String page = "www3.nhk.or.jp/nhkworld/data/en/news/all.json";
        List<RssItem> latest = parse(4, 1, page);
        assertEquals(Arrays.asList("Government approves winter energy plan", "ASEAN ministers meet in Jakarta", "Chip makers raise output",
                "Ceasefire talks resume in Geneva", "Snow warning for the Sea of Japan coast"), titles(latest));
        RssItem first = latest.get(0);
        assertEquals("http://www3.nhk.or.jp/nhkworld/en/news/20261218_01/", first.getLink());
        assertEquals("http://www3.nhk.or.jp/nhkworld/en/news/images/20261218_01.png", first.getImageUrl());
        // The guid matches the story ID in the link, and the time is compared as UTC epoch
        // seconds.
        assertEquals("20261218_01", first.getGuid());
        assertEquals(Instant.parse("2026-12-18T01:00:00Z").getEpochSecond(), (long) first.getPublishedAt());

        // Channel 2 keeps only the two items whose category matches it, still newest first.
        assertEquals(Arrays.asList("Government approves winter energy plan", "Snow warning for the Sea of Japan coast"), titles(parse(4, 2, page)));
    }

    @Test
    public void headlineListsJoinRelativeLinksToTheBaseUrl() throws Exception {
        List<RssItem> items = parse(5, 1, "www.asahi.com/sp/ajw/japan/index.html");
        // All seven headlines are parsed; relative links and images are joined to the base URL, as
        // the first image and seventh link show.
        assertEquals(7, items.size());
        assertEquals("Snow closes mountain roads in Niigata", items.get(0).getTitle());
        assertEquals("http://www.asahi.com/sp/ajw/images/AJ202612180001.png", items.get(0).getImageUrl());
        assertEquals("December 18, 2026", items.get(0).getSummary());
        assertEquals("http://www.asahi.com/sp/ajw/articles/AJ202612160007.html", items.get(6).getLink());
    }

    @Test
    public void feedLinksKeepTheirCaseAndShortStoryLinksStayUndated() throws Exception {
        // Mixed case and a query string in the link show that parseFeed keeps the link exactly as
        // written.
        String link = "http://www.japantoday.com/category/National/Ferry-Service?ID=7";
        String feed = "<rss><channel><item><title>Ferry service resumes</title><link>" + link + "</link></item></channel></rss>";
        FeedParser today = new FeedParser(RuntimeEnvironment.getApplication(), 2);
        assertEquals(link, today.parseFeed(1, feed, "", false).get(0).getLink());

        // A story whose heading link has no date in its path gets an empty summary.
        String story = "<article class=\"story\"><h1><a href=\"http://www.japantimes.co.jp/news/ginza/\">Ginza Line adds a late train</a></h1></article>";
        List<RssItem> items = new FeedParser(RuntimeEnvironment.getApplication(), 1).parseProvider(1, story, "", false);
        assertEquals(Arrays.asList("Ginza Line adds a late train"), titles(items));
        assertEquals("", items.get(0).getSummary());
    }
}
