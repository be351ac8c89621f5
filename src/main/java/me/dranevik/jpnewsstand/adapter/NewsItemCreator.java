package me.dranevik.jpnewsstand.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for NewsItem. It calls NewsItem's Parcel constructor.
 */
final class NewsItemCreator implements Parcelable.Creator<NewsItem> {

    @Override
    public NewsItem createFromParcel(Parcel in) {
        return new NewsItem(in);
    }

    @Override
    public NewsItem[] newArray(int size) {
        return new NewsItem[size];
    }

}
