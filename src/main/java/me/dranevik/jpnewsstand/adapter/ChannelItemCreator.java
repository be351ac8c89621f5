/*
 * Rebuilds ChannelItem objects from a Parcel through its package-private constructor, and makes
 * typed arrays for Android's Parcelable machinery.
 */
package me.dranevik.jpnewsstand.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelItemCreator implements Parcelable.Creator<ChannelItem> {

    @Override
    public ChannelItem createFromParcel(Parcel in) {
        return new ChannelItem(in);
    }

    @Override
    public ChannelItem[] newArray(int size) {
        return new ChannelItem[size];
    }

}
