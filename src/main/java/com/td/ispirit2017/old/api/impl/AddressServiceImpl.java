/*
 * Builds contact-book requests that both post to address/data.php and differ only by ATYPE: one
 * searches the person list, the other loads one contact's detail. The ResultCallback given to the
 * constructor is handed to NetCallback.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.api.service.AddressService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class AddressServiceImpl extends NetCallback implements AddressService {
    public AddressServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void searchContacts(String keyword) {
        initParams();
        params.put("ATYPE", "getPsnList");
        // KWORD is sent only for a non-empty keyword, so a null or "" search posts ATYPE alone.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("KWORD", keyword);
        }
        sendPost("/mobile/address/data.php", params);
    }


    @Override
    public void loadContactDetail(String q_id) {
        initParams();
        params.put("ATYPE", "getDetail");
        params.put("Q_ID", q_id);
        sendPost("/mobile/address/data.php", params);
    }
}
