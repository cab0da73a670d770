package com.td.ispirit2017.thread;

import android.text.TextUtils;

import c.aa;
import c.ac;
import c.e_2;
import c.f;
import c.x;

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
        loginFile = new File(AppDirectories.iconDir+"/login.jpg");
        welcomeFile = new File(AppDirectories.iconDir+"/welcome.jpg");
    }


    @Override
    public void run() {
        x okHttpClient = new x();
        if (TextUtils.isEmpty(welcomeName)) {
            if (welcomeFile.exists()) {
                welcomeFile.delete();
            }
        } else {
            okHttpClient.a(new aa.a_2()
                    .a(baseUrl + welcomeName).b()).a(welcomeCallback);
        }
        if (TextUtils.isEmpty(loginName)) {
            if (loginFile.exists()) {
                loginFile.delete();
            }
        } else {
            okHttpClient.a(new aa.a_2()
                    .a(baseUrl + loginName).b()).a(loginCallback);
        }
    }

    private f loginCallback = new f() {
        @Override
        public void a(e_2 call, IOException e) {
            e.printStackTrace();
        }

        @Override
        public void a(e_2 call, ac response) throws IOException {
            InputStream is = response.f().c();
            FileOutputStream fos = new FileOutputStream(loginFile);
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            fos.flush();
        }
    };

    private f welcomeCallback = new f() {
        @Override
        public void a(e_2 call, IOException e) {
            e.printStackTrace();
        }

        @Override
        public void a(e_2 call, ac response) throws IOException {
            InputStream is = response.f().c();

            FileOutputStream fos = new FileOutputStream(welcomeFile);

            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();

        }
    };
}
