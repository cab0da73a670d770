/*
 * Callback contract for a message operation: error with code, progress, success and read.
 */
package com.td.ispirit2017.chat.chat_bean.call;

public interface TDMessageCallBack {
    void onError(int code, String error);

    void onProgress(int progress, String status);

    void onSuccess();

    void onRead();
}
