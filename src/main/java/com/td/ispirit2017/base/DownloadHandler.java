/*
 * Decides how a WebView download is offered. Every download opens an AttachmentDialog, and a
 * "&DOWN_PRIV=" parameter in the URL adds a per-link flag alongside the constructor's
 * allowPrivDownload.
 */
package com.td.ispirit2017.base;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.td.ispirit2017.old.widgets.AttachmentDialog;

public class DownloadHandler implements DownloadListener {

    private Context context;
    private boolean allowPrivDownload;

    public DownloadHandler(Context context, boolean allowPrivDownload) {
        this.context=context;
        this.allowPrivDownload=allowPrivDownload;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if(url.contains("&DOWN_PRIV=")){//链接带"&DOWN_PRIV="时按其值决定是否允许下载
            // priv runs from "&DOWN_PRIV=" up to the next "&". A "0" in its value blocks the
            // download; later parameters such as "&id=10" do not.
            String priv=url.substring(url.indexOf("&DOWN_PRIV="));
            // Searching from index 1 skips the marker's own "&". Example: "...&DOWN_PRIV=1&id=10"
            // gives "&DOWN_PRIV=1", which allows the download. "&DOWN_PRIV=10" also contains "0",
            // so it is blocked.
            int privEnd=priv.indexOf('&', 1);
            if(privEnd>=0){
                priv=priv.substring(0,privEnd);
            }
            boolean canDownload=true;
            if(TextUtils.isEmpty(priv) || priv.contains("0")){//含"0"时标识不允许下载
                canDownload=false;
            }
            new AttachmentDialog (allowPrivDownload, canDownload).show2(context, url);
        }else{
            new AttachmentDialog(allowPrivDownload).show2(context, url);
        }
    }
}
