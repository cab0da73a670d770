/*
 * putCallback, getCallback and removeCallback each pass the key straight to the matching inherited
 * MyJavascriptInterface method.
 */
package com.td.ispirit2017.old.webview;

/**
 * 以 "Android" 名注入网页的回调登记表：网页通过 onResultForScript(key, value) 触发按 key 保存的回调。
 */
public class AndroidJsInterface extends MyJavascriptInterface {

    public void putCallback(String key, JsCallback callback) {
        addCallback(key, callback);
    }

    public CallBackFunction getCallback(String key) {
        return getCallBack(key);
    }

    public void removeCallback(String key) {
        removeCallBack(key);
    }
}
