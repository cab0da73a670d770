package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.MessageManager;

public class MessageManagerImpl extends BaseNetworkManager implements MessageManager {

    public MessageManagerImpl(GetDataCallback callBack, Context context) {
        super(callBack, context);
    }

    /**
     * Creates a discussion group from the given member list and name, with an empty remark.
     */
    @Override
    public void newDisc(String userList, String groupName) {
        // Resets params before adding fields, so fields from earlier requests are not sent again.
        initParams();
        params.addBodyParameter("ATYPE", "disc_group_new");
        params.addBodyParameter("DISC_GROUP_UID", userList);
        params.addBodyParameter("DISC_GROUP_NAME", groupName);
        params.addBodyParameter("REMARK", "");
        sendPost("/mobile/ls_group/data.php", params);
    }

}
