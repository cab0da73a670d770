/*
 * Serves the personal, shared and public file cabinet screens. Each request method stores an
 * action name and asks a FileCabinetManager for data. success1 parses the JSON reply, and success
 * turns its data array into a FileCabine list for the screen that owns the action. A presenter is
 * built for one screen, so only that screen's field is set and only its actions can be answered.
 * Any exception while parsing or dispatching shows a fixed parse-failure message through error and
 * is reported with the raw reply, a new UUID and the class-plus-action name.
 */
package com.td.ispirit2017.old.model.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.old.model.bean.FileCabine;
import com.td.ispirit2017.old.controller.activity.PublicFileActivity;
import com.td.ispirit2017.module.filecabinet.SearchResultActivity;
import com.td.ispirit2017.old.controller.fragment.PersonFileFragment;
import com.td.ispirit2017.old.controller.fragment.ShareFileFragment;
import com.td.ispirit2017.old.model.network.FileCabinetManager;
import com.td.ispirit2017.old.model.network.impl.FileCabinetManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class FileCabinetPresenter extends BasePresenter {
    private final FileCabinetManager manager;
    private PersonFileFragment person;
    private ShareFileFragment share;
    private PublicFileActivity searchActivity;
    private SearchResultActivity searchResultActivity;

    /**
     * The fragment constructors pass the fragment's host activity to the manager, so the fragment
     * must be attached when the presenter is built; getActivity returns null otherwise.
     */
    public FileCabinetPresenter(PersonFileFragment person) {
        this.person = person;
        manager = new FileCabinetManagerImpl(this, person.getActivity());
    }

    public FileCabinetPresenter(PublicFileActivity activity) {
        searchActivity = activity;
        manager = new FileCabinetManagerImpl(this, activity);
    }

    public FileCabinetPresenter(SearchResultActivity searchResultActivity) {
        this.searchResultActivity = searchResultActivity;
        this.manager = new FileCabinetManagerImpl(this, searchResultActivity);
    }

    public FileCabinetPresenter(ShareFileFragment share) {
        this.share = share;
        manager = new FileCabinetManagerImpl(this, share.getActivity());
    }

    @Override
    protected void success1(String json) {
        try {
            // Every exception takes the single catch below, including a null pointer from a
            // missing key or an unset screen field, so each failure gets the same message and the
            // same report.
            success(JSON.parseObject(json));
        } catch (Exception e) {
            error("数据解析失败");
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(json, this.getClass().getSimpleName() + "_" + action, uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName", this.getClass().getSimpleName() + "_" + action);
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
    }

    protected void success(JSONObject object) throws Exception {
        // Each action has its own empty-result marker. For personlist it is a status key. For
        // sharelist, allpublicfile and getSearchData it is data equal to "nodata". For the two
        // public folder actions it is data equal to "NOMOREDATA". The personal and shared
        // by-folder actions have no check and always parse data as an array.
        switch (action) {
            case "personlist":
                if (object.containsKey("status")) {
                    person.showEmptyView();
                } else {
                    List<FileCabine> fileList = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    person.showFiles(fileList);
                }
                break;
            case "sharelist":
                if (object.getString("data").equals("nodata")) {
                    share.showEmptyView();
                } else {
                    List<FileCabine> fileList = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    share.setFiles(fileList);
                }
                break;
            case "personfilebyfolder":
                // fileList is declared in this case and reused by the later cases, because all
                // cases of a switch share one scope.
                List<FileCabine> fileList = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                person.showFiles(fileList);
                break;
            case "sharefilebyfolder":
                fileList = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                share.setFiles(fileList);
                break;
            case "allpublicfile":
                if (object.getString("data").equals("nodata")) {
                    searchActivity.setNoData();
                } else {
                    fileList = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    searchActivity.setData(fileList);
                }
                break;
            case "getSearchData":
                if (object.getString("data").equals("nodata")) {
                    searchResultActivity.showNoSearchResult();
                } else {
                    fileList = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    searchResultActivity.showResults(fileList);
                }
                break;
            case "publicfilebyfolder":
                // publicfilebyfolder and publicfilebyfolder1 make the same request but answer
                // different screens: the first goes to the public file activity, the second to the
                // search result activity.
                if (object.getString("data").equals("NOMOREDATA")) {
                    searchActivity.showtoast();
                } else {
                    fileList = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    searchActivity.setData(fileList);
                }
                break;
            case "publicfilebyfolder1":
                if (object.getString("data").equals("NOMOREDATA")) {
                    searchResultActivity.showFolderEmptyToast();
                } else {
                    fileList = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    searchResultActivity.showResults(fileList);
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected void error(String errorMessage) {
        // sharefile has no case here or in success, so neither the result nor a failure of a share
        // reaches any screen.
        switch (action) {
            case "personfilebyfolder":
            case "personlist":
                person.showError(errorMessage);
                break;
            case "sharelist":
            case "sharefilebyfolder":
                share.showError(errorMessage);
                break;
            case "allpublicfile":
            case "publicfilebyfolder":
                searchActivity.showErrorDialog(errorMessage);
                break;
            case "getSearchData":
            case "publicfilebyfolder1":
                searchResultActivity.showToast(errorMessage);
                break;
            default:
                break;
        }
    }


    public void getAllPersonFile() {
        action = "personlist";
        manager.getAllPersonFile();
    }

    public void getAllShareFile() {
        action = "sharelist";
        manager.getAllShareFile();
    }

    public void getAllPublicFile() {
        action = "allpublicfile";
        // A null key asks for the whole public list. getSearchData passes its key to this same
        // manager call, and only the action differs.
        manager.getAllPublicFile(null);
    }

    public void getSearchData(String key) {
        action = "getSearchData";
        manager.getAllPublicFile(key);
    }

    public void shareFile(String sid, String urlList) {
        action = "sharefile";
        manager.shareFile(sid, urlList);
    }

    public void getpersonFileByFolder(String folderId) {
        action = "personfilebyfolder";
        manager.getpersonFileByFolder(folderId);
    }

    public void getShareFileByFolder(String folderId) {
        action = "sharefilebyfolder";
        manager.getShareFileByFolder(folderId);
    }

    public void getPublicFileByFolder(String q_id) {
        action = "publicfilebyfolder";
        manager.getPublicFileByFolder(q_id);
    }

    /**
     * This makes the same request as getPublicFileByFolder; the different action only routes the
     * reply to the search result screen.
     */
    public void getPublicFileByFolder1(String q_id) {
        action = "publicfilebyfolder1";
        manager.getPublicFileByFolder(q_id);
    }
}
