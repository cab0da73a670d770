package com.evtania.app.office.support.wps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the office app's document broadcasts: a save goes to {@link #onDocumentSaved()}; close,
 * back and home key go to {@link #onDocumentAction(String)} with the document's path (extra
 * "CurrentPath").
 */
public abstract class DocumentActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("cn.norvavio.moffice.broadcast.AfterSaved".equals(action)) {
            onDocumentSaved();
        } else if ("cn.norvavio.moffice.broadcast.AfterClosed".equals(action)
                || "com.kingsoft.writer.back.key.down".equals(action)
                || "com.kingsoft.writer.home.key.down".equals(action)) {
            onDocumentAction(intent.getStringExtra("CurrentPath"));
        }
    }

    protected abstract void onDocumentSaved();

    protected abstract void onDocumentAction(String filePath);
}
