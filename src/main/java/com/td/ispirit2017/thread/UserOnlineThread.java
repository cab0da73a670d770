/*
 * Reports the session as online every two minutes by posting CLIENT=6 and the session id, acting
 * as its own callback whose handlers ignore every reply and error.
 */
package com.td.ispirit2017.thread;

import com.td.ispirit2017.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UserOnlineThread extends StringCallback implements Runnable{
    private String url;
    private String psession;
    /**
     * Static, so setting it stops every running instance, each after its current two-minute sleep.
     */
    public static boolean isStop = false;
    public UserOnlineThread(String url, String p_session){
        this.url = url;
        this.psession = p_session;
    }

    @Override
    public void run() {
        try {

            while (!isStop){
                Thread.sleep(120000);
                OkHttpUtils.post()
                        .url(url+"/mobile/update_online_status.php")
                        .addParams("CLIENT","6")
                        .addParams("P",psession)
                        .build().execute(this);
            }
        }catch (Exception ex){
            // Any exception, interrupts included, shows the network-address error toast and ends
            // the loop.
            ToastUtils.showToast("网络地址错误",1000);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {

    }
}
