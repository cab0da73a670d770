/*
 * Callback type that hands a single text string to onText.
 */
package com.evtania.app.support.callback;

/**
 * 带文本参数的Callback接口
 */

public interface TextCallback extends Callback{
    void onText(String text);
}
