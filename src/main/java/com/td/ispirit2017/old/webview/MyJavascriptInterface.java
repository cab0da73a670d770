/*
 * Registry of CallBackFunction handlers keyed by string; page JavaScript calls onResultForScript,
 * which passes the value to the handler stored under that key.
 */
package com.td.ispirit2017.old.webview;

import android.webkit.JavascriptInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyJavascriptInterface {

    /**
     * Synchronized because JavaScript-bridge calls arrive off the UI thread while Java code
     * changes the keys.
     */
    final Map<String, CallBackFunction> map = Collections.synchronizedMap(new HashMap<String, CallBackFunction>());

    public void addCallback(String key, CallBackFunction callBackFunction) {
        map.put(key, callBackFunction);
    }

    public CallBackFunction getCallBack(String key) {
        return map.get(key);
    }

    public void removeCallBack(String key) {
        map.remove(key);
    }

    @JavascriptInterface
    public void onResultForScript(String key, String value) {
        CallBackFunction callBackFunction = map.get(key);
        // Unknown keys are ignored; a handler stays registered after use until removeCallBack.
        if (callBackFunction != null) {
            callBackFunction.onCallBack(value);
        }
    }
}
