package com.evtania.app.support.callback;

public interface StatusCallback extends Callback {
    /**
     *
     * @param code 状态码
     * @param reason 原因
     * @param initiativeCall 是否主动调用
     */
    void onStatus(int code, String reason, boolean initiativeCall);
}
