/*
 * Callback type that hands a single string to onString.
 */
package com.evtania.app.support.callback;

/**
 * 带参数StringCallback接口
 */

public interface StringCallback extends Callback {
    void onString(String string);
}
