/*
 * Ignores the data and, if a callback is given, answers with a fixed reply: status "0", message
 * "no handler".
 */
package com.td.ispirit2017.old.webview;

/**
 * 处理网页发来的未指明处理器名的消息。
 */
public class DefaultBridgeHandler implements BridgeHandler {

    @Override
    public void handler(String data, JsCallback function) {
        if (function != null) {
            function.onCallBack("{\"status\":\"0\",\"message\":\"no handler\"}");
        }
    }
}
