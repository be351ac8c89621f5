/*
 * Holds one channel's display data and settings and carries it between Android components as a
 * Parcel. writeToParcel and the package-private Parcel constructor must read and write the same
 * fields in the same order, and ChannelItemCreator calls that constructor when unparcelling. Both
 * Boolean flags are stored as single bytes.
 */
package me.dranevik.jpnewsstand.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelItem implements Parcelable, Cloneable {

    private String title;
    private String link;
    private String imageUrl;
    private int channelId;
    private long timestamp;
    private Boolean visible;
    private int order;
    private long updatedAt;
    private long fetchedAt;
    private String category;
    private Boolean pinned;

    /**
     * timestamp arrives as a Long and is unboxed into a primitive, so a null argument throws
     * NullPointerException.
     */
    public ChannelItem(int channelId, int order, String title, String link,Long timestamp, long updatedAt, long fetchedAt,  String category, String imageUrl, Boolean visible, Boolean pinned) {
        //モデルの生成
        super();
        this.title = title;
        this.order = order;
        this.link = link;
        this.imageUrl = imageUrl;
        this.channelId = channelId;
        this.timestamp = timestamp;
        this.visible = visible;
        this.updatedAt = updatedAt;
        this.fetchedAt = fetchedAt;
        this.category = category;
        this.pinned = pinned;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public int getChannelId() {
        return channelId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Boolean getVisible(){ return visible; }

    /**
     * Returns the pinned flag passed to the constructor or read from the Parcel.
     */
    public Boolean isNewestFirst(){ return pinned; }

    public String getCategory(){ return category; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString(){
        // Gives a pipe-separated line of id, order, title, link and category, for example
        // "3|0|Title|link|cat".
        return channelId + "|" + order + "|" + title + "|" + link + "|" + category;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(channelId);
        out.writeInt(order);
        out.writeString(title);
        out.writeString(link);
        // visible and pinned are unboxed here, so both must be non-null before parcelling. The
        // Parcel constructor turns any nonzero byte back into true.
        out.writeByte((byte) (visible.booleanValue() ? 0x01 : 0x00));
        out.writeLong(timestamp);
        out.writeLong(updatedAt);
        out.writeLong(fetchedAt);
        out.writeString(category);
        out.writeString(imageUrl);
        out.writeByte((byte) (pinned.booleanValue() ? 0x01 : 0x00));
    }

    public static final Parcelable.Creator<ChannelItem> CREATOR = new ChannelItemCreator();

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A mismatch would shift every
     * later value.
     */
    ChannelItem(Parcel in) {
        channelId = in.readInt();
        order = in.readInt();
        title = in.readString();
        link = in.readString();
        visible = in.readByte() != 0;
        timestamp = in.readLong();
        updatedAt = in.readLong();
        fetchedAt = in.readLong();
        category = in.readString();
        imageUrl = in.readString();
        pinned = in.readByte() != 0;
    }
}
