/*
 * Receives the outcome of a data request: a success string, an error message, or a signal that the
 * user must log in again.
 */
package com.td.ispirit2017.old.callback;

public interface GetDataCallback {
    void onSuccess(String data);
    void onError(String message);
    void onReLogin();
}
