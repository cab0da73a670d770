/*
 * Handler that MarsServiceProxy calls for pushes under its command id.
 */
package com.td.ispirit2017.im.remote;

/**
 * 推送消息处理接口
 */
public interface PushMessageHandler {

    void process(PushMessage message);
}
