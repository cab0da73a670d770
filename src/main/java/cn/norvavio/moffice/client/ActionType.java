/*
 * Lists editing actions and makes each one Parcelable by writing only its constant name, which
 * CREATOR turns back into a constant with valueOf.
 */
package cn.norvavio.moffice.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Editing actions the office app asks the host to allow; travels over the binder by its name.
 */
public enum ActionType implements Parcelable {
    AT_SAVE, AT_SAVEAS, AT_COPY, AT_CUT, AT_PASTE, AT_EDIT_TEXT, AT_EDIT_PICTURE, AT_EDIT_SHAPE,
    AT_EDIT_CHART, AT_SHARE, AT_PRINT, AT_SPELLCHECK, AT_MULTIDOCCHANGE, AT_QUICK_CLOSE_REVISEMODE,
    AT_EDIT_REVISION, AT_CURSOR_MODEL, AT_CHANGE_COMMENT_USER;

    public static final Creator<ActionType> CREATOR = new Creator<ActionType>() {
        @Override
        public ActionType createFromParcel(Parcel in) {
            // Lookup by name means reordering constants is harmless, but renaming one breaks peers
            // that still send the old name; an unknown name makes valueOf throw
            // IllegalArgumentException.
            return ActionType.valueOf(in.readString());
        }

        @Override
        public ActionType[] newArray(int size) {
            return new ActionType[size];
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
