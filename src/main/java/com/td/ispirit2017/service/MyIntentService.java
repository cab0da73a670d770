package com.td.ispirit2017.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import c.e_2;

import com.b.a.a.b.c_2;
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
            while (BaseApplication.exiting) {
                //每2秒上报一次在线状态
                Thread.sleep(2000);
                com.b.a.a.a_2.e().a(intent.getStringExtra("ip") + "/mobile/update_online_status.php")
                    .a("CLIENT", "6")
                    .a("P", intent.getStringExtra("psession"))
                    .a().b(new StatusCallback());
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

    public static class StatusCallback extends c_2{

        @Override
        public void a(String response, int id) {

        }

        @Override
        public void a(e_2 request, Exception e, int id) {

        }
    }
}
