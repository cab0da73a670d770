/*
 * Builds management-center requests to management/data.php: the first page with ATYPE refreshList,
 * later pages with ATYPE getNextList and a Q_ID.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.ManagerCenterManager;

public class ManagerCenterManagerImpl extends BaseNetworkManager implements ManagerCenterManager {
    public ManagerCenterManagerImpl(GetDataCallback callBack, Context context) {
        super(callBack, context);
    }

    @Override
    public void getAllData() {
        initParams();
        mParams.put("A", "loadList");
        mParams.put("ATYPE", "refreshList");
        sendPost("/mobile/management/data.php", mParams);
    }

    @Override
    public void getListById(int qid) {
        initParams();
        mParams.put("ATYPE", "getNextList");
        mParams.put("A", "loadList");
        // The id is sent as text, so 42 becomes "42".
        mParams.put("Q_ID", qid + "");
        sendPost("/mobile/management/data.php", mParams);
    }
}
