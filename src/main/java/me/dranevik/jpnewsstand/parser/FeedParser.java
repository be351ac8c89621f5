/*
 * Turns downloaded channel content for one news provider into RssItem lists. parseRss, parseFeed
 * and parseJson read XML feeds and JSON, parseProvider picks one of five page scrapers by provider
 * id, and clean rebuilds one fetched article as a small HTML page. Each parser walks the entries
 * and fills title, link, image, summary, a time in epoch seconds (0 when unknown), raw date text
 * and a guid, then drops entries without a link. Each item is either stored through
 * NewsDbHelper.insertRss or only returned, as saveDb says. All methods share the provider settings
 * loaded in the constructor (time offset and base url), and the parse methods also read the
 * channel's newest-first flag.
 */
package me.dranevik.jpnewsstand.parser;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import me.dranevik.util.AppLog;
import me.dranevik.jpnewsstand.adapter.NewsDbHelper;
import me.dranevik.jpnewsstand.adapter.ProviderItem;
import me.dranevik.jpnewsstand.adapter.RssItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * Kelas untuk parsing feed
 */
public class FeedParser {
    /**
     * Provider id. It is stamped into every RssItem and used to look up channels, and a few
     * branches change behaviour on its value: the parseProvider switch, the image rule for 1 and
     * the category filter for 4.
     */
    int sourceId;
    /**
     * Set only by the Context constructor. Every parse method reads its channel through it, so
     * those methods need that constructor, while clean never touches it.
     */
    NewsDbHelper database ;
    ProviderItem provider;
    /**
     * Seconds added to times parsed from feed text in parseRss, parseFeed, parseJson and
     * parseArticleListHtml. Epoch values taken from JSON keys and times from the other scrapers
     * are not shifted.
     */
    int timeOffset;
    /**
     * Joined by plain concatenation to relative article, image and video paths, so it must carry
     * whatever separator those paths lack. parseFeed also passes it to Jsoup as the document base.
     */
    String baseUrl;

    /**
     * Loads the provider row for sourceId through the shared NewsDbHelper instance and copies its
     * offset and base url. The provider must exist, as its getters are called at once.
     */
    public FeedParser (Context context, int sourceId ){
        database = NewsDbHelper.getInstance(context);
        provider = database.getProvider(sourceId);
        timeOffset = provider.getTimeOffset();
        baseUrl = provider.getBaseUrl();
        this.sourceId = sourceId;
    }

    /**
     * For cleaning articles only: no database is opened.
     */
    public FeedParser (ProviderItem provider){
        this.provider = provider;
        timeOffset = provider.getTimeOffset();
        baseUrl = provider.getBaseUrl();
        // The id comes from the provider itself, so sourceId and provider always agree here.
        this.sourceId = provider.getId();
    }

    public ArrayList<RssItem> parseRss(int channelId, String content, String url) {
        // Always stores the parsed items, since saveDb is passed as true.
        return parseRss(channelId, content, url, true);
    }

    /**
     * Parsing RSS XML
     */
    public ArrayList<RssItem> parseRss(int channelId, String content, String url, Boolean saveDb) {

        // The channel for (sourceId, channelId) must exist, because its flag is read at once. This
        // needs the database field, so it fails on a parser built from a ProviderItem.
        Boolean newestFirst = database.getChannel(sourceId, channelId).isNewestFirst();
        ArrayList<RssItem> result = new ArrayList<RssItem>();
        String itemTag = "item";
        String titleTag = "title";
        String descriptionTag = "description";
        String linkTag = "link";
        String dateTag = "pubDate";
        String guidTag = "guid";

        // pubDate text must match this pattern exactly. It is read in the device's default time
        // zone, and timeOffset shifts the result afterwards.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        try {

            // Parsed with the XML parser and no base url, so tag names are matched as written and
            // attribute values stay as given.
            Document doc = Jsoup.parse(content, "", Parser.xmlParser());
            Elements entries = doc.select(itemTag);
            for (Element entry : entries) {

                // Each item needs title, link and pubDate children, because first() gives null
                // otherwise. The resulting exception reaches the outer handler, which ends the
                // loop and returns the items gathered so far, still sorted.
                String title = entry.select(titleTag).first().text();

                // The image comes from the photo element text. thumb is used only when photo is
                // missing or has empty text.
                String imagePath = "";
                Element media = entry.select("photo").first();
                if (media != null) {
                    imagePath = media.text();
                }
                if (imagePath.equals("")) {
                    media = entry.select("thumb").first();
                    if (media != null) {
                        imagePath = media.text();
                    }

                }
                String articleUrl = "";
                // Link text that contains 'xml' is taken as it is. Otherwise the link's path
                // attribute is preferred, and the text is the fallback when that attribute is
                // empty.
                if (!entry.select(linkTag).first().text().contains("xml")) {
                    articleUrl = entry.select(linkTag).first().attr("path");
                    if (articleUrl.equals("")) {
                        articleUrl = entry.select(linkTag).first().text();
                    }
                } else {
                    articleUrl = entry.select(linkTag).first().text();
                }
                // A link without 'http' is read as a dated relative path and rebuilt into an
                // absolute article url at fixed positions. Characters 5-8 are the year, 10-11 the
                // month, 13-14 the day, and everything from 16 is the article part, as in
                // 'read/YYYY/MM/DD/slug'. A path shorter than 16 characters makes substring throw,
                // and the outer handler then ends the loop.
                if (!articleUrl.contains("http")) {

                    String yearString = articleUrl.substring(5, 9);
                    String monthString = articleUrl.substring(10, 12);
                    String dateString = articleUrl.substring(13, 15);
                    String articleString = articleUrl.substring(16);
                    // The host label is the request url itself, unless that url contains 'kanal';
                    // in that case the value of the kanal query parameter is used.
                    String channel = url;
                    if (url.contains("kanal")) {
                        Uri uri = Uri.parse(url);
                        channel = uri.getQueryParameter("kanal");
                    }

                    articleUrl = "http://" + channel + ".kompas.com/read/" + yearString + "/" + monthString + "/" + dateString + "/" + articleString;
                    // When the link text has neither 'xml' nor 'http', it is appended once more
                    // after the rebuilt path.
                    if (!entry.select(linkTag).first().text().contains("xml") && !entry.select(linkTag).first().text().contains("http")) {
                        articleUrl = articleUrl + entry.select(linkTag).first().text();
                    }
                }


                // Removes every '/xml' occurrence from the final url, whichever branch built it.
                articleUrl = articleUrl.replace("/xml", "");
                //create new RSSItem

                String description = "";
                if (entry.select(descriptionTag).first()!=null ) {

                    // The XML parser turns escaped or CDATA content into text, so the description
                    // text can still hold markup. img start and end tags are stripped here, and
                    // Html.fromHtml later turns the rest into plain text.
                    description = entry.select(descriptionTag).first().text().replaceAll("[<](/)?img[^>]*[>]", "");
                }
                String guid = "";
                if (entry.select(guidTag).first() != null) {
                    guid = entry.select(guidTag).first().text();
                }
                String creationDate = entry.select(dateTag).first().text();

                // Image urls containing this fixed host string are discarded, which leaves the
                // item without an image.
                if (imagePath.contains("assets.feedblitz.com")) {
                    imagePath = "";
                }
                // creationTime stays 0 when pubDate does not match the pattern. parse gives
                // milliseconds, so dividing by 1000 gives seconds: 1,500,000,000,900 ms becomes
                // 1,500,000,000 s, and timeOffset is then added.
                long creationTime = 0;
                try {
                    creationTime = dateFormat.parse(creationDate).getTime() / 1000L + timeOffset;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                AppLog.log("image =" + imagePath);
                // Items left with no url are dropped before any conversion or storage.
                if (articleUrl.equals("")) {
                    continue;
                }

                String titleText = title;
                String summaryText = description;
                // Html.fromHtml decodes entities and drops tags, so 'A &amp; B' becomes 'A & B'.
                // API 24 and up use the flag overload; older releases only have the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                    summaryText = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    titleText = Html.fromHtml(title).toString();
                    summaryText = Html.fromHtml(description).toString();
                }
                // The article url doubles as guid when the feed gives none, so no item carries an
                // empty guid.
                if (guid.equals("")) {
                    guid = articleUrl;
                }
                RssItem article = new RssItem(sourceId, channelId, titleText, articleUrl, imagePath, summaryText, creationTime, "", guid,"");

                // The item is stored before it is added to the result. With saveDb false the list
                // is only returned.
                if (saveDb) {
                    database.insertRss(article);
                }
                result.add(article);
            }
        }catch (Exception  e){
            e.printStackTrace();
        }
        // Sorted with RssItem.COMPARATOR whatever the channel's newest-first flag says.
        Collections.sort(result, RssItem.COMPARATOR);
        return result;
    }

    public ArrayList<RssItem> parseFeed(int channelId, String content, String url) {
        return parseFeed(channelId, content, url, true);
    }

    /**
     * Parsing feed dari XML umum
     */
    public ArrayList<RssItem> parseFeed(int channelId, String content, String url, Boolean saveDb) {
        // The channel must exist, and this needs the Context constructor, as in parseRss.
        Boolean newestFirst = database.getChannel(sourceId, channelId).isNewestFirst();
        String titleTag = "title";
        String descriptionTag = "description";
        String linkTag = "link";
        String dateTag = "pubDate";
        String guidTag = "guid";
        String betterDateTag = "published";
        String imageTag = "image";
        String feedBurnerGuid = "feedburner:origlink";
        String thumbTag = "media:thumbnail";

        ArrayList<RssItem> result = new ArrayList<RssItem>();
        //dateformatter
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        // The three patterns are tried in this order below: an RFC 822 style date with a zone, ISO
        // 8601 with a literal 'Z', then a 'day, dd MMM yyyy - HH:mm' form. The quoted Z is not
        // read as a zone, so the second form is taken in the device's default zone.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        SimpleDateFormat dateFormat4 = new SimpleDateFormat("EEE, dd MMM yyyy - HH:mm", Locale.US);




        try {

            // Counts added items starting at 1, and the loop breaks once the count passes 30, so
            // at most 30 items are returned. Entries skipped for lacking a url do not count.
            int rssNumber = 1;
            Document doc = Jsoup.parse(content, baseUrl, Parser.xmlParser());
            // RSS lists item elements. Only when there are none are Atom entry elements read
            // instead.
            Elements entries = doc.select("item");
            if (entries.size() == 0) {
                entries = doc.select("entry");
            }
            for (Element entry : entries) {

                if (rssNumber > 30) {
                    break;
                }
                String title = entry.select(titleTag).first().text();
                String imagePath = "";
                String articleUrl = "";
                String uniqueGuid = "";
                String creationDate = "";
                // Image sources are checked in this order: image element text, else the enclosure
                // url, then media:thumbnail, a link of type image/jpeg, the first img in the
                // description HTML, and the first img in content:encoded. Each later source is
                // used only while imagePath is still empty. An image element with empty text still
                // skips the enclosure lookup.
                Element media = entry.select(imageTag).first();
                if (media != null) {
                    imagePath = media.text();
                } else {
                    media = entry.select("enclosure").first();
                    if (media != null) {
                        imagePath = media.attr("url");

                    }
                }
                // getElementsByTag matches the full prefixed tag name; in select syntax the colon
                // would start a pseudo-selector.
                Element media3 = entry.getElementsByTag(thumbTag).first();
                if (media3 != null && imagePath.equals("")) {
                    imagePath = media3.attr("url");
                }
                media = entry.select(linkTag).first();
                if (media != null) {
                    // Atom links keep their url in href with empty text, which is the fallback
                    // below.
                    articleUrl = media.text();
                    if (articleUrl.equals("")) {
                        articleUrl = media.attr("href");
                    }
                }
                media = entry.select("link[type=image/jpeg]").first();
                if (media != null && imagePath.equals("")) {
                    imagePath = media.attr("href");
                }
                // The prefixed original-link element, when present, replaces the link found above.
                media = entry.getElementsByTag(feedBurnerGuid).first();
                if (media != null) {
                    articleUrl = media.text();
                }
                media = entry.select(guidTag).first();
                if (media != null) {
                    uniqueGuid = media.text();
                }
                //get description
                String description = "";
                media = entry.select(descriptionTag).first();
                Elements mediaN ;
                if (media != null) {
                    // The description text is parsed again as an HTML document because it can
                    // carry escaped or CDATA markup. Its plain text becomes the summary, and its
                    // first img may supply the image.
                    Document doc2 = Jsoup.parse(media.text());
                    if (imagePath.equals("")) {
                        mediaN = doc2.select("img");
                        if (mediaN.first() != null) {
                            imagePath = mediaN.first().attr("src");
                        }
                    }
                    // An image url containing this host string is cleared even when an earlier
                    // source set it, so content:encoded below can still fill it.
                    if (imagePath.contains("feedburner.com")) {
                        imagePath = "";
                    }
                    description = doc2.text();
                }
                // content:encoded is read only as an image source; its text never becomes the
                // summary.
                media = entry.getElementsByTag("content:encoded").first();
                if (media != null) {
                    String xhtml = media.text();
                    if (imagePath.equals("")) {
                        mediaN = Jsoup.parse(xhtml).select("img");
                        if (mediaN.first() != null) {
                            imagePath = mediaN.first().attr("src");
                        }
                    }
                }
                media = entry.getElementsByTag("content").first();
                // A content element (Atom) supplies the summary only when no description gave one.
                // Its text skips the Jsoup pass the description gets, though Html.fromHtml still
                // runs on it below.
                if (media != null && description.equals("")) {
                    description = media.text();
                }

                creationDate = "";
                media = entry.select(dateTag).first();
                if (media != null) {
                    creationDate = media.text();
                }
                // published, when present, overrides pubDate.
                media = entry.select(betterDateTag).first();
                if (media != null) {
                    creationDate = media.text();
                }
                long creationTime = 0;
                // Each pattern runs only while creationTime is still 0, so the first match wins. A
                // missing or unmatched date leaves 0, and timeOffset is added only after a
                // successful parse.
                if (!creationDate.equals("")) {
                    try {
                        creationTime = dateFormat.parse(creationDate).getTime() / 1000L;
                        creationTime = creationTime + timeOffset;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (creationTime == 0 & !creationDate.equals("")) {
                    try {
                        creationTime = dateFormat2.parse(creationDate).getTime() / 1000L;
                        creationTime = creationTime + timeOffset;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                if (creationTime == 0 & !creationDate.equals("")) {
                    try {
                        creationTime = dateFormat4.parse(creationDate).getTime() / 1000L;
                        creationTime = creationTime + timeOffset;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                // Fixed image url fragments are cleared here, after every fallback has run, so
                // nothing refills them and the item stays without an image.
                if (imagePath.contains("b.gif")) {
                    imagePath = "";
                }

                if (imagePath.contains("sites/default/files/st.jpg")) {
                    imagePath = "";
                }
                if (imagePath.contains("sites/default/files/cnbc.jpg")) {
                    imagePath = "";
                }

                // Provider 1 never gets a list image from this parser, whatever the feed holds.
                if (sourceId == 1) {
                    imagePath = "";
                }
                AppLog.log("title=" + title + " url=" + articleUrl);
                if (articleUrl.equals("")) {
                    continue;
                }
                String titleText = title;
                String summaryText = description;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                    summaryText = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    titleText = Html.fromHtml(title).toString();
                    summaryText = Html.fromHtml(description).toString();
                }
                if (uniqueGuid.equals("")) {
                    uniqueGuid = articleUrl;
                }
                //create new RSSItem
                RssItem article = new RssItem(sourceId, channelId, titleText, articleUrl, imagePath, summaryText, creationTime, "", uniqueGuid,"");
                // Unlike parseRss, the item is added before it is stored. If insertRss throws, the
                // item stays in the list and the outer handler ends the loop.
                result.add(article);
                if (saveDb) {
                    database.insertRss(article);
                }
                // Only items that reach this point advance the cap counter.
                rssNumber++;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(result, RssItem.COMPARATOR);
        return result;
    }

    public ArrayList<RssItem> parseJson(int channelId, String content, String url) {
        return parseJson(channelId, content, url, true);
    }

    /**
     * Parsing JSON
     */
    public ArrayList<RssItem> parseJson(int channelId, String content, String url, Boolean saveDb) {
        Boolean newestFirst = database.getChannel(sourceId, channelId).isNewestFirst();

        AppLog.log("jsonParser");
        String titleTag = "title";
        String summaryTag = "summary";
        String descriptionTag = "description";
        String latestTag = "latest";
        String headlineTag = "headline";
        String itemTag = "item";
        String pubDateTag ="pubDate";
        String dateTag = "date";
        String updatedDateTag = "updated_at";
        String imageTag = "image";
        String linkTag = "link";
        String guidTag = "guid";
        ArrayList<RssItem> articles = new ArrayList<RssItem>();
        //dateformatter
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
        JsonArray items = null;
        JsonParser parser = new JsonParser();
        try{
            // The content is first tried as a top-level JSON array. An object or invalid JSON
            // makes this throw, which only logs and leaves items null.
            items = (JsonArray) parser.parse(content);

        }catch (Exception e){
            e.printStackTrace();

        }


        try {
            if (items == null) {
                //check if items use latest tag
                JsonObject json = (JsonObject) parser.parse(content);
                JsonObject latest = null;
                if (json.has(latestTag)) {
                    latest = json.getAsJsonObject(latestTag);
                }
                if (latest == null && json.has(headlineTag)) {
                    latest = json.getAsJsonObject(headlineTag);
                }
                if (latest != null) {
                    items = latest.getAsJsonArray(itemTag);
                } else {
                    items = json.getAsJsonArray(itemTag);
                }

                if (items == null) {
                    if (json.has("NewsList")) {
                        items = json.getAsJsonArray("NewsList");
                    }
                }

                if (items == null) {
                    if (json.has("items")) {
                        items = json.getAsJsonArray("items");
                    }
                }
                if (items == null) {
                    if (json.has("data")) {
                        items = json.getAsJsonArray("data");
                    }
                }
                if (items == null) {
                    if (json.has("articles")) {
                        items = json.getAsJsonArray("articles");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (items != null) {
            AppLog.log("json not null");
            // Counts added items from 0 and breaks once the count passes 30, so up to 31 items are
            // kept. Skipped items do not count.
            int articleNumber = 0;
            for (int i = 0; i < items.size(); i++) {
                AppLog.log("awal");
                if (articleNumber > 30) {
                    break;
                }
                String title = "";
                String summary = "";
                String articleUrl = "";
                String imagePath = "";
                String videoUrl = "";
                String uniqueGuid = "";
                // creationDate is in epoch seconds, with 0 meaning unknown.
                // creationDateUnformatted holds raw date text, which is parsed after the field
                // reads.
                Long creationDate = 0L;
                String creationDateUnformatted = "";
                String category = "";
                // All field reads share one try. An exception, such as reading a string from an
                // object value, stops the reads at that key, but the item still continues with the
                // fields gathered so far. A non-object entry gets no url and is skipped.
                try {
                    JsonObject json2 = items.get(i).getAsJsonObject();
                    // Later checks overwrite earlier ones, so priority runs backwards. 'Title'
                    // beats 'title', and for the link page_url beats link, which beats ShareURL,
                    // which beats url.
                    if (json2.has(titleTag)) {
                        title = json2.get(titleTag).getAsString();
                    }
                    if (json2.has("Title")) {
                        title = json2.get("Title").getAsString();
                    }
                    if (json2.has("url")) {
                        articleUrl = json2.get("url").getAsString();
                    }
                    if (json2.has("ShareURL")) {
                        articleUrl = json2.get("ShareURL").getAsString();
                    }
                    if (json2.has(linkTag)) {
                        articleUrl = json2.get(linkTag).getAsString();
                    }
                    if (json2.has("page_url")) {
                        articleUrl = json2.get("page_url").getAsString();
                    }
                    // Summary priority, highest first: content, description, Description, summary,
                    // caption.
                    if (json2.has("caption")) {
                        summary = json2.get("caption").getAsString();
                    }
                    if (json2.has(summaryTag)) {
                        summary = json2.get(summaryTag).getAsString();
                    }
                    if (json2.has("Description")) {
                        summary = json2.get("Description").getAsString();
                    }
                    if (json2.has(descriptionTag)) {
                        summary = json2.get(descriptionTag).getAsString();
                    }
                    if (json2.has("content")) {
                        summary = json2.get("content").getAsString();
                    }
                    // ImageURLs overrides image. photo, thumbnails.middle, images.cover and the
                    // first url in media[0] are used in that order, and only while no image has
                    // been found.
                    if (json2.has(imageTag)) {
                        imagePath = json2.get(imageTag).getAsString();
                    }
                    if (json2.has("ImageURLs")) {
                        imagePath = json2.get("ImageURLs").getAsString();
                    }
                    if (json2.has("photo")) {
                        if (imagePath.equals("")) {
                            imagePath = json2.get("photo").getAsString();
                        }
                    }
                    if (json2.has("thumbnails")) {
                        if (imagePath.equals("")) {
                            // Because of its own try, a thumbnails value that is not an object
                            // only loses this fallback. A bad images or media value instead ends
                            // all field reads.
                            try {
                                JsonObject json3 = json2.get("thumbnails").getAsJsonObject();
                                if (json3.has("middle")) {
                                    imagePath = json3.get("middle").getAsString();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (json2.has("images")) {
                        if (imagePath.equals("")) {
                            JsonObject json3 = json2.get("images").getAsJsonObject();
                            if (json3.has("cover")) {
                                imagePath = json3.get("cover").getAsString();
                            }
                        }
                    }
                    if (json2.has("media")) {
                        if (imagePath.equals("")) {
                            // media must be an array whose first element is itself an array of
                            // objects, and the url of that inner array's first object is taken. An
                            // empty inner array throws and ends the field reads.
                            JsonArray items2 = json2.get("media").getAsJsonArray();
                            AppLog.log("media size=" + items2.size());
                            if (items2.size() > 0) {
                                JsonArray images;
                                images = items2.get(0).getAsJsonArray();
                                System.out.println(images);
                                JsonObject image;
                                image =images.get(0).getAsJsonObject();
                                imagePath = image.get("url").getAsString();
                            }
                        }
                    }
                    // For the raw date text, Time overrides created, and pubDate and date fill it
                    // only while it is still empty. pubDateEpochMs sets creationDate directly, for
                    // example 1,600,000,000,123 ms becomes 1,600,000,000 s, but only when no text
                    // date was read before it.
                    if (json2.has("created")) {
                        creationDateUnformatted = json2.get("created").getAsString();
                    }
                    if (json2.has("Time")) {
                        creationDateUnformatted = json2.get("Time").getAsString();
                    }
                    if (json2.has(pubDateTag)) {
                        if (creationDateUnformatted.equals("")) {
                            creationDateUnformatted = json2.get(pubDateTag).getAsString();
                        }
                    }
                    if (json2.has("pubDateEpochMs")) {
                        if (creationDateUnformatted.equals("")) {
                            creationDate = json2.get("pubDateEpochMs").getAsLong() / 1000;
                        }
                    }
                    if (json2.has(dateTag)) {
                        if (creationDateUnformatted.equals("")) {
                            AppLog.log("xx1");
                            creationDateUnformatted = json2.get(dateTag).getAsString();
                        }

                    }

                    // Guid priority, highest first: id, guid, NewsArticleId. getAsString also
                    // turns a numeric id into its text.
                    if (json2.has("NewsArticleId")) {
                        uniqueGuid = json2.get("NewsArticleId").getAsString();
                    }
                    if (json2.has(guidTag)) {
                        uniqueGuid = json2.get(guidTag).getAsString();
                    }
                    if (json2.has("id")) {
                        uniqueGuid = json2.get("id").getAsString();
                    }
                    // updated_at is read as milliseconds and overrides any epoch value set above.
                    // A text date that parses below still replaces it.
                    if (json2.has(updatedDateTag)) {
                        creationDate = json2.get(updatedDateTag).getAsLong() / 1000;
                    }
                    // videos.config and categories.name are optional. Their own try blocks drop
                    // only that field when the shape does not match.
                    if (json2.has("videos")) {
                        JsonObject json3;
                        try {
                            json3 = json2.get("videos").getAsJsonObject();
                            if (json3.has("config")) {
                                videoUrl = json3.get("config").getAsString();
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (json2.has("categories")) {
                        JsonObject json3;
                        try {
                            // The category name is lowercased so the provider 4 filter below
                            // compares it exactly.
                            json3 = json2.get("categories").getAsJsonObject();
                            if (json3.has("name")) {
                                category = json3.get("name").getAsString().toLowerCase();
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For provider 4, channels 2 to 5 keep only items whose category equals that
                // channel's name: japan, asia, world and biztch. Items with no category are
                // dropped on those channels, while other channels are not filtered.
                if (sourceId == 4) {
                    if (channelId == 2) {
                        if (!category.equals("japan")) {
                            continue;
                        }
                    }
                    if (channelId == 3) {
                        if (!category.equals("asia")) {
                            continue;
                        }
                    }
                    if (channelId == 4) {
                        if (!category.equals("world")) {
                            continue;
                        }
                    }
                    if (channelId == 5) {
                        if (!category.equals("biztch")) {
                            continue;
                        }
                    }
                    AppLog.log("json category1=" + category);
                }
                // The date text must read as 'yyyy-MM-ddTHH:mm:ss' followed by a zone the z letter
                // accepts. On success timeOffset is added; on failure creationDate keeps any epoch
                // value set above.
                if (!creationDateUnformatted.equals("")) {
                    try {
                        creationDate = dateFormat3.parse(creationDateUnformatted).getTime() / 1000L + timeOffset;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (articleUrl.equals("")) {
                    continue;
                }
                // On a newest-first channel, items with no known time are dropped.
                if (newestFirst) {
                    if (creationDate.longValue() == 0) {
                        continue ;
                    }
                }
                // Relative paths are prefixed with baseUrl by concatenation, so a base ending in a
                // host plus '/a/1' gives host + '/a/1'. Empty image and video urls stay empty.
                if (!articleUrl.startsWith("http")) {
                    articleUrl = baseUrl + articleUrl;
                }

                if (!imagePath.startsWith("http") && !imagePath.equals("")) {
                    imagePath = baseUrl + imagePath;
                }
                if (!videoUrl.startsWith("http") && !videoUrl.equals("")) {
                    videoUrl = baseUrl + videoUrl;
                }

                AppLog.log("json category=" + category);
                AppLog.log("json title=" + title);
                AppLog.log("json url=" + articleUrl);
                AppLog.log("json image=" + imagePath);
                AppLog.log("json date=" + creationDate);

                String titleText = title;
                String summaryText = summary;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                    summaryText = Html.fromHtml(summary, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    titleText = Html.fromHtml(title).toString();
                    summaryText = Html.fromHtml(summary).toString();
                }
                if (uniqueGuid.equals("")) {
                    uniqueGuid = articleUrl;
                }
                //create new RSSItem
                RssItem article = new RssItem(sourceId, channelId, titleText, articleUrl, imagePath, summaryText, creationDate, creationDateUnformatted, uniqueGuid,videoUrl);
                // This parser also passes the raw date text and the video url into the item; the
                // other parsers give empty strings or page text there.
                articles.add(article);
                if (saveDb) {
                    database.insertRss(article);
                }
                articleNumber++;

            }
        }
        Collections.sort(articles,RssItem.COMPARATOR);
        return articles;
    }

    public ArrayList<RssItem> parseProvider(int channelId, String content, String url) {
        return parseProvider(channelId, content, url, true);
    }

    /**
     * Parsing media umum
     */
    public ArrayList<RssItem> parseProvider(int channelId, String content, String url, Boolean saveDb) {
        ArrayList<RssItem> articles = new ArrayList<RssItem>();
        // Chooses the HTML scraper by provider id 1 to 5. Any other id returns an empty list and
        // stores nothing.
        switch (sourceId) {
            case 1:
                articles = parseStoryHtml(channelId, content, url, saveDb);
                break;
            
            case 2:
                articles = parseArticleListHtml(channelId, content, url, saveDb);
                break;
            
            case 3:
                articles = parseNewsItemHtml(channelId, content, url, saveDb);
                break;
            
            case 4:
                articles = parseHeadlineHtml(channelId, content, url, saveDb);
                break;
            
            case 5:
                articles = parseHeadlineList(channelId, content, url, saveDb);
                break;
            default:
                break;
        }

        return articles;
    }


    /**
     * Parsing STORY HTML (article.story)
     */
    public ArrayList<RssItem> parseStoryHtml(int channelId, String content, String url, Boolean saveDb) {

        Boolean newestFirst = database.getChannel(sourceId, channelId).isNewestFirst();

        ArrayList<RssItem> articles = new ArrayList<RssItem>();
        // Parsed as HTML with no base url, so hrefs stay as written and relative ones are prefixed
        // with baseUrl below.
        Document doc = Jsoup.parse(content);
        Element mediaN ;
        Elements items = doc.select("article.story");
        if (items != null) {
            // On an oldest-first channel the items are walked from the bottom of the page, so
            // storage happens in reverse page order. The final reverse then restores page order in
            // the returned list.
            if (!newestFirst) {
            Collections.reverse(items);
            }
            //dateformatter
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            // The displayed date is read with dateFormat2 ('MMM dd, yyyy'), while dateFormat reads
            // the yyyy/MM/dd part of a url.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

            for (Element item : items) {


                String title = "";
                String articleUrl = "";
                String uniqueGuid = "";
                String creationDate = "";
                long creationTime = 0;
                // Title and link both come from the first anchor inside an h1.
                mediaN = item.select("h1 a").first();
                if (mediaN != null) {
                    title = mediaN.text();
                    articleUrl = mediaN.attr("href");
                }
                mediaN = item.select("h3 span.date").first();
                if (mediaN != null) {
                    creationDate = mediaN.text();
                }
                if (!creationDate.equals("")) {
                    try {
                        // A parsed date gives creationTime in seconds in the device's zone, with
                        // no timeOffset. A mismatch leaves 0, while creationDate keeps the text.
                        creationTime = dateFormat2.parse(creationDate).getTime() / 1000L;

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // without a date element, take the date from the article url
                if (creationDate.equals("") && !articleUrl.equals("")) {
                    // The date is taken from the url path after ".co.jp/": the first path segment
                    // is skipped and the next 10 characters are read as yyyy/MM/dd. For
                    // ".co.jp/news/2020/05/17/x", dateString is "2020/05/17". A url without
                    // ".co.jp/" gives indexOf -1, so the search starts at character 6. A path too
                    // short to hold a date leaves the item undated.
                    String date = articleUrl.substring(articleUrl.indexOf(".co.jp/") + 7);
                    int startLoc = date.indexOf("/");
                    if (startLoc > 0 && date.length() >= startLoc + 11) {
                        String dateString = date.substring(startLoc + 1, startLoc + 11);
                        AppLog.log("date from url=" + dateString);
                        try {
                            creationTime = dateFormat.parse(dateString).getTime() / 1000L ;
                            // The url date only produces display text in the 'MMM dd, yyyy' form.
                            // creationTime is reset to 0, so such items carry a date string but no
                            // time.
                            creationDate = dateFormat2.format(new Date(creationTime * 1000));
                            creationTime = 0;


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                }

                String description = "";
                // The summary is the first paragraph with its first link removed, and '...' is
                // appended after decoding.
                mediaN = item.select("p").first();
                if (mediaN != null) {
                    Element anchor= mediaN.select("a").first();
                    if (anchor != null) {
                        anchor.remove();
                    }
                    description = mediaN.text();
                }
                String imagePath ="";
                Element img = item.select("figure img").first();
                if (img != null) {
                    imagePath = img.attr("src");
                }


                // An item needs both a title and a link, or it is skipped.
                if (title.equals("") || articleUrl.equals("")) {
                    continue;
                }

                if (!articleUrl.startsWith("http")) {
                    articleUrl = baseUrl + articleUrl;
                }


                String titleText = title;
                String summaryText = description;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                    summaryText = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString() + "...";
                } else {
                    titleText = Html.fromHtml(title).toString();
                    summaryText = Html.fromHtml(description).toString() + "...";
                }
                if (uniqueGuid.equals("")) {
                    uniqueGuid = articleUrl;
                }
                //create new RSSItem
                RssItem article = new RssItem(sourceId, channelId, titleText, articleUrl, imagePath, summaryText, creationTime, creationDate, uniqueGuid,"");
                if (saveDb) {
                    database.insertRss(article);
                }
                articles.add(article);

            }
        }

        // Newest-first channels are sorted with RssItem.COMPARATOR. Otherwise reversing the list
        // undoes the bottom-up walk.
        if (newestFirst) {
            Collections.sort(articles, RssItem.COMPARATOR);
        } else {

            Collections.reverse(articles);
        }
        return articles;
    }

    /**
     * Parsing daftar artikel HTML (ul#article_list)
     */
    public ArrayList<RssItem> parseArticleListHtml(int channelId, String content, String url, Boolean saveDb) {
        Boolean newestFirst = database.getChannel(sourceId, channelId).isNewestFirst();
        ArrayList<RssItem> articles = new ArrayList<RssItem>();
        Document doc = Jsoup.parse(content);
        Element body = doc.body();
        Element mediaN ;
        // Only direct li children of the list with id article_list count as items.
        Elements items = body.select("ul#article_list>li");
        if (items != null) {
            if (!newestFirst) {
                Collections.reverse(items);
            }
            // A 12-hour clock is used, with the AM/PM marker directly after the minutes and no
            // space after the comma.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM. d,yyyy - hh:mma", Locale.US);

            for (Element item : items) {

                String title = "";
                String articleUrl = "";
                String uniqueGuid = "";
                String creationDate = "";
                long creationTime = 0;

                mediaN = item.select("h2.article_title_main a").first();
                if (mediaN != null) {
                    title = mediaN.text();
                    // baseUrl is prefixed at once, so the startsWith check below only matters when
                    // baseUrl itself does not begin with 'http'.
                    articleUrl = baseUrl+mediaN.attr("href");
                }
                mediaN = item.select("p.article_date").first();
                if (mediaN != null) {
                    creationDate = mediaN.text();
                }
                if (!creationDate.equals("")) {
                    // The separator and the one character after it are dropped along with
                    // everything before them. For 'News' + separator + ' ' + rest, only rest is
                    // kept. With no separator, or one at position 0, the whole text is parsed.
                    int breakpoint = creationDate.indexOf("\u203a");
                    if (breakpoint > 0) {
                        creationDate = creationDate.substring(breakpoint+2);
                    }
                    try {
                        // Unlike parseStoryHtml, timeOffset is added here. A failed parse leaves
                        // 0.
                        creationTime = dateFormat.parse(creationDate).getTime() / 1000L ;
                        creationTime += timeOffset;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String description = "";
                mediaN = item.select("p.article_excerpt").first();
                if (mediaN != null) {
                    description = mediaN.text();
                }
                //remove trailing ellipsis (...)
                try {
                    // Cuts the last three characters whether or not they are dots, so 'abc...'
                    // becomes 'abc'. Exactly three characters leave an empty string, and shorter
                    // text throws and stays unchanged.
                    description = description.substring(0,description.length()-3);
                } catch (Exception e){
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // escapeHtml turns markup characters into entities, so the later Html.fromHtml
                    // brings them back as literal text instead of reading them as tags. The
                    // escaping and the added '...' happen only on API 16 and up.
                    description = Html.escapeHtml(description)+"...";
                }
                String imagePath ="";
                mediaN = item.select("a.article_thumb img").first();
                if (mediaN != null) {
                    imagePath = mediaN.attr("src");
                }
                //get higher resolution image
                if (!imagePath.equals("")) {
                    // Swaps the '80x80' size token in the thumbnail url for 'x'.
                    imagePath = imagePath.replace("80x80", "x");
                }


                if (title.equals("") || articleUrl.equals("")) {
                    continue;
                }

                if (!articleUrl.startsWith("http")) {
                    articleUrl = baseUrl + articleUrl;
                }
                AppLog.log("htmlParser url="+articleUrl);

                String titleText = title;
                String summaryText = description;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                    summaryText = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    titleText = Html.fromHtml(title).toString();
                    summaryText = Html.fromHtml(description).toString();
                }
                if (uniqueGuid.equals("")) {
                    uniqueGuid = articleUrl;
                }
                //create new RSSItem
                RssItem article = new RssItem(sourceId, channelId, titleText, articleUrl, imagePath, summaryText, creationTime, creationDate, uniqueGuid,"");

                if (saveDb) {
                    database.insertRss(article);
                }
                articles.add(article);
            }

        }

        if (newestFirst) {
            Collections.sort(articles, RssItem.COMPARATOR);
        } else {
            Collections.reverse(articles);
        }
        return articles;
    }


    /**
     * Parsing untuk NEWSITEM HTML (div.news-item)
     */
    public ArrayList<RssItem> parseNewsItemHtml(int channelId, String content, String url, Boolean saveDb) {

        Boolean newestFirst = database.getChannel(sourceId, channelId).isNewestFirst();
        ArrayList<RssItem> articles = new ArrayList<RssItem>();
        Document doc = Jsoup.parse(content);
        Element body = doc.body();
        Element mediaN ;
        Elements items = body.select("div.news-item");
        // Uses the same bottom-up walk and final reverse as parseStoryHtml.
        if (!newestFirst) {
            Collections.reverse(items);
        }
        if (items != null) {
            for (Element item : items) {

                String title = "";
                String articleUrl = "";
                String uniqueGuid = "";
                String creationDate = "";
                long creationTime = 0;
                mediaN = item.select("div.news-title a").first();
                if (mediaN != null) {
                    title = mediaN.text();
                    articleUrl = mediaN.attr("href");
                }
                // The date is kept only as display text, and creationTime stays 0 for every item
                // from this scraper.
                mediaN = item.select("div.news-date").first();
                if (mediaN != null) {
                    creationDate = mediaN.text();
                }

                String description = "";
                String imagePath = "";
                // The image is the first img inside the description block. The first span there is
                // removed before the block's text becomes the summary.
                mediaN = item.select("div.news-description").first();
                if (mediaN != null) {
                    Element img = mediaN.select("img").first();
                    if (img !=null) {
                        imagePath = img.attr("src");
                    }
                    Element span = mediaN.select("span").first();
                    if (span != null) {
                        span.remove();
                    }
                    description = mediaN.text();

                }



                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // As in parseArticleListHtml, the text is escaped and '...' is appended, on
                    // API 16 and up only.
                    description = Html.escapeHtml(description)+"...";
                }

                if (title.equals("") || articleUrl.equals("")) {
                    continue;
                }

                if (!articleUrl.startsWith("http")) {
                    articleUrl = baseUrl + articleUrl;
                }
                AppLog.log("htmlParser url="+articleUrl);
                String titleText = title;
                String summaryText = description;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                    summaryText = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    titleText = Html.fromHtml(title).toString();
                    summaryText = Html.fromHtml(description).toString();
                }
                if (uniqueGuid.equals("")) {
                    uniqueGuid = articleUrl;
                }
                //create new RSSItem
                RssItem article = new RssItem(sourceId, channelId, titleText, articleUrl, imagePath, summaryText, creationTime, creationDate, uniqueGuid,"");

                if (saveDb) {
                    database.insertRss(article);
                }
                articles.add(article);
            }

        }
        if (newestFirst) {
            Collections.sort(articles, RssItem.COMPARATOR);
        } else {
            Collections.reverse(articles);
        }
        return articles;
    }



    /**
     * Parsing headline HTML (ul.ArticleHeadlineList)
     */
    public ArrayList<RssItem> parseHeadlineHtml(int channelId, String content, String url, Boolean saveDb) {
        Boolean newestFirst = database.getChannel(sourceId, channelId).isNewestFirst();
        ArrayList<RssItem> articles = new ArrayList<RssItem>();
        Document doc = Jsoup.parse(content);
        Element body = doc.body();
        Element mediaN ;
        // Writes the whole fetched page to standard output on every call.
        System.out.println(content);
        // Each li in the ArticleHeadlineList list is an item. The link comes from its first
        // anchor, the title from p.Headline, the date text from p.EnDate and the image from its
        // first img. The description stays empty and creationTime stays 0.
        Elements items = body.select("ul.ArticleHeadlineList li");
        if (items != null) {
            if (!newestFirst) {
                Collections.reverse(items);
            }

            for (Element item : items) {


                String title = "";
                String articleUrl = "";
                String uniqueGuid = "";
                String imagePath = "";
                String creationDate = "";
                long creationTime = 0;
                mediaN = item.select("a").first();
                if (mediaN != null) {
                    articleUrl = mediaN.attr("href");
                }
                mediaN = item.select("p.Headline").first();
                if (mediaN != null) {
                    title = mediaN.text();
                }
                mediaN = item.select("p.EnDate").first();
                if (mediaN != null) {
                    creationDate = mediaN.text();

                }
                String description = "";
                mediaN = item.select("img").first();
                if (mediaN != null) {
                    imagePath = mediaN.attr("src");
                }

                if (title.equals("") || articleUrl.equals("")) {
                    continue;
                }

                if (!articleUrl.startsWith("http")) {
                    articleUrl = baseUrl + articleUrl;
                }
                AppLog.log("htmlParser url="+articleUrl);
                String titleText = title;
                String summaryText = description;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                    summaryText = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    titleText = Html.fromHtml(title).toString();
                    summaryText = Html.fromHtml(description).toString();
                }
                if (uniqueGuid.equals("")) {
                    uniqueGuid = articleUrl;
                }
                //create new RSSItem
                RssItem article = new RssItem(sourceId, channelId, titleText, articleUrl, imagePath, summaryText, creationTime, creationDate, uniqueGuid,"");

                if (saveDb) {
                    database.insertRss(article);
                }
                articles.add(article);
            }

        }
        if (newestFirst) {
            Collections.sort(articles, RssItem.COMPARATOR);
        } else {
            Collections.reverse(articles);
        }
        return articles;
    }

    /**
     * Parsing untuk headline list biasa
     */
    public ArrayList<RssItem> parseHeadlineList(int channelId, String content, String url, Boolean saveDb) {

        Boolean newestFirst = database.getChannel(sourceId, channelId).isNewestFirst();
        ArrayList<RssItem> articles = new ArrayList<RssItem>();
        Document doc = Jsoup.parse(content);
        Element body = doc.body();
        Element mediaN ;
        // Uses the same selectors and steps as parseHeadlineHtml, without printing the page.
        Elements items = body.select("ul.ArticleHeadlineList li");
        if (items != null) {
            if (!newestFirst) {
                Collections.reverse(items);
            }

            for (Element item : items) {


                String title = "";
                String articleUrl = "";
                String uniqueGuid = "";
                String imagePath = "";
                String creationDate = "";
                long creationTime = 0;
                mediaN = item.select("a").first();
                if (mediaN != null) {
                    articleUrl = mediaN.attr("href");
                }
                mediaN = item.select("p.Headline").first();
                if (mediaN != null) {
                    title = mediaN.text();
                }
                mediaN = item.select("p.EnDate").first();
                if (mediaN != null) {
                    creationDate = mediaN.text();

                }
                String description = "";
                mediaN = item.select("img").first();
                if (mediaN != null) {
                    imagePath = mediaN.attr("src");
                }

                if (title.equals("") || articleUrl.equals("")) {
                    continue;
                }

                if (!articleUrl.startsWith("http")) {
                    articleUrl = baseUrl + articleUrl;
                }
                AppLog.log("htmlParser url="+articleUrl);
                String titleText = title;
                String summaryText = description;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                    summaryText = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    titleText = Html.fromHtml(title).toString();
                    summaryText = Html.fromHtml(description).toString();
                }
                if (uniqueGuid.equals("")) {
                    uniqueGuid = articleUrl;
                }
                //create new RSSItem
                RssItem article = new RssItem(sourceId, channelId, titleText, articleUrl, imagePath, summaryText, creationTime, creationDate, uniqueGuid,"");

                if (saveDb) {
                    database.insertRss(article);
                }
                articles.add(article);
            }

        }
        if (newestFirst) {
            Collections.sort(articles, RssItem.COMPARATOR);
        } else {
            Collections.reverse(articles);
        }
        return articles;
    }

    /**
     * Turns a fetched article into the page that is shown: its title, main image and text
     * paragraphs, without scripts, styles or navigation. A JSON object (source 4's article API)
     * gives title, image, description and detail, whose lines become paragraphs. Returns "" when no
     * paragraph is found.
     */
    public String clean(String page, String url) {
        String title = "";
        String imagePath = "";
        ArrayList<Element> paragraphs = new ArrayList<Element>();
        try {
            // A page that starts with '{' after trimming is read as a JSON object; anything else
            // is read as HTML.
            if (page.trim().startsWith("{")) {
                JsonObject json = new JsonParser().parse(page).getAsJsonObject();
                if (json.has("title")) {
                    title = json.get("title").getAsString();
                }
                if (json.has("image")) {
                    imagePath = json.get("image").getAsString();
                }
                // description paragraphs come before detail ones. Each non-blank line, trimmed,
                // becomes one p element, so 'a\n\n b' gives the two paragraphs 'a' and 'b'.
                for (String key : new String[]{"description", "detail"}) {
                    if (json.has(key)) {
                        for (String text : json.get(key).getAsString().split("\n")) {
                            if (!text.trim().equals("")) {
                                paragraphs.add(new Element("p").text(text.trim()));
                            }
                        }
                    }
                }
            } else {
                // url is the base for absUrl, so relative image and link urls resolve against the
                // article address. absUrl gives an empty string when it cannot resolve.
                Document doc = Jsoup.parse(page, url);
                Element heading = doc.select("h1").first();
                title = (heading != null) ? heading.text() : doc.title();
                // These elements are removed before the body is searched, so paragraphs and images
                // inside them are never picked.
                doc.select("script, style, nav, header, footer, aside, form, iframe, noscript").remove();
                // The first article element limits the search; without one, the whole body is
                // used.
                Element body = doc.select("article").first();
                if (body == null) {
                    body = doc.body();
                }
                Element img = body.select("img[src]").first();
                if (img != null) {
                    imagePath = img.absUrl("src");
                }
                // Links are made absolute, as the page is shown against the provider's base url.
                for (Element link : body.select("a[href]")) {
                    link.attr("href", link.absUrl("href"));
                }
                for (Element paragraph : body.select("p")) {
                    // Only paragraphs with text are kept, and their inner markup such as links
                    // stays inside them.
                    if (paragraph.hasText()) {
                        paragraphs.add(paragraph);
                    }
                }
            }
        } catch (Exception e) {
            // A failure partway through keeps whatever title, image and paragraphs were gathered
            // before it.
            e.printStackTrace();
        }
        if (paragraphs.isEmpty()) {
            return "";
        }
        // A relative image path, such as the JSON object may give, is prefixed with baseUrl.
        if (!imagePath.startsWith("http") && !imagePath.equals("")) {
            imagePath = baseUrl + imagePath;
        }
        // A fresh shell document is built with url as its base location, and the viewport meta
        // sizes the page to the device width.
        Document article = Document.createShell(url);
        article.head().appendElement("meta").attr("name", "viewport").attr("content", "width=device-width");
        article.body().appendElement("h1").text(title);
        if (!imagePath.equals("")) {
            article.body().appendElement("img").attr("src", imagePath).attr("style", "width:100%");
        }
        for (Element paragraph : paragraphs) {
            // appendChild moves each HTML paragraph out of the fetched document into the new body,
            // where it keeps its markup and absolute links.
            article.body().appendChild(paragraph);
        }
        return article.outerHtml();
    }

}
