/*
 * Network side of login: both requests report their result later through LoginCallback, either as
 * the parsed JSON reply or as a failure message.
 */
package com.td.ispirit2017.module.login;

import com.alibaba.fastjson.JSONObject;

public interface LoginApi {

    void requestLogin(String userName, String userPass, String serverAddress, LoginApi.LoginCallback callback);

    void requestBindDevice(String uid, String sessionId, String serverAddress, LoginApi.LoginCallback callback);


    interface LoginCallback {

        void onSuccess(JSONObject json);

        void onFailure(String message);
    }
}
