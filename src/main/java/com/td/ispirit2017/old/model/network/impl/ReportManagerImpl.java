/*
 * Posts three report-listing requests, each starting with initParams. One goes to the reportshop
 * data script with A loadList and ATYPE refreshList. The other two add no parameters of their own.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.ReportManager;

public class ReportManagerImpl extends BaseNetworkManager implements ReportManager {
    public ReportManagerImpl(GetDataCallback callBack, Context context) {
        super(callBack, context);
    }

    @Override
    public void getAllData() {
        initParams();
        mParams.put("A", "loadList");
        mParams.put("ATYPE", "refreshList");
        sendPost("/mobile/reportshop/data.php", mParams);
    }

    @Override
    public void getAllErpData() {
        initParams();
        // The gbk query part rides on the URL itself; nothing is put into mParams here after
        // initParams.
        sendPost("/mobile/reportshop/apps/jinxiaocun/get_data.php?gbk",mParams);
    }

    @Override
    public void getAllModeData() {
        initParams();
        sendPost("/general/appbuilder/web/appcenter/appdata/info2",mParams);
    }
}
