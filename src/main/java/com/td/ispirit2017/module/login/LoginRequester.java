package com.td.ispirit2017.module.login;

import android.text.TextUtils;
import android.util.Base64;

import c.ac;
import c.t;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoginRequester extends com.b.a.a.b.c_2 implements LoginApi {
    private LoginCallback callback;

    @Override
    public Object b(ac response, int magic) {
        return a(response, magic);
    }

    @Override
    public void requestLogin(String username, String password, String baseUrl,
                                  LoginCallback callback) {
        this.callback = callback;

        final Map<String, String> params = new HashMap<>();
        params.put("USERNAME", username);
        if (!TextUtils.isEmpty(password)) {
            params.put("PASSWORD",
                    Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        }
        params.put("P_VER", "6");
        params.put("C_VER", SystemUtils.getVersionCode());
        params.put("encode_type", "1");
        params.put("MOBIL_NO", SystemUtils.getPhoneNumber());
        params.put("DEVICE_NUMBER", SystemUtils.getDeviceId());
        try {
            com.b.a.a.a_2.e().a(params).a(baseUrl + "/mobile/login.php")
                    .a().b(this);
        } catch (Exception e) {
            callback.onFailure("地址配置错误,请检查IP地址配置!");
        }
    }

    @Override
    public void requestFingerprintLogin(String uid, String baseUrl,
                                        String pwd, LoginCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("MOBIL_NO", SystemUtils.getPhoneNumber());
        params.put("DEVICE_NUMBER", SystemUtils.getDeviceId());
        params.put("UID", uid);
        params.put("P", pwd);
        try {
            com.b.a.a.a_2.e().a(params)
                    .a(baseUrl + "/mobile/binding.php").a()
                    .b(new com.b.a.a.b.c_2() {
                @Override
                public void a(c.e_2 call, Exception e, int id) {
                    callback.onFailure(e.getMessage());
                }

                @Override
                public void a(String response, int id) {
                    callback.onSuccess(JSON.parseObject(response));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String a(ac response, int magic) {
        final t hosturl = response.a().a();

        // 保存网络访问地址
        String site = hosturl.b() + "://" + hosturl.f() + ":" + hosturl.g();
        SystemConfigPrefs.commitString(BaseApplication.getAppContext(),
                "network_ip", site);

        try {
            return response.f().f();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void a(c.e_2 request, Exception e, int id) {
        if (callback != null) {
            callback.onFailure("登录失败，请检查网络环境设置！");
        }
    }

    @Override
    public void a(String response, int id) {
        JSONObject loginData;
        try {
            loginData = JSON.parseObject(response);
            callback.onSuccess(loginData);
        } catch (Exception e) {
            callback.onFailure("登录失败，请检查服务器错误");
            e.printStackTrace();
        }
    }
}
