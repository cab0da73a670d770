/*
 * Talks to the social feed. It loads the personal or global feed in pages of 10, loads and posts
 * comments, toggles upvotes, and posts new entries with optional files as a multipart upload.
 * Paging and the global flag go in the URL query, and other fields go in params. loadComments and
 * loadFeedPage skip initParams and pass null params, so everything they send is in the URL.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.old.api.service.SnsService;
import com.td.ispirit2017.old.callback.ResultCallback;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SnsServiceImpl extends NetCallback implements SnsService {
    public SnsServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void loadFeed() {
        initParams();
        // The first page is fixed at curpage 1 with pagelimit 10; later pages go through
        // loadFeedPage.
        sendPost("/mobile/sns/data.php?curpage=1&pagelimit=10", params);
    }

    @Override
    public void upvote(String action, String fid) {
        initParams();
        params.put("action", action);
        params.put("fid", fid);
        sendPost("/mobile/sns/upvote.php", params);
    }


    @Override
    public void postFeed(String content, List<String> filePath) {

        try {
            initParams();

            List<FileExtBean> fileExtBeans = null;
            // With a null or empty list no files are attached, and uploadFiles gets null.
            if (filePath != null && filePath.size() > 0) {
                fileExtBeans = new ArrayList<>();
                for (int i = 0; i < filePath.size(); i++) {
                    File file = new File(filePath.get(i));
                    // Each part is named uploadedfile_ plus its index and keeps the file's own
                    // name, e.g. a second path "/p/a.jpg" becomes part uploadedfile_1 named
                    // "a.jpg".
                    FileExtBean fileExtBean = new FileExtBean(file.getName(), "uploadedfile_" + i, file);
                    fileExtBeans.add(fileExtBean);

                }
            }
            params.put("text", content);
            uploadFiles("/mobile/sns/post.php", params, fileExtBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitComment(String text, String action, String fid, String toid, String cid) {
        initParams();
        params.put("text", text);
        params.put("action", action);
        params.put("fid", fid);
        params.put("toid", toid);
        params.put("cid", cid);
        sendPost("/mobile/sns/op_comment.php", params);
    }

    @Override
    public void loadGlobalFeed() {
        initParams();
        sendPost("/mobile/sns/data.php?curpage=1&pagelimit=10&global=1", params);

    }

    @Override
    public void loadComments(String fid) {
        // The stored psession value goes in the query as P, next to fid.
        sendPost("/mobile/sns/get_comment.php?P=" + SystemConfigPrefs.getString(BaseApplication.getAppContext(), "psession") + "&fid=" + fid, null);
    }

    @Override
    public void loadFeedPage(int page, int ifGlob) {
        // ifGlob 0 loads the personal feed and any other value adds global=1, e.g. page 3 with
        // ifGlob 1 requests curpage=3&pagelimit=10&global=1.
        if (ifGlob == 0) {
            sendPost("/mobile/sns/data.php?curpage=" + page + "&pagelimit=10", null);
        } else {
            sendPost("/mobile/sns/data.php?curpage=" + page + "&pagelimit=10&global=1", null);
        }
    }
}
