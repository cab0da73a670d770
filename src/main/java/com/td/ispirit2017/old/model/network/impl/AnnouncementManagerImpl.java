/*
 * Builds announcement requests for a type and posts them to notify/data.php through the base
 * manager, whose callback receives the result. Each method calls initParams, fills mParams with an
 * A action, ATYPE refreshList and STYPE, then calls sendPost; the three differ only in the action
 * and the paging keys.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.AnnouncementManager;

public class AnnouncementManagerImpl extends BaseNetworkManager implements AnnouncementManager {
    public AnnouncementManagerImpl(GetDataCallback callBack, Context context) {
        super(callBack, context);
    }

    @Override
    public void getAnnouncement(String stype) {
        initParams();
        mParams.put("A", "loadList");
        mParams.put("STYPE", stype);
        mParams.put("ATYPE", "refreshList");
        sendPost("/mobile/notify/data.php", mParams);
    }

    @Override
    public void getMoreAnnouncement(int currItem, String stype) {
        initParams();
        mParams.put("A", "getMore");
        mParams.put("STYPE", stype);
        // The count is sent as text, so 20 becomes "20".
        mParams.put("CURRITERMS", currItem + "");
        mParams.put("ATYPE", "refreshList");
        sendPost("/mobile/notify/data.php", mParams);
    }

    @Override
    public void getNewAnnouncement(int lattestItem, String updateTime, String stype) {
        initParams();
        mParams.put("A", "getNew");
        // getNew sends the newest id and its send time instead of an item count.
        mParams.put("LATEST_ID", lattestItem + "");
        mParams.put("ATYPE", "refreshList");
        mParams.put("STYPE", stype);
        mParams.put("SEND_TIME", updateTime);
        sendPost("/mobile/notify/data.php", mParams);
    }
}
