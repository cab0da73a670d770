/*
 * Base for Mars tasks: it keeps the task settings that Mars reads from getProperties in a Bundle,
 * fills them in the constructor from the TaskProperty hooks, and carries an entity for the
 * subclass.
 */
package com.td.ispirit2017.base;

import android.os.Bundle;

import com.td.ispirit2017.MarsTaskWrapper;
import com.td.ispirit2017.TaskProperty;

/**
 * Mars消息接受处理基类
 */
public abstract class BaseTask<T> extends MarsTaskWrapper.Stub implements MarsTaskWrapper, TaskProperty {
    /**
     * Bundle handed to Mars by getProperties; the setters below write their keys into it.
     */
    private Bundle properties = new Bundle();
    public T entity;

    /**
     * host, cmdID, isNeedACk and isNeedEncry are called before entity is assigned and before
     * subclass fields are set, so overrides must not rely on either.
     */
    public BaseTask(T entity) {
        setHttpRequest(host(), "");
        setShortChannelSupport(false);
        setLongChannelSupport(true);
        setCmdID(cmdID());
        setNeedAck(isNeedACk());
        setNeedEncry(isNeedEncry());
        this.entity = entity;
    }

    @Override
    public Bundle getProperties() {
        return properties;
    }

    public BaseTask setHttpRequest(String host, String cgiPath) {
        // An empty host is stored as null rather than as an empty string.
        properties.putString("host", "".equals(host) ? null : host);
        properties.putString("cgi_path", cgiPath);
        return this;
    }

    public BaseTask setShortChannelSupport(boolean support) {
        properties.putBoolean("short_support", support);
        return this;
    }

    public BaseTask setLongChannelSupport(boolean support) {
        properties.putBoolean("long_support", support);
        return this;
    }

    public BaseTask setCmdID(int cmdID) {
        properties.putInt("cmd_id", cmdID);
        return this;
    }

    public BaseTask setNeedAck(boolean isNeed) {
        properties.putBoolean("need_ack", isNeed);
        return this;
    }

    public BaseTask setNeedEncry(boolean isNeed) {
        return this;
    }

    @Override
    public String path() {
        return "";
    }

    @Override
    public boolean longChannelSupport() {
        return true;
    }

    @Override
    public boolean shortChannelSupport() {
        return false;
    }

    @Override
    public abstract void onTaskEnd(final int errType, final int errCode);

    @Override
    public String host() {
        return BaseApplication.IM_ADDRESS;
    }

    @Override
    public boolean isNeedEncry() {
        return true;
    }
}
