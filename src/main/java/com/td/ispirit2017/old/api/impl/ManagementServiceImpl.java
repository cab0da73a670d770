/*
 * Loads a management list and its following pages from management/data.php. The first load uses
 * refreshList, and later pages use getNextList with the last id already shown.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.api.service.ManagementService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class ManagementServiceImpl extends NetCallback implements ManagementService {
    public ManagementServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void loadList() {
        initParams();
        params.put("A", "loadList");
        params.put("ATYPE", "refreshList");
        sendPost("/mobile/management/data.php", params);
    }

    @Override
    public void loadNext(int LAST_ID) {
        initParams();
        params.put("ATYPE", "getNextList");
        params.put("A", "loadList");
        // The int id goes under Q_ID as a decimal string, e.g. 57 becomes "57".
        params.put("Q_ID", LAST_ID + "");
        sendPost("/mobile/management/data.php", params);
    }
}
