/*
 * Builds community-feed requests against the sns endpoints and hands them to the base manager's
 * sendPost. Most methods call initParams and put form fields in mParams; getcommunityInfo and
 * getMore instead encode the page, global flag, session or post id in the query string and pass
 * null as the parameter map. Posting builds one multipart part per file path.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.CommunityManager;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommunityManagerImpl extends BaseNetworkManager implements CommunityManager {
    public CommunityManagerImpl(GetDataCallback callBack, Context context) {
        super(callBack, context);
    }


    @Override
    public void getHomePageList() {
        initParams();
        sendPost("/mobile/sns/data.php?curpage=1&pagelimit=10", mParams);
    }

    @Override
    public void upvote(String action, String fid) {
        initParams();
        mParams.put("action", action);
        mParams.put("fid", fid);
        sendPost("/mobile/sns/upvote.php", mParams);
    }

    @Override
    public void sendNewCommunity(String content, List<String> filePaths) {
        try {
            initParams();
            List<FileExtBean> list = null;
            // A null or empty path list leaves list null, so the post carries text only; each file
            // becomes part uploadedfile_0, uploadedfile_1 and so on, named by its own file name.
            if (filePaths != null && filePaths.size() > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < filePaths.size(); i++) {
                    File file = new File(filePaths.get(i));
                    FileExtBean bean = new FileExtBean(file.getName(), "uploadedfile_" + i, file);
                    list.add(bean);
                }
            }
            mParams.put("text", content);
            sendPost("/mobile/sns/post.php", mParams, list);
        } catch (Exception e) {
            // Failures here are only printed; onError is not called as it is when sending mail.
            e.printStackTrace();
        }

    }

    @Override
    public void searchCommunity(String content, String action, String fid, String toId, String cid) {
        initParams();
        mParams.put("text", content);
        mParams.put("action", action);
        mParams.put("fid", fid);
        mParams.put("toid", toId);
        mParams.put("cid", cid);
        sendPost("/mobile/sns/op_comment.php", mParams);
    }

    @Override
    public void getCommunityList() {
        initParams();
        // This differs from the home list only by global=1; both ask for page 1 with 10 per page.
        sendPost("/mobile/sns/data.php?curpage=1&pagelimit=10&global=1", mParams);
    }

    @Override
    public void getcommunityInfo(String fid) {
        // The stored psession goes in the P query field with the post id in fid, since no
        // parameter map is sent.
        String psession = SystemConfigPrefs.getString(BaseApplication.getContext(), "psession");
        sendPost("/mobile/sns/get_comment.php?P=" + psession + "&fid=" + fid, null);
    }

    @Override
    public void getMore(int showPage, int global) {
        // global 0 leaves the flag out; any other value adds it, so page 3 with global 1 gives
        // curpage=3&pagelimit=10&global=1.
        if (global == 0) {
            sendPost("/mobile/sns/data.php?curpage=" + showPage + "&pagelimit=10", null);
        } else {
            sendPost("/mobile/sns/data.php?curpage=" + showPage + "&pagelimit=10&global=1", null);
        }

    }
}
