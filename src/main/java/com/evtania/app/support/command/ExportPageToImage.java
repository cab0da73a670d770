/*
 * On result code 3301, clears pending and, for a StatusCallback, forwards three bundle values: an
 * int, a string and a boolean. Missing keys give 0, null and false under Bundle's defaults, and
 * any other callback type gets nothing.
 */
package com.evtania.app.support.command;

import android.os.Bundle;

import com.evtania.app.support.callback.StatusCallback;

@SuppressWarnings("ALL")
public class ExportPageToImage extends Command {

    @Override
    protected void onCommandResult(int what, Bundle res) {
        if (what == 3301) {
            setPending(false);
            if (callback != null && callback instanceof StatusCallback) {
                ((StatusCallback) callback).onStatus(
                        res.getInt("WPS_EXPORT_IMAGE_RETURN_MESSAGE1"),
                        res.getString("WPS_EXPORT_IMAGE_RETURN_MESSAGE2"),
                        res.getBoolean("WPS_EXPORT_IMAGE_RETURN_VALUE"));
            }
        }
    }

    @Override
    public String getName() {
        return "KT_Export_Page_To_Image";
    }
}
