/*
 * Holds one immutable key and value, written to a Parcel key first and then value. It is also
 * Serializable, so it can travel inside a serialized CustomFields.
 */
package com.evtania.app.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One custom form field sent with an uploaded document.
 */
public class CustomFieldKeyPair implements Parcelable, Serializable {
    public static final Creator<CustomFieldKeyPair> CREATOR = new Creator<CustomFieldKeyPair>() {
        @Override
        public CustomFieldKeyPair createFromParcel(Parcel in) {
            // The key is read before the value because Java evaluates constructor arguments left
            // to right, matching the order writeToParcel uses.
            return new CustomFieldKeyPair(in.readString(), in.readString());
        }

        @Override
        public CustomFieldKeyPair[] newArray(int size) {
            return new CustomFieldKeyPair[size];
        }
    };

    private final String key;
    private final String value;

    public CustomFieldKeyPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
