/*
 * On result code 3301, clears pending, reads the BookmarkList parcelable from the bundle and hands
 * it to a BookmarkListCallback.
 */
package com.evtania.app.support.command;

import android.os.Bundle;
import android.util.Log;

import com.evtania.app.support.appcompat.BookmarkList;
import com.evtania.app.support.callback.BookmarkListCallback;

@SuppressWarnings("ALL")
public class RetrieveBookmarks extends Command {

    @Override
    protected void onCommandResult(int what, Bundle res) {
        if (what == 3301) {

            setPending(false);

            BookmarkList bookmarks = res.getParcelable("WPS_BOOKMARKS");

            // The warning fires only for a list that is present but empty; a null list skips the
            // warning and still reaches the callback as null.
            boolean empty = bookmarks != null && bookmarks.getBookmarks().isEmpty();

            if (empty) Log.w("示例 移动编辑", "文档没有书签");

            if (callback != null && callback instanceof BookmarkListCallback) {
                ((BookmarkListCallback) callback).onBookmarks(bookmarks);
            }
        }
    }

    @Override
    public String getName() {
        return "KT_Retrieve_Bookmarks";
    }
}
