/*
 * Downloads a URL into a fixed directory and file name with OkHttpUtils, acting as both the
 * Downloader and its own FileCallBack, and relays each callback to an optional DownloadListener2.
 */
package com.td.ispirit2017.module;

import okhttp3.Call;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

public class FileDownloader extends FileCallBack implements Downloader {

    private DownloadListener2 listener;

    public FileDownloader(String destFileDir, String destFileName,DownloadListener2 listener) {
        super(destFileDir, destFileName);
        this.listener = listener;
    }

    @Override
    public void startDownload(String url) {
        try {
            OkHttpUtils.get().url(url).build().execute(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown while building or starting the request reach the listener through
            // receive, the same method onError uses.
            if(listener!=null) listener.receive(e.getMessage());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if(listener!=null) listener.receive(e.getMessage());
    }

    @Override
    public void onResponse(File file, int id) {
        if(listener!=null) listener.onSuccess(file);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // progress is a fraction from 0 to 1; it is scaled and truncated to a whole percentage, so
        // 0.378 becomes 37.
        if(listener!=null) listener.onProgress((int)(progress*100),total);
    }
}
