/*
 * A listener passed to each service implementation's NetCallback constructor, with hooks for
 * start, a string result and a failure message.
 */
package com.td.ispirit2017.old.callback;

public interface ResultCallback {
    void onStart();

    void onSuccess(String result);

    void onFailure(String msg);
}
