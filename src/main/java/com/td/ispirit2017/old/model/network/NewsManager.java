package com.td.ispirit2017.old.model.network;

/**
 * News requests; each call takes the news type (STYPE) explicitly.
 */
public interface NewsManager {
    //全网新闻
    //获取所有数据
    void getNewList(String newsType);
    //分页获取所有数据
    void getNewMore(String size, String newsType);

    void getNewNew(String sendTime, String latestId, String newsType);

}
