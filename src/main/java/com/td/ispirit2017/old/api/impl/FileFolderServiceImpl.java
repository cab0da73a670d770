/*
 * Fetches file-cabinet listings and folder contents for the personal, shared and public areas, all
 * as posts to file_folder/data.php. Listings use ATYPE refreshList and content loads use
 * getListContent. The area is chosen by FTYPE and PERSON_FTYPE, and the folder id goes under Q_ID,
 * S_ID or P_ID depending on the area.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.api.service.FileFolderService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class FileFolderServiceImpl extends NetCallback implements FileFolderService {
    public FileFolderServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }


    @Override
    public void loadPersonalFolders() {
        initParams();
        params.put("A", "loadList");
        params.put("ATYPE", "refreshList");
        params.put("FTYPE", "personal");
        sendPost("/mobile/file_folder/data.php", params);
    }

    @Override
    public void loadSharedFolders() {
        // Shared listings are personal listings narrowed by PERSON_FTYPE "share".
        initParams();
        params.put("A", "loadList");
        params.put("ATYPE", "refreshList");
        params.put("FTYPE", "personal");
        params.put("PERSON_FTYPE", "share");
        sendPost("/mobile/file_folder/data.php", params);
    }

    @Override
    public void loadPublicFolders(String keyword) {
        initParams();
        params.put("FTYPE", "public");
        params.put("A", "loadList");
        params.put("ATYPE", "refreshList");
        // keyword is checked only for null, so an empty string is still sent.
        if (keyword != null) {
            params.put("keyword", keyword);

        }
        sendPost("/mobile/file_folder/data.php", params);
    }

    @Override
    public void loadPersonalFolderContent(String q_id) {
        initParams();
        params.put("ATYPE", "getListContent");
        params.put("A", "loadList");
        params.put("Q_ID", q_id);
        params.put("FTYPE", "personal");
        params.put("PERSON_FTYPE", "person");
        sendPost("/mobile/file_folder/data.php", params);
    }

    @Override
    public void loadSharedFolderContent(String q_id) {
        initParams();
        params.put("ATYPE", "getListContent");
        params.put("A", "loadList");
        // The id goes under S_ID rather than Q_ID, with the same FTYPE and PERSON_FTYPE values as
        // the personal content load.
        params.put("S_ID", q_id);
        params.put("FTYPE", "personal");
        params.put("PERSON_FTYPE", "person");
        sendPost("/mobile/file_folder/data.php", params);
    }

    @Override
    public void loadPublicFolderContent(String q_id) {
        // Public content sends only ATYPE and P_ID; no A, FTYPE or PERSON_FTYPE is added.
        initParams();
        params.put("ATYPE", "getListContent");
        params.put("P_ID", q_id);
        sendPost("/mobile/file_folder/data.php", params);
    }
}
