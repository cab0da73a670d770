/*
 * Each constant crosses the binder as its name and is rebuilt with valueOf, so reordering
 * constants is harmless but renaming one breaks decoding on a peer that still sends the old name.
 * An unknown name throws IllegalArgumentException and a null string throws NullPointerException.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Alignment of a paragraph; travels over the binder by its name.
 */
public enum Alignment implements Parcelable {
    LEFT, CENTER, RIGHT, JUSTIFY, DISTRIBUTE;

    public static final Creator<Alignment> CREATOR = new Creator<Alignment>() {
        @Override
        public Alignment createFromParcel(Parcel in) {
            return Alignment.valueOf(in.readString());
        }

        @Override
        public Alignment[] newArray(int size) {
            return new Alignment[size];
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
