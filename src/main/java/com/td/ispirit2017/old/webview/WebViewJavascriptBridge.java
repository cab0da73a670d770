/*
 * Package-private contract for sending a string to the page, with an optional reply callback.
 */
package com.td.ispirit2017.old.webview;

interface WebViewJavascriptBridge {

    void send(String data);

    void send(String data, CallBackFunction responseCallback);
}
