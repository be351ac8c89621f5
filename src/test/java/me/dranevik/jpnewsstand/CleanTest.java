/*
 * Checks FeedParser.clean on saved article pages under stubs/site. The parser gets a ProviderItem
 * that sets only the ID, base URL and charset. clean's output HTML is parsed with Jsoup so each
 * test can select the elements kept. Pages are read straight from disk with a plain JUnit runner,
 * so no proxy or database is involved.
 */
package me.dranevik.jpnewsstand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import me.dranevik.jpnewsstand.adapter.ProviderItem;
import me.dranevik.jpnewsstand.parser.FeedParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

/** FeedParser.clean on the stand-in site's article pages. */
public class CleanTest {

    static Document clean(int provider, String baseUrl, String page, String url) throws Exception {
        // clean takes the page text and the article's own URL and returns HTML as a string.
        String html = new FeedParser(new ProviderItem(provider, "", baseUrl, 0, "utf-8", "")).clean(Files.readString(Path.of("stubs/site", page)), url);
        return Jsoup.parse(html);
    }

    @Test
    public void articlePagesKeepTitleImageAndTextOnly() throws Exception {
        String url = "http://www.japantimes.co.jp/news/2026/12/18/national/ginza-late-train/";
        Document times = clean(1, "http://www.japantimes.co.jp", "www.japantimes.co.jp/news/2026/12/18/national/ginza-late-train/index.html", url);
        assertEquals("Ginza Line adds a late train on Fridays", times.select("h1").text());
        assertEquals("http://www.japantimes.co.jp/images/ginza-late-train.png", times.select("img").attr("src"));
        // Two paragraphs remain, and the link inside one of them keeps its target.
        assertEquals(2, times.select("p").size());
        assertEquals("http://www.japantimes.co.jp/news/2026/12/17/national/shinkansen-wifi/", times.select("p a").attr("href"));
        // Scripts, styles, navigation and footers are all removed.
        assertTrue(times.select("script, style, nav, footer").isEmpty());
    }

    @Test
    public void nhkArticleJsonBecomesParagraphs() throws Exception {
        // For provider 4 the page is JSON, and clean turns it into an h1 title, one image and
        // three paragraphs. The file is read by path, while the URL passed carries a query string.
        Document article = clean(4, "http://www3.nhk.or.jp", "api.nhk.or.jp/nhkworld/pg/info/v1/en/newslatest/20261218_01.json",
                "http://api.nhk.or.jp/nhkworld/pg/info/v1/en/newslatest/20261218_01.json?apikey=YOUR_API_KEY");
        assertEquals("Government approves winter energy plan", article.select("h1").text());
        assertEquals("http://www3.nhk.or.jp/nhkworld/en/news/images/20261218_01.png", article.select("img").attr("src"));
        assertEquals(3, article.select("p").size());
        assertEquals("It runs until the end of February.", article.select("p").last().text());
    }

    @Test
    public void pageWithoutTextGivesNothing() throws Exception {
        FeedParser parser = new FeedParser(new ProviderItem(5, "", "http://www.asahi.com/sp/", 0, "utf-8", ""));
        String url = "http://www.asahi.com/sp/ajw/articles/AJ202612170005.html";
        // A page with no article text cleans to an empty string rather than an empty document.
        assertEquals("", parser.clean(Files.readString(Path.of("stubs/site/www.asahi.com/sp/ajw/articles/AJ202612170005.html")), url));
    }
}
