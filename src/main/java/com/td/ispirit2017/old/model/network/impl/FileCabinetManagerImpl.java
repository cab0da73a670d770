/*
 * Builds file-cabinet requests, all posted to file_folder/data.php with mParams. FTYPE picks
 * personal or public files, PERSON_FTYPE narrows personal ones to share or person, and ATYPE picks
 * between listing folders (refreshList) and listing one folder's contents (getListContent), whose
 * folder is named by Q_ID, S_ID or P_ID.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.FileCabinetManager;

public class FileCabinetManagerImpl extends BaseNetworkManager implements FileCabinetManager {
    public FileCabinetManagerImpl(GetDataCallback callBack, Context context) {
        super(callBack, context);
    }

    @Override
    public void getAllPersonFile() {
        initParams();
        mParams.put("A", "loadList");
        mParams.put("ATYPE", "refreshList");
        mParams.put("FTYPE", "personal");
        sendPost("/mobile/file_folder/data.php", mParams);
    }

    @Override
    public void getAllShareFile() {
        initParams();
        mParams.put("A", "loadList");
        mParams.put("ATYPE", "refreshList");
        // Shared folders are the personal listing with PERSON_FTYPE share added.
        mParams.put("FTYPE", "personal");
        mParams.put("PERSON_FTYPE", "share");
        sendPost("/mobile/file_folder/data.php", mParams);
    }

    @Override
    public void getAllPublicFile(String key) {
        initParams();
        mParams.put("FTYPE", "public");
        mParams.put("A", "loadList");
        mParams.put("ATYPE", "refreshList");
        // Only null omits keyword; an empty string is still sent, unlike the contact search, which
        // skips both.
        if (key != null) {
            mParams.put("keyword", key);
        }
        sendPost("/mobile/file_folder/data.php", mParams);
    }

    @Override
    public void shareFile(String id, String sharepersonsString) {
        initParams();
        // Sharing sends SHARE on with the file id and the people string, alongside the same list
        // fields as a personal listing.
        mParams.put("SHARE", "on");
        mParams.put("S_ID", id);
        mParams.put("SHAREPERSONS", sharepersonsString);
        mParams.put("A", "loadList");
        mParams.put("FTYPE", "personal");
        mParams.put("ATYPE", "refreshList");
        mParams.put("PERSON_FTYPE", "person");
        sendPost("/mobile/file_folder/data.php", mParams);
    }

    @Override
    public void getpersonFileByFolder(String folderId) {
        initParams();
        mParams.put("ATYPE", "getListContent");
        mParams.put("A", "loadList");
        mParams.put("Q_ID", folderId);
        mParams.put("FTYPE", "personal");
        mParams.put("PERSON_FTYPE", "person");
        sendPost("/mobile/file_folder/data.php", mParams);
    }


    @Override
    public void getShareFileByFolder(String sid) {
        initParams();
        mParams.put("ATYPE", "getListContent");
        mParams.put("A", "loadList");
        // Personal folders are addressed by Q_ID and shared ones by S_ID; both keep FTYPE personal
        // and PERSON_FTYPE person.
        mParams.put("S_ID", sid);
        mParams.put("FTYPE", "personal");
        mParams.put("PERSON_FTYPE", "person");
        sendPost("/mobile/file_folder/data.php", mParams);
    }

    @Override
    public void getPublicFileByFolder(String q_id) {
        initParams();
        // Public folder contents send only ATYPE and P_ID, without the A, FTYPE or PERSON_FTYPE
        // fields the other folder loads add.
        mParams.put("ATYPE", "getListContent");
        mParams.put("P_ID", q_id);
        sendPost("/mobile/file_folder/data.php", mParams);
    }
}
