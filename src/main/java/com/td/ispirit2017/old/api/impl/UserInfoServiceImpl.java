/*
 * Fetches user profiles. Keyword search goes to the contact-list script with isuser_info set,
 * while listing, refresh, paging and single-profile loads post to user_info/data.php keyed by A
 * and ATYPE.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.api.service.UserInfoService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class UserInfoServiceImpl extends NetCallback implements UserInfoService {
    public UserInfoServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void searchUsers(String keyword) {
        initParams();
        // keyword is sent as given, with no empty check, unlike the address search.
        params.put("KWORD", keyword);
        params.put("isuser_info", "1");
        sendPost("/mobile/inc/get_contactlist.php", params);
    }

    @Override
    public void loadUsers() {
        initParams();
        params.put("ATYPE", "refreshList");
        params.put("A", "loadList");
        sendPost("/mobile/user_info/data.php", params);

    }

    @Override
    public void loadNewUsers(String latest_id) {
        initParams();
        params.put("ATYPE", "refreshList");
        params.put("A", "getNew");
        params.put("LATEST_ID", latest_id);
        sendPost("/mobile/user_info/data.php", params);
    }

    @Override
    public void loadMoreUsers(int currIndex) {
        initParams();
        params.put("ATYPE", "refreshList");
        params.put("A", "getMore");
        // currIndex becomes a decimal string, e.g. 30 gives "30".
        params.put("CURRITERMS", String.valueOf(currIndex));
        sendPost("/mobile/user_info/data.php", params);
    }

    @Override
    public void loadUserInfo(String q_id) {
        initParams();
        params.put("ATYPE", "getUserInfo");
        // A profile load carries only ATYPE getUserInfo and Q_ID; no A value is set.
        params.put("Q_ID", q_id);
        sendPost("/mobile/user_info/data.php", params);
    }
}
