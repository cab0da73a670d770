/*
 * Callback type that delivers a single int code through onCode.
 */
package com.evtania.app.support.callback;

public interface CodeCallback extends Callback {
    void onCode(int code);
}
