/*
 * Posts the old password and the new one twice, with the session id, the uid and action "up_pass",
 * to the server's message endpoint. The trimmed reply text is published as a TextHolder event on
 * the default EventBus for whichever screen listens. Network failures and request-building errors
 * only show a short toast.
 */
package com.td.ispirit2017.module.login;

import com.td.ispirit2017.event.TextHolder;
import com.td.ispirit2017.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PasswordUpdater {
    void changePassword(String address, String sessionId, String uid,
                        String oldPwd, String newPwd, String newPwdAgain) {
        Map<String, String> params = new HashMap<>();
        params.put("P", sessionId);
        params.put("uid", uid);
        params.put("PASS0", oldPwd);
        params.put("PASS1", newPwd);
        params.put("PASS2", newPwdAgain);
        params.put("action", "up_pass");
        try {
            OkHttpUtils.post().params(params).url(address + "/ispirit/im/message.php")
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    TextHolder event = new TextHolder();
                    event.setText(response.trim());
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast("网络连接失败", 1000);
                }
            });
        } catch (Exception e) {
            // Reached when the request cannot be built, for example from a malformed address.
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }
}
