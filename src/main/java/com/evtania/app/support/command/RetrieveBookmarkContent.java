/*
 * Handles result code 3302. It clears pending, reads the bookmark text string from the bundle, and
 * forwards it to a StringCallback, as null when the key is missing; other callback types are
 * skipped.
 */
package com.evtania.app.support.command;

import android.os.Bundle;

import com.evtania.app.support.callback.StringCallback;

@SuppressWarnings("ALL")
public class RetrieveBookmarkContent extends Command {

    @Override
    protected void onCommandResult(int what, Bundle res) {
        if (what == 3302) {
            setPending(false);
            String bookmarkContent = res.getString("WPS_BOOKMARK");
            if (callback != null && callback instanceof StringCallback) {
                ((StringCallback) callback).onString(bookmarkContent);
            }
        }
    }

    @Override
    public String getName() {
        return "KT_Retrieve_Bookmark_Content";
    }
}
