/*
 * Posts contact and user-info requests after initParams. The keyword overload of getAllPerson goes
 * to /mobile/inc/get_contactlist.php with KWORD and isuser_info 1. Every other method posts to
 * /mobile/user_info/data.php. They choose the action through A (loadList, getNew, getMore) or, for
 * getUserInfo, through ATYPE alone.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.SearchPersonManager;

public class SearchPersonManagerImpl extends BaseNetworkManager implements SearchPersonManager {
    public SearchPersonManagerImpl(GetDataCallback callBack, Context context) {
        super(callBack, context);
    }

    @Override
    public void getAllPerson(String keyword) {
        initParams();
        mParams.put("KWORD", keyword);
        mParams.put("isuser_info", "1");
        sendPost("/mobile/inc/get_contactlist.php", mParams);
    }

    @Override
    public void getAllPerson() {
        initParams();
        mParams.put("ATYPE", "refreshList");
        mParams.put("A", "loadList");
        sendPost("/mobile/user_info/data.php", mParams);
    }

    @Override
    public void getNew(String LATEST_ID) {
        initParams();
        mParams.put("ATYPE", "refreshList");
        mParams.put("A", "getNew");
        mParams.put("LATEST_ID", LATEST_ID);
        sendPost("/mobile/user_info/data.php", mParams);
    }

    @Override
    public void getMore(int mListSize) {
        initParams();
        mParams.put("ATYPE", "refreshList");
        mParams.put("A", "getMore");
        // The int count becomes text, so a list size of 20 is sent as CURRITERMS "20".
        mParams.put("CURRITERMS", String.valueOf(mListSize));
        sendPost("/mobile/user_info/data.php", mParams);
    }

    @Override
    public void getUserInfo(String Q_ID) {
        initParams();
        // No A is sent here; ATYPE getUserInfo with Q_ID alone drives the request.
        mParams.put("ATYPE", "getUserInfo");
        mParams.put("Q_ID", Q_ID);
        sendPost("/mobile/user_info/data.php", mParams);
    }
}
