/*
 * Callback contract taking a data string and a JsCallback for replying.
 */
package com.td.ispirit2017.old.webview;

public interface BridgeHandler {
    void handler(String data, JsCallback function);
}
