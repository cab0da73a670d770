package com.td.ispirit2017.old.webview;

/**
 * 网页桥接调用的回调：把结果（通常是 JSON 字符串）交回给网页。
 */
public interface JsCallback extends CallBackFunction {
}
