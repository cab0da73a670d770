/*
 * Pairs a named edit action with an on/off flag so that it can cross process boundaries as a
 * Parcelable, or be written with Java serialization. Writing and reading must follow the same
 * order: the name string first, then one byte for the flag.
 */
package com.evtania.app.office.support.wps.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

@Deprecated
public class EditEntry implements Parcelable, Serializable {

    private String name;

    private boolean enabled;

    public EditEntry(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The flag is written as 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte(enabled ? (byte)1 : (byte)0);
    }

    /**
     * Used only by CREATOR, and reads the fields in the order writeToParcel wrote them.
     */
    private EditEntry(Parcel parcel) {
        name = parcel.readString();
        enabled = parcel.readByte() != 0;
    }

    public static final Creator<EditEntry> CREATOR = new Creator<EditEntry>() {

        @Override
        public EditEntry createFromParcel(Parcel source) {
            return new EditEntry(source);
        }

        @Override
        public EditEntry[] newArray(int size) {
            return new EditEntry[size];
        }
    };

    @Override
    public String toString() {
        return "{" + name + ":" + enabled + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
