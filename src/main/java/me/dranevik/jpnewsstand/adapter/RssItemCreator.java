package me.dranevik.jpnewsstand.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RssItem. It calls RssItem's Parcel constructor.
 */
final class RssItemCreator implements Parcelable.Creator<RssItem> {

    @Override
    public RssItem createFromParcel(Parcel in) {
        return new RssItem(in);
    }

    @Override
    public RssItem[] newArray(int size) {
        return new RssItem[size];
    }

}
