/*
 * Wraps a list of bookmark names that crosses a Parcel as a string list.
 */
package com.evtania.app.support.appcompat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark names of an open Word document, as the document service replies them.
 */
public class BookmarkList implements Parcelable {
    public static final Creator<BookmarkList> CREATOR = new Creator<BookmarkList>() {
        @Override
        public BookmarkList createFromParcel(Parcel in) {
            BookmarkList list = new BookmarkList();
            // createStringArrayList can return null, which setBookmarkNames turns into an empty
            // list.
            list.setBookmarkNames(in.createStringArrayList());
            return list;
        }

        @Override
        public BookmarkList[] newArray(int size) {
            return new BookmarkList[size];
        }
    };

    private final List<String> bookmarks = new ArrayList<>();

    public BookmarkList() {
    }

    /**
     * Replaces the current names with a copy of the given ones, so later changes to the caller's
     * list do not reach this one; null clears it.
     */
    public void setBookmarkNames(List<String> names) {
        bookmarks.clear();
        if (names != null) {
            bookmarks.addAll(names);
        }
    }

    /**
     * Returns the live list, so a caller's edits change what writeToParcel sends.
     */
    public List<String> getBookmarks() {
        return bookmarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(bookmarks);
    }
}
