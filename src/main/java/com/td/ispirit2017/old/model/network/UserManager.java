/*
 * Declares a re-login request and a request for temporary permission with a message.
 */
package com.td.ispirit2017.old.model.network;

public interface UserManager {
    //重新登录请求
    void reLogin();
    //临时权限
    void applyPermission(String content);
}
