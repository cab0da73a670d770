/*
 * Feeds the personal, shared and public file cabinet screens from FileFolderServiceImpl. Each
 * request method sets a tag in the inherited message field before calling the service.
 * handleResponse uses that tag to pick both the view and the empty-reply marker it checks. Each
 * constructor stores one view, either a fragment or an activity, and leaves the rest null; a
 * fragment must already be attached, because its getActivity() result is handed to the service.
 * Parse or routing failures go through onError to the same view.
 */
package com.td.ispirit2017.old.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.old.model.bean.FileCabine;
import com.td.ispirit2017.module.filecabinet.PublicFileSearchActivity;
import com.td.ispirit2017.module.filecabinet.SearchResultActivity;
import com.td.ispirit2017.old.api.service.FileFolderService;
import com.td.ispirit2017.old.api.impl.FileFolderServiceImpl;
import com.td.ispirit2017.old.controller.fragment.PersonFileFragment;
import com.td.ispirit2017.old.controller.fragment.ShareFileFragment;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class FileCabinetPresenter extends BaseListener {
    private final FileFolderService model;
    private PersonFileFragment personFileFragment;
    private ShareFileFragment shareFileFragment;
    private PublicFileSearchActivity publicFileSearchActivity;
    private SearchResultActivity searchResultActivity;

    public FileCabinetPresenter(PersonFileFragment fragment) {
        this.personFileFragment = fragment;
        // The service gets the host activity, so this presenter must be built after the fragment
        // is attached.
        model = new FileFolderServiceImpl(this, personFileFragment.getActivity());
    }

    public FileCabinetPresenter(PublicFileSearchActivity activity) {
        this.publicFileSearchActivity = activity;
        model = new FileFolderServiceImpl(this, activity);
    }

    public FileCabinetPresenter(SearchResultActivity activity) {
        this.searchResultActivity = activity;
        model = new FileFolderServiceImpl(this, activity);
    }

    public FileCabinetPresenter(ShareFileFragment fragment) {
        this.shareFileFragment = fragment;
        model = new FileFolderServiceImpl(this, shareFileFragment.getActivity());
    }

    @Override
    protected void onSuccess2(String result) {
        try {
            // Any exception, including a missing data field or a null view field, ends in the
            // catch, which reports through the tag's onError branch.
            handleResponse(JSON.parseObject(result));
        } catch (Exception e) {
            onError("数据解析失败");
            String uuid = UUID.randomUUID().toString();
            // Bug report and Bugly data share one random UUID and a name such as
            // "FileCabinetPresenter_personlist".
            BugBeanData.getInit().sendBugReport(result, getClass().getSimpleName() + "_" + message, uuid);
            //上传bugly,需要获取主线程的 Looper
            CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(), "interfaceName", getClass().getSimpleName() + "_" + message);
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }

    }

    protected void handleResponse(JSONObject object) {
        switch (message) {
            case "getSearchData":
                // Search and the full public list mark emptiness with data "nodata", folder pages
                // use "NOMOREDATA", and the personal list uses a status key; every other data
                // value must be an array.
                if (object.getString("data").equals("nodata")) {
                    searchResultActivity.showNoSearchResult();
                } else {
                    List<FileCabine> fileCabines = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    searchResultActivity.showResults(fileCabines);
                }
                break;
            // Same reply shape as publicfilebyfolder, but routed to the search result screen.
            case "publicfilebyfolder1":
                if (object.getString("data").equals("NOMOREDATA")) {
                    searchResultActivity.showFolderEmptyToast();
                } else {
                    List<FileCabine> fileCabines = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    searchResultActivity.showResults(fileCabines);
                }
                break;

            case "allpublicfile":
                if (object.getString("data").equals("nodata")) {
                    publicFileSearchActivity.showEmptyView();
                } else {
                    List<FileCabine> fileCabines = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    publicFileSearchActivity.showFiles(fileCabines);
                }
                break;
            case "publicfilebyfolder":
                if (object.getString("data").equals("NOMOREDATA")) {
                    publicFileSearchActivity.showFolderEmptyToast();
                } else {
                    List<FileCabine> fileCabines = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    publicFileSearchActivity.showFiles(fileCabines);
                }
                break;
            case "personlist":
                if (object.containsKey("status")) {
                    personFileFragment.showEmptyView();
                } else {
                    List<FileCabine> fileCabines = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    personFileFragment.showFiles(fileCabines);
                }
                break;
            case "sharelist":
                if (object.getString("data").equals("nodata")) {
                    shareFileFragment.showEmptyView();
                } else {
                    List<FileCabine> fileCabines = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                    shareFileFragment.setFiles(fileCabines);
                }
                break;
            case "personfilebyfolder":
                // No empty check here: data must be an array, or parsing fails and onError shows
                // the parse-failure text on the personal fragment.
                List<FileCabine> fileCabines = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                personFileFragment.showFiles(fileCabines);
                break;
            case "sharefilebyfolder": {
                // As with the personal folder, data must be an array or the failure reaches
                // showError on the shared fragment.
                List<FileCabine> personFileCabinets = JSON.parseArray(object.getJSONArray("data").toString(), FileCabine.class);
                shareFileFragment.setFiles(personFileCabinets);
                break;
            }
        }
    }

    @Override
    protected void onError(String msg) {
        // Activities report errors with showToast and fragments with showError; any other tag
        // shows nothing.
        switch (message) {
            case "getSearchData":
            case "publicfilebyfolder1":
                searchResultActivity.showToast(msg);
                break;
            case "allpublicfile":
            case "publicfilebyfolder":
                publicFileSearchActivity.showToast(msg);
                break;
            case "personlist":
            case "personfilebyfolder":
                personFileFragment.showError(msg);
                break;
            case "sharelist":
            case "sharefilebyfolder":
                shareFileFragment.showError(msg);
                break;

        }
    }

    //加载个人柜子列表
    public void fetchPersonFiles() {
        message = "personlist";
        model.loadPersonalFolders();
    }

    //加载共享柜子文件夹列表
    public void fetchShareFiles() {
        message = "sharelist";
        model.loadSharedFolders();
    }

    /*加载公共柜子文件夹列表*/
    public void fetchAllPublicFiles() {
        message = "allpublicfile";
        // A null query loads every public folder; searchFiles makes the same call with a query
        // under another tag.
        model.loadPublicFolders(null);
    }

    //公共柜子文件搜索
    public void searchFiles(String query) {
        message = "getSearchData";
        // The tag alone decides that the reply is checked for "nodata" and shown on the search
        // result activity.
        model.loadPublicFolders(query);
    }

    //加载某个个人柜子的文件列表
    public void fetchPersonFilesByFolder(String folderId) {
        message = "personfilebyfolder";
        model.loadPersonalFolderContent(folderId);
    }

    /*加载某个共享柜子的文件列表*/
    public void fetchShareFilesByFolder(String folderId) {
        message = "sharefilebyfolder";
        model.loadSharedFolderContent(folderId);
    }

    /**
     * Both public folder methods make the same service call with the same argument. Only the tag
     * differs, and it sends the reply to PublicFileSearchActivity or SearchResultActivity.
     */
    public void fetchPublicFilesByFolder(String folderId) {
        message = "publicfilebyfolder";
        model.loadPublicFolderContent(folderId);
    }
    public void fetchPublicFilesByFolderPage(String folderId) {
        message = "publicfilebyfolder1";
        model.loadPublicFolderContent(folderId);
    }

}
