/*
 * Current-page command: on result code 3301 it clears pending and passes the page value int to a
 * CodeCallback. If the bundle lacks that key, the value reads as 0.
 */
package com.evtania.app.support.command;

import android.os.Bundle;

import com.evtania.app.support.callback.CodeCallback;

@SuppressWarnings("ALL")
public class PageIndex extends Command {

    @Override
    protected void onCommandResult(int what, Bundle res) {
        if (what == 3301) {
            setPending(false);
            if (callback != null && callback instanceof CodeCallback) {
                ((CodeCallback) callback).onCode(res.getInt("WPS_CURRENT_PAGE_VALUE"));
            }
        }
    }

    @Override
    public String getName() {
        return "KT_Page_Index";
    }
}
