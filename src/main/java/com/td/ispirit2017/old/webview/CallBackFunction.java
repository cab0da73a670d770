/*
 * Single-method string callback, annotated so WebView JavaScript can invoke it.
 */
package com.td.ispirit2017.old.webview;

import android.webkit.JavascriptInterface;

public interface CallBackFunction {

    @JavascriptInterface
    void onCallBack(String data);
}
