/*
 * Rebuilds GroupItem objects from a Parcel through its package-private constructor, and makes
 * typed GroupItem arrays.
 */
package me.dranevik.jpnewsstand.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupItemCreator implements Parcelable.Creator<GroupItem> {

    @Override
    public GroupItem createFromParcel(Parcel in) {
        return new GroupItem(in);
    }

    @Override
    public GroupItem[] newArray(int size) {
        return new GroupItem[size];
    }

}
