/*
 * Records a hidden flag per menu-bar entry name. setVisibilityListener replays the recorded
 * entries one by one, and writeToParcel and CREATOR move the map across a Parcel as a count
 * followed by name-and-byte pairs in matching order.
 */
package com.evtania.app.office.support.wps.params;

import android.os.Parcel;
import android.os.Parcelable;

import cn.norvavio.moffice.client.ViewType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Menu-bar entries of the office app to hide (true) or show (false), by entry name.
 */
public class WPSMenuBarViewHiddenList implements Parcelable {
    public static final Creator<WPSMenuBarViewHiddenList> CREATOR = new Creator<WPSMenuBarViewHiddenList>() {
        @Override
        public WPSMenuBarViewHiddenList createFromParcel(Parcel in) {
            WPSMenuBarViewHiddenList list = new WPSMenuBarViewHiddenList();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                // Arguments are evaluated left to right, so each name is read before its byte,
                // mirroring the write loop; a nonzero byte becomes true.
                list.entries.put(in.readString(), in.readByte() != 0);
            }
            return list;
        }

        @Override
        public WPSMenuBarViewHiddenList[] newArray(int size) {
            return new WPSMenuBarViewHiddenList[size];
        }
    };

    /**
     * LinkedHashMap keeps the order entries were first set, which the Parcel and the listener
     * follow; setting an entry again updates the flag in place.
     */
    private final LinkedHashMap<String, Boolean> entries = new LinkedHashMap<>();

    public WPSMenuBarViewHiddenList setHidden(ViewType entry, boolean hidden) {
        entries.put(entry.name(), hidden);
        return this;
    }

    /**
     * Hands every entry to the listener, in the order the entries were set.
     */
    public void setVisibilityListener(VisibilityListener listener) {
        for (Map.Entry<String, Boolean> entry : entries.entrySet()) {
            // Runs synchronously on the caller's thread; an empty list makes no calls.
            listener.onVisibilityChanged(this, entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(entries.size());
        for (Map.Entry<String, Boolean> entry : entries.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeByte(entry.getValue() ? (byte) 1 : (byte) 0);
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(WPSMenuBarViewHiddenList list, String entry, boolean hidden);
    }
}
