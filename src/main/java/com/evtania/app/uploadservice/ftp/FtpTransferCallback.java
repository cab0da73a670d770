package com.evtania.app.uploadservice.ftp;

import android.content.Context;
import android.content.Intent;

/**
 * Announces a file stored on the FTP server: broadcasts the configured action, when there is one,
 * with the remote path in extra "PATH".
 */
public class FtpTransferCallback {
    private final String action;

    public FtpTransferCallback(String action) {
        this.action = action;
    }

    void onTransferred(Context context, String remotePath) {
        if (action != null) {
            context.sendBroadcast(new Intent(action).putExtra("PATH", remotePath));
        }
    }
}
