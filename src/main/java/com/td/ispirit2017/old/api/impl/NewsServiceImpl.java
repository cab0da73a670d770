/*
 * Pulls news of one STYPE from news/data.php in three ways that differ by A: loadList for the
 * first page, getMore with the number of items already held, and getNew with the newest id and
 * send time. All three carry ATYPE refreshList.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.api.service.NewsService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class NewsServiceImpl extends NetCallback implements NewsService {
    public NewsServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void loadNews(String STYPE) {
        initParams();
        params.put("A", "loadList");
        params.put("ATYPE", "refreshList");
        params.put("STYPE", STYPE);
        sendPost("/mobile/news/data.php", params);
    }

    @Override
    public void loadMoreNews(String currItems, String STYPE) {
        initParams();
        params.put("A", "getMore");
        params.put("ATYPE", "refreshList");
        // currItems arrives as a string and is passed through unchanged, where the email and
        // notify services convert an int.
        params.put("CURRITERMS", currItems);
        params.put("STYPE", STYPE);
        sendPost("/mobile/news/data.php", params);
    }

    @Override
    public void loadLatestNews(String send_time, String latest_id, String STYPE) {
        initParams();
        params.put("A", "getNew");
        params.put("LATEST_ID", latest_id);
        params.put("ATYPE", "refreshList");
        params.put("SEND_TIME", send_time);
        params.put("STYPE", STYPE);
        sendPost("/mobile/news/data.php", params);
    }
}
