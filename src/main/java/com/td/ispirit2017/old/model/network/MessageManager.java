package com.td.ispirit2017.old.model.network;

/**
 * 消息相关处理
 */
public interface MessageManager {

    //新建讨论组
    void newDisc(String userList, String discName);

}
