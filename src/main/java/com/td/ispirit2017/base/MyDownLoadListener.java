/*
 * Turns each download a web view starts into an attachment dialog built with the edit mode fixed
 * at construction and, when the URL carries a DOWN_PRIV marker, a private flag read from that
 * marker.
 */
package com.td.ispirit2017.base;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.td.ispirit2017.old.widgets.Attachment_dialog;

public class MyDownLoadListener implements DownloadListener {

    private Context context;
    private boolean isEdit;
    public MyDownLoadListener(Context context, boolean isEdit){
        this.context = context;
        this.isEdit = isEdit;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if(url.contains("&DOWN_PRIV=")){
            // The flag keeps the marker and its value up to the next parameter, so only a "0" in
            // that value counts as not private.
            int start = url.indexOf("&DOWN_PRIV=");
            // The search for the next '&' starts one past the marker's own '&', so it finds the
            // following parameter; with none, the value runs to the end, as in "...&DOWN_PRIV=1"
            // giving private.
            int end = url.indexOf('&', start + 1);
            String flag = url.substring(start, end < 0 ? url.length() : end);
            boolean isPrivate = true;
            if(TextUtils.isEmpty(flag)||flag.contains("0")){
                isPrivate = false;
            }
            Attachment_dialog dialog = new Attachment_dialog(isEdit, isPrivate);
            dialog.createDialog(context, url);
        }
        else {
            // Without the marker, no private flag is passed to the dialog.
            Attachment_dialog dialog = new Attachment_dialog(isEdit);
            dialog.createDialog(context, url);
        }
    }
}
