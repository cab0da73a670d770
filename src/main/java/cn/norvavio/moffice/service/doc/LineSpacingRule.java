/*
 * Lists the paragraph line spacing choices as an enum that crosses process boundaries as its
 * constant name, so both sides must share the same set of names.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Line spacing rule of a paragraph; travels over the binder by its name.
 */
public enum LineSpacingRule implements Parcelable {
    SINGLE, ONE_POINT_FIVE, DOUBLE, AT_LEAST, EXACTLY, MULTIPLE;

    public static final Creator<LineSpacingRule> CREATOR = new Creator<LineSpacingRule>() {
        @Override
        public LineSpacingRule createFromParcel(Parcel in) {
            // A name that matches no constant here makes valueOf throw IllegalArgumentException.
            return LineSpacingRule.valueOf(in.readString());
        }

        @Override
        public LineSpacingRule[] newArray(int size) {
            return new LineSpacingRule[size];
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
