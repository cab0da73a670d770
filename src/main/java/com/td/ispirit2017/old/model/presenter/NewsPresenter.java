/*
 * Drives the read and unread news fragments. The fragment given to a request method decides the
 * action suffix, _r for ReadNewsFragment and _u for UnReadNewsFragment, and the type sent to the
 * NewsManager, "0" or "1". success1 parses the JSON reply, and success routes its News list to the
 * matching fragment as an initial list, newer items or an older page. error shows a dialog on that
 * fragment. Parse failures are reported with the raw reply, a new UUID and the class-plus-action
 * name; other exceptions are posted and their message shown.
 */
package com.td.ispirit2017.old.model.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.News;
import com.td.ispirit2017.old.controller.fragment.ReadNewsFragment;
import com.td.ispirit2017.old.controller.fragment.UnReadNewsFragment;
import com.td.ispirit2017.old.model.network.NewsManager;
import com.td.ispirit2017.old.model.network.impl.NewsManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class NewsPresenter extends BasePresenter {
    private final NewsManager manager;
    private ReadNewsFragment readFragment;
    private UnReadNewsFragment unReadFragment;
    private Context mContext;

    /**
     * Only the field matching the fragment's type is set. A fragment of another type leaves both
     * fields null but still supplies its activity to the manager.
     */
    public NewsPresenter(BaseFragment bf) {
        if (bf instanceof ReadNewsFragment) {
            readFragment = (ReadNewsFragment) bf;
        } else if (bf instanceof UnReadNewsFragment) {
            unReadFragment = (UnReadNewsFragment) bf;
        }
        this.manager = new NewsManagerImpl(this, bf.getActivity());
        mContext = bf.getActivity();
    }

    @Override
    protected void success1(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            success(object);
        } catch (JSONException e) {
            error("数据解析失败");
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(json, this.getClass().getSimpleName() + "_" + action, uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName", this.getClass().getSimpleName() + "_" + action);
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        } catch (Exception e) {
            error(e.getMessage());
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }

    }

    protected void success(JSONObject object) throws Exception {
        switch (action) {
            // Initial lists have no empty marker, so data must always be an array here.
            case "getlist_r": {
                List<News> mNews = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                readFragment.setData(mNews, object.getString("update_time"));
                break;
            }
            case "getlist_u": {
                List<News> mNews = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                unReadFragment.setData(mNews, object.getString("update_time"));
                break;
            }
            case "getnew_r":
                // A status key means nothing newer exists, and showtoast(0) reports zero new
                // items.
                if (object.containsKey("status")) {
                    readFragment.showtoast(0);
                } else {
                    List<News> mNews = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                    readFragment.setNewEmailDate(mNews, object.getString("update_time"));
                }
                break;
            case "getnew_u":
                if (object.containsKey("status")) {
                    unReadFragment.showtoast(0);
                } else {
                    List<News> mNews = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                    unReadFragment.setNewEmailDate(mNews, object.getString("update_time"));
                }
                break;
            case "getmore_r":
                // When paging the read list, a status key means no older items remain, and it gets
                // the same zero toast.
                if (object.containsKey("status")) {
                    readFragment.showtoast(0);
                } else {
                    List<News> mNews = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                    readFragment.setMoreEmailDAte(mNews, object.getString("update_time"));
                }
                break;
            case "getmore_u":
                if (object.containsKey("status")) {
                    unReadFragment.showtoast(0);
                } else {
                    List<News> mNews = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                    // Only the unread page reports how many items were fetched, for example
                    // showtoast(10) for ten entries, before appending them.
                    unReadFragment.showtoast(mNews.size());
                    unReadFragment.setMoreEmailDAte(mNews, object.getString("update_time"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void error(String errorMessage) {
        // Each action goes to the fragment of its suffix. The unread cases fall into default,
        // which only breaks, so the missing break changes nothing.
        switch (action) {
            case "getlist_r":
            case "getnew_r":
            case "getmore_r":
                readFragment.showErrorDialog(errorMessage);
                break;
            case "getlist_u":
            case "getnew_u":
            case "getmore_u":
                unReadFragment.showErrorDialog(errorMessage);
            default:
                break;
        }

    }

    /**
     * A fragment of neither type leaves action unchanged and makes no request. The same holds for
     * getNew and getMore.
     */
    public void getList(BaseFragment bf) {
        if (bf instanceof ReadNewsFragment) {
            action = "getlist_r";
            manager.getNewList("0");
        } else if (bf instanceof UnReadNewsFragment) {
            action = "getlist_u";
            manager.getNewList("1");
        }
    }

    /**
     * updateTime and lastId are passed to the manager in that order, with the read/unread type
     * last.
     */
    public void getNew(BaseFragment bf, String updateTime, String lastId) {
        if (bf instanceof ReadNewsFragment) {
            action = "getnew_r";
            manager.getNewNew(updateTime, lastId, "0");
        } else if (bf instanceof UnReadNewsFragment) {
            action = "getnew_u";
            manager.getNewNew(updateTime, lastId, "1");
        }
    }

    /**
     * listSize is passed on as a string, together with the same "0" or "1" type as getList.
     */
    public void getMore(BaseFragment bf, String listSize) {
        if (bf instanceof ReadNewsFragment) {
            action = "getmore_r";
            manager.getNewMore(listSize, "0");
        } else if (bf instanceof UnReadNewsFragment) {
            action = "getmore_u";
            manager.getNewMore(listSize, "1");
        }

    }
}
