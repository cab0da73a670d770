package com.td.ispirit2017.old.webview;

interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
