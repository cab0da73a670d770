/*
 * Fetches announcement lists for two fragment kinds and routes each reply back to the fragment
 * that asked. A load method records a tag in the inherited message field, then calls the notify
 * service with "1" for UnAnnouncementFragment and "0" for AnnouncementFragment. When the reply
 * arrives, onSuccess2 parses it, and handleResponse or onError switch on that same tag. Tags
 * ending in _r go to announcementFragment, and those ending in _u go to unAnnouncementFragment.
 * Because message is one shared field, a second request started before the first replies changes
 * how the first reply is routed.
 */
package com.td.ispirit2017.old.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.Announcement;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.old.api.impl.NotifyServiceImpl;
import com.td.ispirit2017.old.api.service.NotifyService;
import com.td.ispirit2017.old.controller.fragment.AnnouncementFragment;
import com.td.ispirit2017.old.controller.fragment.UnAnnouncementFragment;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class AnnouncementPresenter extends BaseListener {

    private final NotifyService apiRequest;
    /**
     * Only the field matching the constructor's fragment type is set; the other stays null, so
     * each presenter serves one fragment kind.
     */
    private AnnouncementFragment announcementFragment;
    private UnAnnouncementFragment unAnnouncementFragment;

    public AnnouncementPresenter(BaseFragment fragment) {
        if (fragment instanceof AnnouncementFragment) {
            announcementFragment= (AnnouncementFragment) fragment;
        }else if (fragment instanceof UnAnnouncementFragment) {
            unAnnouncementFragment= (UnAnnouncementFragment) fragment;
        }
        // The service reports back to this presenter, which acts as its listener.
        apiRequest = new NotifyServiceImpl(this, fragment.getActivity());
    }

    /**
     * Expects a data array and update_time matching the current tag; a missing data array throws,
     * and onSuccess2 handles the exception.
     */
    protected void handleResponse(JSONObject result) {
        switch (message) {
            case "getdata_r":
                @SuppressWarnings("unchecked")
                List<Announcement> datas = JSONArray.parseArray(result.getJSONArray("data").toString(), Announcement.class);
                announcementFragment.showAnnouncements(datas, result.getString("update_time"));
                break;
            case "getmore_r":
                // A reply carrying a status key is treated as having no list: the fragment is
                // given -1 and nothing is appended.
                if (!result.containsKey("status")) {
                    @SuppressWarnings("unchecked")
                    List<Announcement> datas2 = JSONArray.parseArray(result.getJSONArray("data").toString(), Announcement.class);
                    announcementFragment.showNewCountToast(datas2.size());
                    announcementFragment.appendAnnouncements(datas2, result.getString("update_time"));
                } else {
                    announcementFragment.showNewCountToast(-1);
                }
                break;
            case "getnew_r":
                // Checked on the whole serialized object before anything else, so the marker
                // anywhere in the reply yields a count of 0 and ends the method.
                if (result.toString().contains("NONEWDATA*")) {
                    announcementFragment.showNewCountToast(0);
                    return;
                }
                // Otherwise the number of new items is shown first and then they are added at the
                // front; a status reply also shows 0.
                if (!result.containsKey("status")) {
                    @SuppressWarnings("unchecked")
                    List<Announcement> datas4 = JSONArray.parseArray(result.getJSONArray("data").toString(), Announcement.class);
                    announcementFragment.showNewCountToast(datas4.size());
                    announcementFragment.prependAnnouncements(datas4, result.getString("update_time"));
                } else {
                    announcementFragment.showNewCountToast(0);
                }
                break;
            case "getdata_u":
                @SuppressWarnings("unchecked")
                List<Announcement> datas3 = JSONArray.parseArray(result.getJSONArray("data").toString(), Announcement.class);
                // The UnAnnouncementFragment's first load calls setAnnouncements; its paging and
                // refresh mirror the _r cases but report through showRefreshToast.
                unAnnouncementFragment.setAnnouncements(datas3, result.getString("update_time"));
                break;
            case "getmore_u":
                if (!result.containsKey("status")) {
                    @SuppressWarnings("unchecked")
                    List<Announcement> datas2 = JSONArray.parseArray(result.getJSONArray("data").toString(), Announcement.class);
                    unAnnouncementFragment.showRefreshToast(datas2.size());
                    unAnnouncementFragment.appendAnnouncements(datas2, result.getString("update_time"));
                } else {
                    unAnnouncementFragment.showRefreshToast(-1);
                }
                break;
            case "getnew_u":
                if (result.toString().contains("NONEWDATA*")) {
                    unAnnouncementFragment.showRefreshToast(0);
                    return;
                }
                if (!result.containsKey("status")) {
                    @SuppressWarnings("unchecked")
                    List<Announcement> datas4 = JSONArray.parseArray(result.getJSONArray("data").toString(), Announcement.class);
                    unAnnouncementFragment.showRefreshToast(datas4.size());
                    unAnnouncementFragment.prependAnnouncements(datas4, result.getString("update_time"));
                } else {
                    unAnnouncementFragment.showRefreshToast(0);
                }
                break;
        }
    }

    @Override
    protected void onError(String error) {
        // Errors follow the same tag split; any tag outside these six is ignored.
        switch (message) {
            case "getdata_r":
            case "getnew_r":
            case "getmore_r":
                announcementFragment.showError(error);
                break;
            case "getdata_u":
            case "getnew_u":
            case "getmore_u":
                unAnnouncementFragment.showError(error);
                break;
        }
    }

    public void loadAnnouncements(BaseFragment fragment ) {
        // A fragment of neither type sets no tag and sends nothing.
        if (fragment instanceof UnAnnouncementFragment) {
            message = "getdata_u";
            apiRequest.loadList("1");
        }else if (fragment instanceof AnnouncementFragment) {
            message = "getdata_r";
            apiRequest.loadList("0");
        }

    }

    public void loadMoreAnnouncements(BaseFragment fragment, int pageId) {
        if (fragment instanceof UnAnnouncementFragment) {
            message = "getmore_u";
            // pageId is passed through unchanged, with the same "1"/"0" selector as the first
            // load.
            apiRequest.loadMore(pageId ,"1");
        }else if (fragment instanceof AnnouncementFragment) {
            message = "getmore_r";
            apiRequest.loadMore(pageId,"0");
        }
    }

    public void loadNewAnnouncements( BaseFragment fragment,int latestId, String updateTime) {
        if (fragment instanceof UnAnnouncementFragment) {
            message = "getnew_u";
            // Sends the caller's latest id and update time with the selector; the reply is handled
            // in the getnew_ cases.
            apiRequest.loadNew(latestId, updateTime,"1");
        }else if (fragment instanceof AnnouncementFragment) {
            message = "getnew_r";
            apiRequest.loadNew(latestId, updateTime,"0");
        }
    }

    @Override
    protected void onSuccess2(String result) {
        try {
            handleResponse(JSON.parseObject(result));
        } catch (JSONException e) {
            onError("解析数据失败");
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(result, "" + getClass().getSimpleName() +'_'+ message, uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(),"interfaceName", "" + getClass().getSimpleName() +'_'+ message);
            CrashReport.postCatchedException(e,Looper.getMainLooper().getThread());

        } catch (Exception e) {
            onError(e.getMessage());
            CrashReport.postCatchedException(e,Looper.getMainLooper().getThread());

        }
    }
}
