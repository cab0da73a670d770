/*
 * Callback type that receives a BookmarkList through onBookmarks.
 */
package com.evtania.app.support.callback;

import com.evtania.app.support.appcompat.BookmarkList;

public interface BookmarkListCallback extends Callback {
    void onBookmarks(BookmarkList bookmarks);
}
