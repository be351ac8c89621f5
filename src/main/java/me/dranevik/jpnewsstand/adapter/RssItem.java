/*
 * Models one feed article and moves it between screens as a Parcel. FeedAdapter, for example,
 * sends a filtered list to ActivityReadPager. writeToParcel and the package-private Parcel
 * constructor must keep the same field order, and RssItemCreator uses that constructor. The three
 * public constructors differ only in which fields they fill and whether sortKey is given.
 */
package me.dranevik.jpnewsstand.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class RssItem implements Parcelable, Cloneable {

    private String title;
    private String link;
    private String source;
    private String imageUrl;
    private String description;
    /**
     * This default only matters for the title-only constructor. The others assign summary from
     * their argument.
     */
    private String summary = "";
    private String guid;
    private Long publishedAt;
    private int feedId;
    private int channelId;
    private Long sortKey;

    /**
     * Fills every other field with empty strings or zero. FeedAdapter calls equals and isEmpty on
     * summary and imageUrl, and compares publishedAt with zero, so a title-only row binds without
     * null failures.
     */
    public RssItem(String title) {
        //モデルの生成
        super();
        channelId = 0;
        feedId = 0;
        this.title = title;
        this.link = "";
        this.imageUrl = "";
        this.description = "";
        this.publishedAt = 0L;
        this.sortKey = 0L;
        this.summary = "";
        this.guid = "";
        this.source = "";
    }

    /**
     * sortKey is fixed at 0 here. Use the overload below to set it.
     */
    public RssItem(int channelId, int feedId, String title, String link, String imageUrl, String description, Long publishedAt, String summary, String guid, String source) {
        //モデルの生成
        super();
        this.channelId = channelId;
        this.feedId = feedId;
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
        this.description = description;
        this.publishedAt = publishedAt;
        this.sortKey = 0L;
        this.summary = summary;
        this.guid = guid;
        this.source = source;
    }

    /**
     * Same as the constructor above, except that it also sets sortKey.
     */
    public RssItem(long sortKey,int channelId, int feedId, String title, String link, String imageUrl, String description, Long publishedAt, String summary, String guid, String source) {
        //モデルの生成
        super();
        this.channelId = channelId;
        this.feedId = feedId;
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
        this.description = description;
        this.publishedAt = publishedAt;
        this.sortKey = sortKey;
        this.summary = summary;
        this.guid = guid;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {return source; }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getFeedId() {
        return feedId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Holds seconds. FeedAdapter multiplies by 1000 for Date and treats 0 as "no date".
     */
    public Long getPublishedAt() {
        return publishedAt;
    }

    public String getSummary() {
        return summary;
    }

    public String getGuid() {
        return guid;
    }

    public int getChannelId() {
        return channelId;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here must match the Parcel constructor exactly. sortKey and
        // publishedAt are written as primitive longs.
        out.writeLong(sortKey);
        out.writeInt(channelId);
        out.writeInt(feedId);
        out.writeString(title);
        out.writeString(link);
        out.writeString(imageUrl);
        out.writeString(description);
        out.writeLong(publishedAt);
        out.writeString(summary);
        out.writeString(guid);
        out.writeString(source);
    }

    /**
     * Android finds this field by its name when unparcelling RssItem lists.
     */
    public static final Parcelable.Creator<RssItem> CREATOR = new RssItemCreator();

    /**
     * Restores the fields in the order writeToParcel wrote them. sortKey and publishedAt come back
     * as boxed longs and are never null.
     */
    RssItem(Parcel in) {
        sortKey = in.readLong();
        channelId = in.readInt();
        feedId = in.readInt();
        title = in.readString();
        link = in.readString();
        imageUrl = in.readString();
        description = in.readString();
        publishedAt = in.readLong();
        summary = in.readString();
        guid = in.readString();
        source = in.readString();
    }

    /**
     * A shared static Comparator, built by RssItemComparator, whose ordering is defined there.
     */
    public static Comparator<RssItem> COMPARATOR = new RssItemComparator();

}
