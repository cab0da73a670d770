/*
 * Handles result code 3303 rather than 3301. It clears pending, reads the MESSAGE string, and
 * passes it to a TextCallback, as null if the key is absent; any other callback type gets nothing.
 */
package com.evtania.app.support.command;

import android.os.Bundle;

import com.evtania.app.support.callback.TextCallback;

@SuppressWarnings("ALL")
public class ReplaceBookmarkContent extends Command {

    @Override
    protected void onCommandResult(int what, Bundle res) {
        if (what == 3303) {
            setPending(false);
            String message = res.getString("MESSAGE");
            if (callback != null && callback instanceof TextCallback) {
                ((TextCallback) callback).onText(message);
            }
        }
    }

    @Override
    public String getName() {
        return "KT_Replace_Bookmark_Content";
    }
}
