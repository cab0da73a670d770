/*
 * Keeps two cached images, welcome.jpg and login.jpg under AppDirectories.iconDir, in step with
 * the names given to the constructor. For each image, run deletes the cached file when its name is
 * empty and otherwise fetches baseUrl plus that name asynchronously. The matching callback passes
 * the reply to save, which writes it over the fixed file. The two fetches are independent, and run
 * returns before either completes.
 */
package com.td.ispirit2017.thread;

import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import com.td.ispirit2017.storage.AppDirectories;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageDownloader implements Runnable {
    private String welcomeName;
    private String loginName;
    private String baseUrl;
    private File welcomeFile;
    private File loginFile;

    public ImageDownloader(String baseUrl, String welcomeName, String loginName) {
        this.welcomeName = welcomeName;
        this.loginName = loginName;
        this.baseUrl = baseUrl;
        // The local names are fixed whatever the remote name is, so a remote "banner.png" is still
        // stored as login.jpg.
        loginFile = new File(AppDirectories.iconDir+"/login.jpg");
        welcomeFile = new File(AppDirectories.iconDir+"/welcome.jpg");
    }


    @Override
    public void run() {
        OkHttpClient okHttpClient = new OkHttpClient();
        if (TextUtils.isEmpty(welcomeName)) {
            if (welcomeFile.exists()) {
                welcomeFile.delete();
            }
        } else {
            // The URL is plain concatenation, so baseUrl must already end with any separator the
            // name needs.
            okHttpClient.newCall(new Request.Builder()
                    .url(baseUrl + welcomeName).build()).enqueue(welcomeCallback);
        }
        if (TextUtils.isEmpty(loginName)) {
            if (loginFile.exists()) {
                loginFile.delete();
            }
        } else {
            okHttpClient.newCall(new Request.Builder()
                    .url(baseUrl + loginName).build()).enqueue(loginCallback);
        }
    }

    /**
     * A failed request is only printed, and the previously cached file is left as it was.
     */
    private Callback loginCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            save(response, loginFile);
        }
    };

    private Callback welcomeCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            save(response, welcomeFile);
        }
    };

    /** Writes a successful reply's body to file; an error reply leaves no file. */
    private static void save(Response response, File file) throws IOException {
        // The response is closed on every path, including the early return for a reply outside the
        // 2xx range.
        try (Response reply = response) {
            if (!reply.isSuccessful()) {
                return;
            }
            InputStream is = reply.body().byteStream();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[2048];
                int len = 0;
                // Copies in 2048-byte chunks until read returns -1 at the end of the stream,
                // overwriting any earlier contents of the file.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
        }
    }
}
