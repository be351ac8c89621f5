/*
 * Holds a group's id and name and can only be created from a Parcel. writeToParcel writes groupId
 * then name, the same order the Parcel constructor reads them back.
 */
package me.dranevik.jpnewsstand.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupItem implements Parcelable, Cloneable{

    private String name;
    private int groupId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(groupId);
        out.writeString(name);
    }

    public static final Parcelable.Creator<GroupItem> CREATOR = new GroupItemCreator();

    GroupItem(Parcel in){
        groupId = in.readInt();
        name = in.readString();
    }
}
