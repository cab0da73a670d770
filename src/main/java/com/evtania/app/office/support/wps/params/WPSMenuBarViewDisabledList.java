/*
 * Carries a map from menu-bar entry name to a disabled flag across a Parcel. writeToParcel writes
 * the entry count, then each name followed by a 1 or 0 byte, and CREATOR reads the same sequence
 * back into a new list, so the two sides must keep the same order.
 */
package com.evtania.app.office.support.wps.params;

import android.os.Parcel;
import android.os.Parcelable;

import cn.norvavio.moffice.client.ViewType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Menu-bar entries of the office app to disable (true) or enable (false), by entry name.
 */
public class WPSMenuBarViewDisabledList implements Parcelable {
    public static final Creator<WPSMenuBarViewDisabledList> CREATOR = new Creator<WPSMenuBarViewDisabledList>() {
        @Override
        public WPSMenuBarViewDisabledList createFromParcel(Parcel in) {
            WPSMenuBarViewDisabledList list = new WPSMenuBarViewDisabledList();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the name is read before its flag
                // byte; any nonzero byte reads as true.
                list.entries.put(in.readString(), in.readByte() != 0);
            }
            return list;
        }

        @Override
        public WPSMenuBarViewDisabledList[] newArray(int size) {
            return new WPSMenuBarViewDisabledList[size];
        }
    };

    /**
     * Insertion-ordered, so a Parcel round trip and the listener calls keep the set order; setting
     * an entry again changes its flag but not its place.
     */
    private final LinkedHashMap<String, Boolean> entries = new LinkedHashMap<>();

    public WPSMenuBarViewDisabledList setDisabled(ViewType entry, boolean disabled) {
        // Keyed by the constant's name, so a repeated entry keeps only its last flag.
        entries.put(entry.name(), disabled);
        return this;
    }

    /**
     * Hands every entry to the listener, in the order the entries were set.
     */
    public void setAccessibilityListener(AccessibilityListener listener) {
        for (Map.Entry<String, Boolean> entry : entries.entrySet()) {
            listener.onAccessibilityChanged(this, entry.getKey(), entry.getValue());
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

    public interface AccessibilityListener {
        void onAccessibilityChanged(WPSMenuBarViewDisabledList list, String entry, boolean disabled);
    }
}
