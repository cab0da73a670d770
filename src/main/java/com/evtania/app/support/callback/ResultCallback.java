/*
 * Callback type reporting a pass flag together with a reason string.
 */
package com.evtania.app.support.callback;

public interface ResultCallback extends Callback{
    void onResult(boolean pass, String reason);
}
