/*
 * Loads notifications of one STYPE from notify/data.php: the first page, more items after a count
 * already shown, or items newer than a known id and send time. Each call sets A to loadList,
 * getMore or getNew and keeps ATYPE refreshList.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.api.service.NotifyService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class NotifyServiceImpl extends NetCallback implements NotifyService {
    public NotifyServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void loadList(String STYPE) {
        initParams();
        params.put("A", "loadList");
        params.put("STYPE", STYPE);
        params.put("ATYPE", "refreshList");
        sendPost("/mobile/notify/data.php", params);
    }

    @Override
    public void loadMore(int currIndex, String STYPE) {
        initParams();
        params.put("A", "getMore");
        params.put("STYPE", STYPE);
        // currIndex is sent as a decimal string, e.g. 10 becomes "10".
        params.put("CURRITERMS", currIndex + "");
        params.put("ATYPE", "refreshList");
        sendPost("/mobile/notify/data.php", params);
    }

    @Override
    public void loadNew(int latest_id, String send_time, String STYPE) {
        initParams();
        params.put("A", "getNew");
        // latest_id is an int here and is converted to a string the same way.
        params.put("LATEST_ID", latest_id + "");
        params.put("ATYPE", "refreshList");
        params.put("STYPE", STYPE);
        params.put("SEND_TIME", send_time);
        sendPost("/mobile/notify/data.php", params);
    }
}
