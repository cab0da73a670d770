/*
 * Fetches announcement lists for one of two fragment kinds, an unread-list fragment and a
 * read-list fragment, and sends the parsed results or errors back to that fragment. Each public
 * request method stores a string in the inherited action field and then asks the manager for data.
 * When the reply arrives, success1 parses it, and success and error switch on that same action to
 * choose which fragment method to call. Because the one action field is shared, a reply is routed
 * by whichever request set it last. Only the fragment given to the constructor can receive
 * results.
 */
package com.td.ispirit2017.old.model.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.Announcement;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.old.controller.fragment.AnnouncementFragment;
import com.td.ispirit2017.old.controller.fragment.UnAnnouncementFragment;
import com.td.ispirit2017.old.model.network.AnnouncementManager;
import com.td.ispirit2017.old.model.network.impl.AnnouncementManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

/**
 * 公告通知控制器
 *
 */
public class AnnouncementPresenter extends BasePresenter {

    /**
     * Created once in the constructor with this presenter and the fragment's activity; getData,
     * getMore and getNew all send their requests through it.
     */
    private final AnnouncementManager manager;
    /**
     * Only one of anFra and unFra is set, chosen by the type of the constructor argument, and the
     * other stays null. Requests must therefore use the same fragment kind the presenter was built
     * with.
     */
    private AnnouncementFragment anFra;
    private UnAnnouncementFragment unFra;

    public AnnouncementPresenter(BaseFragment bf) {

        if (bf instanceof AnnouncementFragment)
            anFra = (AnnouncementFragment) bf;
        else if (bf instanceof UnAnnouncementFragment)
            unFra = (UnAnnouncementFragment) bf;

        manager = new AnnouncementManagerImpl(this, bf.getActivity());
    }

    /**
     * Parses the reply's data array into Announcement objects and hands them, with the reply's
     * update_time, to the fragment that matches the action. An action that matches no case does
     * nothing.
     */
    protected void success(JSONObject object) throws Exception {
        List<Announcement> announceList;
        switch (action) {
            //获取未读公告
            case "getdata_u":
                announceList = JSONArray.parseArray(object.getJSONArray("data").toString(), Announcement.class);
                unFra.setData(announceList, object.getString("update_time"));
                break;

            //获取最新未读公告
            case "getnew_u":
                // The marker is searched for in the whole reply text, so it counts wherever it
                // appears. A reply carrying a status key is treated the same way: toast(0) reports
                // that nothing is new, and the list is left untouched.
                if (object.toString().contains("NONEWDATA*")) {
                    unFra.toast(0);
                    return;
                } else if (object.containsKey("status")) {
                    unFra.toast(0);
                    return;
                }
                announceList = JSONArray.parseArray(object.getJSONArray("data").toString(), Announcement.class);
                // The count is toasted before the items are merged. For example, three new
                // announcements give toast(3) and then setNewEmailDate with those three.
                unFra.toast(announceList.size());
                unFra.setNewEmailDate(announceList, object.getString("update_time"));

                break;

            //获取更多未读公告
            case "getmore_u":
                // For paging, a status key is signalled with -1, a value distinct from the 0 used
                // by the refresh cases, and no items are added.
                if (object.containsKey("status")) {
                    unFra.toast(-1);
                    return;
                }
                announceList = JSONArray.parseArray(object.getJSONArray("data").toString(), Announcement.class);
                unFra.toast(announceList.size());
                unFra.setMoreEmailDAte(announceList, object.getString("update_time"));
                break;

            //获取已读公告列表
            case "getdata_r":

                announceList = JSONArray.parseArray(object.getJSONArray("data").toString(), Announcement.class);
                anFra.setData(announceList, object.getString("update_time"));

                break;

            //获取最新已读公告
            case "getnew_r":

                // Same checks as getnew_u, but reported to the read-list fragment.
                if (object.toString().contains("NONEWDATA*")) {
                    anFra.toast(0);
                    return;
                } else if (object.containsKey("status")) {
                    anFra.toast(0);
                    return;
                }

                announceList = JSONArray.parseArray(object.getJSONArray("data").toString(), Announcement.class);
                anFra.toast(announceList.size());
                anFra.setNewEmailDate(announceList, object.getString("update_time"));

                break;

            //获取更多已读公告
            case "getmore_r":
                if (object.containsKey("status")) {
                    anFra.toast(-1);
                    return;
                }

                // Reached only without a status key; the size toasted here is the number of items
                // on the page just fetched.
                announceList = JSONArray.parseArray(object.getJSONArray("data").toString(), Announcement.class);
                anFra.toast(announceList.size());
                anFra.setMoreEmailDAte(announceList, object.getString("update_time"));
                break;

        }
    }

    /**
     * Routes a failure to the fragment that made the request and shows the message as given. An
     * action outside the six known ones is ignored.
     */
    @Override
    protected void error(String errorMessage) {

        switch (action) {
            case "getdata_u":
            case "getnew_u":
            case "getmore_u":
                unFra.showErrorDialog(errorMessage);
                break;
            case "getdata_r":
            case "getnew_r":
            case "getmore_r":
                anFra.showErrorDialog(errorMessage);
                break;
        }
    }

    /**
     * 获取公告
     */
    public void getData(BaseFragment baseFragment) {

        // UnAnnouncementFragment passes "1" and AnnouncementFragment passes "0" to the manager.
        // Any other fragment type leaves action unchanged and sends no request.
        if (baseFragment instanceof UnAnnouncementFragment) {
            action = "getdata_u";
            manager.getAnnouncement("1");

        } else if (baseFragment instanceof AnnouncementFragment) {
            action = "getdata_r";
            manager.getAnnouncement("0");
        }

    }

    /**
     * 获取更多公告
     */
    public void getMore(BaseFragment baseFragment, int sizelist) {


        // sizelist is forwarded unchanged as the paging argument, together with the same "1" or
        // "0" flag that getData uses.
        if (baseFragment instanceof UnAnnouncementFragment) {
            action = "getmore_u";
            manager.getMoreAnnouncement(sizelist, "1");
        } else if (baseFragment instanceof AnnouncementFragment) {
            action = "getmore_r";
            manager.getMoreAnnouncement(sizelist, "0");
        }

    }

    /**
     * 获取最新
     */
    public void getNew(BaseFragment bf, int lastId, String updateTime) {

        // lastId and updateTime are forwarded unchanged, together with the same per-fragment flag.
        if (bf instanceof UnAnnouncementFragment) {
            action = "getnew_u";
            manager.getNewAnnouncement(lastId, updateTime, "1");
        } else if (bf instanceof AnnouncementFragment) {
            action = "getnew_r";
            manager.getNewAnnouncement(lastId, updateTime, "0");
        }

    }

    @Override
    protected void success1(String json) {
        // The JSONException catch must stay ahead of the general Exception catch because
        // JSONException is a subtype of Exception. Only that branch uploads the raw reply under a
        // random uuid and tags the crash report with the same uuid and an interface name built
        // from the class name plus the action, for example AnnouncementPresenter_getnew_u.
        try {
            JSONObject object = JSON.parseObject(json);
            success(object);
        } catch (JSONException ex) {
            // The user-facing error is shown first, before any reporting work.
            error("解析数据失败");

            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(json, this.getClass().getSimpleName() + "_" + action, uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName",
                    this.getClass().getSimpleName() + "_" + action);

            CrashReport.postCatchedException(ex, Looper.getMainLooper().getThread());
        } catch (Exception ex) {
            // Other failures, including any exception thrown inside success, show the exception's
            // own message and report the exception without the raw reply.
            error(ex.getMessage());

            CrashReport.postCatchedException(ex, Looper.getMainLooper().getThread());
        }
    }
}
