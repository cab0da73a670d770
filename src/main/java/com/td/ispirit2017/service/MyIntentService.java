/*
 * Reports the user's online status in a loop on the IntentService worker thread. While
 * BaseApplication.loggedIn stays true, it waits 2 seconds and then posts CLIENT=6 and the
 * "psession" extra to the "ip" extra plus "/mobile/update_online_status.php". StatusCallback
 * discards both replies and errors.
 */
package com.td.ispirit2017.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import okhttp3.Call;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.td.ispirit2017.base.BaseApplication;

public class MyIntentService extends IntentService {
    public MyIntentService() {
        super("myIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            assert intent != null;
            // The flag is read only before each sleep, so one more post can go out up to 2 seconds
            // after it turns false; further Intents wait until this loop ends.
            while (BaseApplication.loggedIn) {
                //每2秒上报一次在线状态
                Thread.sleep(2000);
                OkHttpUtils.post().url(intent.getStringExtra("ip") + "/mobile/update_online_status.php")
                    .addParams("CLIENT", "6")
                    .addParams("P", intent.getStringExtra("psession"))
                    .build().execute(new StatusCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        stopSelf();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class StatusCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {

        }

        @Override
        public void onError(Call request, Exception e, int id) {

        }
    }
}
