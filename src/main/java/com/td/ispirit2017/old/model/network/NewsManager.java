package com.td.ispirit2017.old.model.network;

/**
 * News requests; each call takes the user's login token explicitly.
 */
public interface NewsManager {
    //全网新闻
    //获取所有数据
    void getNewList(String userLoginToken);
    //分页获取所有数据
    void getNewMore(String userToken, String maxId);

    void getNewNew(String mUserLoginToken, String latestId, String updateTime);

}
