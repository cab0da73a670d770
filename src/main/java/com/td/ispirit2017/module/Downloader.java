/*
 * Contract to start a URL download and to report progress, the saved File or a text message
 * through DownloadListener2.
 */
package com.td.ispirit2017.module;

import java.io.File;

public interface Downloader {

    void startDownload(String url);

    interface DownloadListener2 {

        void onProgress(int progress, long total);

        void onSuccess(File file);

        void receive(String msg);

    }

}
