/*
 * Binds the current device to a user through a request and reports the outcome to a login view as
 * a text message. attach must run before bindDevice, because both response callbacks read the view
 * from the weak reference that attach sets.
 */
package com.td.ispirit2017.module.login.bind;

import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.module.login.LoginApi;
import com.td.ispirit2017.module.login.LoginContract;
import com.td.ispirit2017.module.login.LoginRequester;

import java.lang.ref.WeakReference;

public class DeviceBinder {
    /**
     * Weak, so a pending request does not keep the view alive; a result that arrives after the
     * view is gone is dropped.
     */
    private WeakReference<LoginContract.LoginView> viewRef;


    public void attach(LoginContract.LoginView bindView) {
        //这里是取消菊花的
        bindView.showBindDeviceDialog();
        viewRef = new WeakReference<>(bindView);

    }

    public void bindDevice(String address, String sessionId, String uid) {
        // requestBindDevice takes the uid first and the address last. Keep this argument
        // order.
        new LoginRequester().requestBindDevice(uid, sessionId, address, new LoginApi.LoginCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                String statusCode = response.getString("status");
                String msg = "";
                // Only the exact status "error" counts as a failure; any other value, or a missing
                // status, yields the success message.
                if ("error".equals(statusCode)) {
                    msg = "此设备已经被占用,请联系管理员.";
                } else {
                    msg = "绑定成功";
                }
                if (viewRef.get() != null) {
                    viewRef.get().receive(msg);
                }

            }

            // Network failures pass their message to the view.
            @Override
            public void onFailure(String msg) {
                LoginContract.LoginView view = viewRef.get();
                if (view != null) {
                    view.receive(msg);
                }
            }
        });


    }


}
