/*
 * Carries one bookmark name and its replacement text across process boundaries as a Parcelable.
 * Both strings are written and read in the same order, name first.
 */
package com.evtania.app.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书签替换信息
 */

public class BookmarkReplacement implements Parcelable {
    private String bookmarkName;
    private String replacement;

    public String getBookmarkName() {
        return bookmarkName;
    }

    public String getReplacement() {
        return replacement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; swapping one side would exchange the two
        // values.
        dest.writeString(this.bookmarkName);
        dest.writeString(this.replacement);
    }

    /**
     * Both fields stay null here. There are no setters, so values come only from a Parcel.
     */
    public BookmarkReplacement() {
    }

    protected BookmarkReplacement(Parcel in) {
        this.bookmarkName = in.readString();
        this.replacement = in.readString();
    }

    /**
     * Parcelable requires CREATOR to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<BookmarkReplacement> CREATOR = new Parcelable.Creator<BookmarkReplacement>() {
        @Override
        public BookmarkReplacement createFromParcel(Parcel source) {
            return new BookmarkReplacement(source);
        }

        @Override
        public BookmarkReplacement[] newArray(int size) {
            return new BookmarkReplacement[size];
        }
    };

    @Override
    public String toString() {
        return "BookmarkReplacement{" +
                "bookmarkName='" + bookmarkName + '\'' +
                ", replacement='" + replacement + '\'' +
                '}';
    }
}
