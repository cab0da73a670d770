/*
 * Builds news-list requests for a single server script. Each method calls initParams, then fills
 * the inherited mParams map with an action A, ATYPE refreshList and the news type STYPE. It then
 * posts the map through sendPost to /mobile/news/data.php. The three actions are a first load
 * (loadList), a paging fetch (getMore) and a fetch of newer items (getNew).
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.NewsManager;

public class NewsManagerImpl extends BaseNetworkManager implements NewsManager {

    public NewsManagerImpl(GetDataCallback callBack, Context mContext) {
        super(callBack, mContext);
    }

    @Override
    public void getNewList(String news_type) {
        initParams();
        mParams.put("A", "loadList");
        mParams.put("ATYPE", "refreshList");
        mParams.put("STYPE", news_type);
        sendPost("/mobile/news/data.php", mParams);
    }

    @Override
    public void getNewMore(String size, String news_type) {
        initParams();
        mParams.put("A", "getMore");
        mParams.put("ATYPE", "refreshList");
        // The size string is passed through unchanged as CURRITERMS, beside the same STYPE the
        // list was loaded with.
        mParams.put("CURRITERMS", size);
        mParams.put("STYPE", news_type);
        sendPost("/mobile/news/data.php", mParams);
    }

    @Override
    public void getNewNew(String sendTime, String latestId, String news_type) {
        initParams();
        mParams.put("A", "getNew");
        // getNew pairs LATEST_ID with SEND_TIME; both strings go out unchanged.
        mParams.put("LATEST_ID", latestId);
        mParams.put("ATYPE", "refreshList");
        mParams.put("SEND_TIME", sendTime);
        mParams.put("STYPE", news_type);
        sendPost("/mobile/news/data.php", mParams);
    }
}
