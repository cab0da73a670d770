/*
 * On result code 3301, clears pending and gives a ResultCallback the protection outcome flag and
 * its message from the bundle. Absent keys read as false and null, and any other callback type
 * receives nothing.
 */
package com.evtania.app.support.command;

import android.os.Bundle;

import com.evtania.app.support.callback.ResultCallback;

@SuppressWarnings("ALL")
public class ProtectDocument extends Command {

    @Override
    protected void onCommandResult(int what, Bundle res) {
        if (what == 3301) {
            setPending(false);
            if (callback != null && callback instanceof ResultCallback) {
                ((ResultCallback) callback).onResult(
                        res.getBoolean("WPS_PROTECTION_SETUP_RETURN_VALUE"),
                        res.getString("WPS_PROTECTION_SETUP_RETURN_MESSAGE"));
            }
        }
    }

    @Override
    public String getName() {
        return "KT_Protect_Document";
    }
}
