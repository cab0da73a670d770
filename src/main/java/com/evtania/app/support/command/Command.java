/*
 * Base class for document commands. It listens for service messages, keeps only those from the
 * kt_document service that carry a data bundle, and hands their what code and bundle to
 * onCommandResult for subclasses to interpret. Subclasses that handle results clear the pending
 * flag when their result arrives, and CommandRegistry reads that flag to decide on release.
 */
package com.evtania.app.support.command;

import android.os.Bundle;
import android.os.Message;

import com.evtania.app.service.NoOpServiceGroupListener;
import com.evtania.app.support.callback.Callback;

/**
 * 命令抽象类
 */
@SuppressWarnings("ALL")
public abstract class Command extends NoOpServiceGroupListener {

    /**
     * Subclasses check its runtime type before invoking it, so a callback of the wrong kind is
     * silently skipped.
     */
    protected Callback callback;
    protected boolean pending;

    public abstract String getName();

    @Override
    public void onServiceMessage(String label, String action, Message msg) {
        /*
         * 服务消息接收，处理请移步子类做详细的工作
         */
        if (label.equals("kt_document")) {

            Bundle data = msg.getData();

            if (data != null) {

                onCommandResult(msg.what, data);
            }
        }
    }

    protected void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    /*
     * 收到命令结果
     */
    protected void onCommandResult(int what, Bundle args) {
        // Default do nothing
    }

    /*
     * 释放命令占有的资源
     */
    protected void release() {
        // Default do nothing
    }
}
