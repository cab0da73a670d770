/*
 * Base for login steps that drive a login view from stored login settings: each subclass decides
 * in execute what the view shows, and sendRequest performs the actual login call.
 */
package com.td.ispirit2017.module.login.task;

import com.td.ispirit2017.module.login.LoginApi;
import com.td.ispirit2017.module.login.LoginContract;
import com.td.ispirit2017.module.login.LoginRequester;
import com.td.ispirit2017.module.login.LoginSettings;

/**
 * 一个简单的登录任务
 */
public abstract class BaseLoginTask {
    LoginSettings loginInfo;     //登陆数据
    LoginContract.LoginView callback;  //控制View的接口
    LoginApi client;

    public BaseLoginTask(LoginSettings loginInfo, LoginContract.LoginView callback) {
        this.loginInfo = loginInfo;
        this.callback = callback;
        client = new LoginRequester();
    }

    /**
     * 发送登陆请求
     */
    public void sendRequest(LoginSettings loginInfo, LoginContract.LoginView callback, LoginApi.LoginCallback httpCallback) {
        // Uses its arguments, not the fields, so a caller may pass other settings or another view;
        // the loading indicator is shown before the request starts.
        callback.showLoading();
        client.requestLogin(
                loginInfo.getUsername(),
                loginInfo.getPassword(),
                loginInfo.getCurrentAddress(),
                httpCallback);
    }


    public abstract void execute();

}
