package com.evtania.app.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The custom form fields sent with an uploaded document, in the order they were added. Travels
 * as a Parcelable in messages and as a Serializable in the GLOBAL_FIELDS_SETTER broadcast.
 */
public class CustomFields implements Parcelable, Serializable {
    public static final Creator<CustomFields> CREATOR = new Creator<CustomFields>() {
        @Override
        public CustomFields createFromParcel(Parcel in) {
            CustomFields fields = new CustomFields();
            in.readTypedList(fields.items, CustomFieldKeyPair.CREATOR);
            return fields;
        }

        @Override
        public CustomFields[] newArray(int size) {
            return new CustomFields[size];
        }
    };

    final ArrayList<CustomFieldKeyPair> items = new ArrayList<>();

    public CustomFields() {
    }

    public static CustomFields empty() {
        return new CustomFields();
    }

    public CustomFields add(CustomFieldKeyPair... pairs) {
        items.addAll(Arrays.asList(pairs));
        return this;
    }

    public List<CustomFieldKeyPair> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }
}
