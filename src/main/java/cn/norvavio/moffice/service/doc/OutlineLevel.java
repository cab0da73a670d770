/*
 * Lists nine numbered outline levels plus body text, written to a Parcel by constant name rather
 * than ordinal, so reordering constants keeps reads correct while renaming one breaks them.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outline level of a paragraph; travels over the binder by its name.
 */
public enum OutlineLevel implements Parcelable {
    LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9, BODY_TEXT;

    public static final Creator<OutlineLevel> CREATOR = new Creator<OutlineLevel>() {
        @Override
        public OutlineLevel createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote; an unknown name throws.
            return OutlineLevel.valueOf(in.readString());
        }

        @Override
        public OutlineLevel[] newArray(int size) {
            return new OutlineLevel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
