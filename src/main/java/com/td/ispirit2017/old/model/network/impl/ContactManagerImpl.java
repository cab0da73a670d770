/*
 * Builds address-book requests to address/data.php, choosing the operation by ATYPE: getPsnList
 * for the list, getDetail with Q_ID for one person.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;
import android.text.TextUtils;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.ContactManager;

public class ContactManagerImpl extends BaseNetworkManager implements ContactManager {
    public ContactManagerImpl(GetDataCallback callBack, Context context) {
        super(callBack, context);
    }

    @Override
    public void getAllPerson(String kword) {
        initParams();
        mParams.put("ATYPE", "getPsnList");
        // TextUtils.isEmpty is true for both null and "", so either requests the unfiltered list
        // with no KWORD field.
        if (!TextUtils.isEmpty(kword)) {
            mParams.put("KWORD", kword);
        }
        sendPost("/mobile/address/data.php", mParams);
    }

    @Override
    public void getOnePersonInfo(String id) {
        initParams();
        mParams.put("ATYPE", "getDetail");
        mParams.put("Q_ID", id);
        sendPost("/mobile/address/data.php", mParams);
    }
}
