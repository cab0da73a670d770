/*
 * Names the image formats a page can be exported to, parcelled as the constant name so the
 * receiving side rebuilds the same constant with valueOf.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Picture format of a page export; travels over the binder by its name.
 */
public enum PictureFormat implements Parcelable {
    JPEG, PNG, BMP;

    public static final Creator<PictureFormat> CREATOR = new Creator<PictureFormat>() {
        @Override
        public PictureFormat createFromParcel(Parcel in) {
            return PictureFormat.valueOf(in.readString());
        }

        @Override
        public PictureFormat[] newArray(int size) {
            return new PictureFormat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name, not the ordinal, is written, and createFromParcel expects exactly this one
        // string.
        dest.writeString(name());
    }
}
