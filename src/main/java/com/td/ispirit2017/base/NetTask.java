package com.td.ispirit2017.base;

import android.os.Bundle;

import com.td.ispirit2017.Selectable;
import com.tencent.mars.MarsTaskWrapper;

/**
 * The constructor fills properties through overridable getters, so subclass overrides run before
 * the subclass's own fields are set. By default only the long link is enabled.
 */
public abstract class NetTask<T> extends MarsTaskWrapper.Stub implements Selectable, MarsTaskWrapper {
    private Bundle properties = new Bundle();
    public T data;

    public NetTask(T data) {
        setEndpoint(getDefaultHost(), "");
        setShortSupport(false);
        setLongSupport(true);
        setCmdId(getCmdId());
        setNeedAck(isNeedAck());
        setNeedEncry(isNeedEncry());
        this.data = data;
    }

    /**
     * host 和 cgiPath将决定请求发往哪一个url
     *
     * @param host    IP 或者 域名，空串时存为null
     * @param cgiPath cgi地址
     * @return NetTask 方便后续链式调用
     */
    public NetTask setEndpoint(String host, String cgiPath) {
        // An empty host is stored as null; the default host comes from BaseApplication.IM_ADDRESS.
        properties.putString("host", "".equals(host) ? null : host);
        properties.putString("cgi_path", cgiPath);
        return this;
    }

    /**
     * 设置走短链
     */
    public NetTask setShortSupport(boolean shortSupport) {
        properties.putBoolean("short_support", shortSupport);
        return this;
    }

    /**
     * 设置走长链
     */
    public NetTask setLongSupport(boolean longSupport) {
        properties.putBoolean("long_support", longSupport);
        return this;
    }

    /**
     * 设置命令号
     */
    public NetTask setCmdId(int cmdId) {
        properties.putInt("cmd_id", cmdId);
        return this;
    }

    /**
     * 设置是否需要ack
     */
    public NetTask setNeedAck(boolean needAck) {
        properties.putBoolean("need_ack", needAck);
        return this;
    }

    @Override
    public Bundle getProperties() {
        return properties;
    }

    public String getDefaultHost() {
        return BaseApplication.IM_ADDRESS;
    }

    public NetTask setNeedEncry(boolean needEncry) {
        return this;
    }

    public boolean isNeedEncry() {
        return true;
    }

    /**
     * Like BaseTask's longChannelSupport: the constructor fixes the long link whatever this says.
     */
    public boolean isLongSupport() {
        return true;
    }
}
