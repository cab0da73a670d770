package cn.norvavio.moffice.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Menu-bar entries of the office app that the host may hide or disable; travels over the binder
 * by its name, which is also the key the host stores each entry's setting under.
 */
public enum ViewType implements Parcelable {
    VT_FILE, VT_EDIT, VT_VIEW, VT_INSERT, VT_REVIEW, VT_SHARE, VT_PRINT;

    public static final Creator<ViewType> CREATOR = new Creator<ViewType>() {
        @Override
        public ViewType createFromParcel(Parcel in) {
            return ViewType.valueOf(in.readString());
        }

        @Override
        public ViewType[] newArray(int size) {
            return new ViewType[size];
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
