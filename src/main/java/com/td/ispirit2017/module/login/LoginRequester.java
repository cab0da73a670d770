/*
 * Sends login and device-binding requests as form posts and hands the replies to a LoginCallback
 * as JSON objects. requestLogin keeps the callback in a field and uses this object as the HTTP
 * callback. parseNetworkResponse then saves the server address reached, and onResponse or onError
 * report back. requestBindDevice uses its own anonymous callback instead. Because the callback is
 * a single field, a second login started before the first finishes also receives the first one's
 * result.
 */
package com.td.ispirit2017.module.login;

import android.text.TextUtils;
import android.util.Base64;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoginRequester extends StringCallback implements LoginApi {
    private LoginCallback callback;

    @Override
    public void requestLogin(String username, String password, String baseUrl,
                                  LoginCallback callback) {
        this.callback = callback;

        final Map<String, String> params = new HashMap<>();
        params.put("USERNAME", username);
        if (!TextUtils.isEmpty(password)) {
            // An empty or null password is left out. Otherwise it is Base64 encoded with the
            // default flags, which add a trailing newline.
            params.put("PASSWORD",
                    Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        }
        params.put("P_VER", "6");
        params.put("C_VER", SystemUtils.getVersionCode());
        params.put("encode_type", "1");
        params.put("MOBIL_NO", SystemUtils.getPhoneNumber());
        params.put("DEVICE_NUMBER", SystemUtils.getDeviceId());
        try {
            // An exception while building the request, such as one from a malformed base URL, is
            // reported as an address configuration error instead of being thrown.
            OkHttpUtils.post().params(params).url(baseUrl + "/mobile/login.php")
                    .build().execute(this);
        } catch (Exception e) {
            callback.onFailure("地址配置错误,请检查IP地址配置!");
        }
    }

    @Override
    public void requestBindDevice(String uid, String sessionId,
                                        String baseUrl, LoginCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("MOBIL_NO", SystemUtils.getPhoneNumber());
        params.put("DEVICE_NUMBER", SystemUtils.getDeviceId());
        params.put("UID", uid);
        params.put("P", sessionId);
        try {
            OkHttpUtils.post().params(params)
                    .url(baseUrl + "/mobile/binding.php").build()
                    .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onFailure(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The parsed reply goes to the same onSuccess used for login replies.
                    callback.onSuccess(JSON.parseObject(response));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("地址配置错误,请检查IP地址配置!");
        }
    }

    @Override
    public String parseNetworkResponse(Response response, int magic) {
        final HttpUrl hosturl = response.request().url();

        // 保存网络访问地址
        String site = hosturl.scheme() + "://" + hosturl.host() + ":" + hosturl.port();
        SystemConfigPrefs.commitString(BaseApplication.getAppContext(),
                "network_ip", site);

        try {
            // A body read failure returns an empty string, which then fails onResponse's parse or
            // null check and is reported as a server error.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onError(Call request, Exception e, int id) {
        if (callback != null) {
            callback.onFailure("登录失败，请检查网络环境设置！");
        }
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject loginData;
        try {
            // A null parse result and a parse exception report the same server error text.
            loginData = JSON.parseObject(response);
            if (loginData == null) {
                callback.onFailure("登录失败，请检查服务器错误");
                return;
            }
            callback.onSuccess(loginData);
        } catch (Exception e) {
            callback.onFailure("登录失败，请检查服务器错误");
            e.printStackTrace();
        }
    }
}
