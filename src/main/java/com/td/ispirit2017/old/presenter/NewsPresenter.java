/*
 * Feeds two news fragments, one for read and one for unread news, from NewsServiceImpl. The
 * fragment's runtime type decides the tag suffix and the flag sent to the service: "_r" with "0"
 * for ReadNewsFragment, "_u" with "1" for UnReadNewsFragment. The tag is kept in the inherited
 * message field and routes the reply in handleResponse and failures in onError. Each presenter
 * keeps one fragment field set, so requests must come from the fragment it was built for.
 */
package com.td.ispirit2017.old.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.News;
import com.td.ispirit2017.old.api.service.NewsService;
import com.td.ispirit2017.old.api.impl.NewsServiceImpl;
import com.td.ispirit2017.old.controller.fragment.ReadNewsFragment;
import com.td.ispirit2017.old.controller.fragment.UnReadNewsFragment;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class NewsPresenter extends BaseListener {
    private final NewsService model;
    private ReadNewsFragment readNewsFragment;
    private UnReadNewsFragment unreadNewsFragment;
    private Context context;

    /**
     * For any other BaseFragment type both fields stay null, while the service is still created.
     */
    public NewsPresenter(BaseFragment fragment) {
        if (fragment instanceof ReadNewsFragment) {
            readNewsFragment = (ReadNewsFragment) fragment;
        } else if (fragment instanceof UnReadNewsFragment) {
            unreadNewsFragment = (UnReadNewsFragment) fragment;
        }
        // Uses the host activity, so the fragment must be attached when the presenter is built.
        model = new NewsServiceImpl(this, fragment.getActivity());
        context = fragment.getActivity();

    }

    @Override
    protected void onSuccess2(String result) {
        try {

            // A JSONException shows a fixed parse-failure text and files a bug report with Bugly
            // data; any other exception shows its own message and goes to Bugly alone.
            handleResponse(JSON.parseObject(result));
        } catch (JSONException e) {
            onError("数据解析失败");
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(result, getClass().getSimpleName() + "_" + message, uuid);
            //上传bugly,需要获取主线程的 Looper
            CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(), "interfaceName", getClass().getSimpleName() + "_" + message);
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        } catch (Exception e) {
            onError(e.getMessage());
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
    }

    protected void handleResponse(JSONObject object) {
        switch (message) {
            case "getlist_r":
                // The first page has no status check; data must be an array, or the failure
                // reaches showError on the read fragment.
                List<News> readnews = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                readNewsFragment.showNews(readnews, object.getString("update_time"));
                break;
            case "getmore_r":
                // A status key means nothing more is available; the read fragment reuses the
                // new-count toast with 0.
                if (object.containsKey("status")) {
                    readNewsFragment.showNewCountToast(0);
                } else {
                    List<News> news2 = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                    readNewsFragment.appendNews(news2, object.getString("update_time"));
                }
                break;
            case "getlist_u":
                List<News> unReadNews = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                unreadNewsFragment.onNewsLoaded(unReadNews, object.getString("update_time"));
                break;
            case "getnew_r":
                if (object.containsKey("status")) {
                    readNewsFragment.showNewCountToast(0);
                } else {
                    List<News> news1 = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                    readNewsFragment.prependNews(news1, object.getString("update_time"));
                }
                break;
            case "getnew_u":
                if (object.containsKey("status")) {
                    unreadNewsFragment.showRefreshResult(0);
                } else {
                    List<News> unreadNews1 = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                    unreadNewsFragment.onNewerNewsLoaded(unreadNews1, object.getString("update_time"));
                }
                break;
            case "getmore_u":
                if (object.containsKey("status")) {
                    unreadNewsFragment.showRefreshResult(0);
                } else {
                    List<News> unreadNews2 = JSON.parseArray(object.getJSONArray("data").toString(), News.class);
                    // The count is reported before the items are appended; for example, five
                    // parsed items give showRefreshResult(5) and then onMoreNewsLoaded.
                    unreadNewsFragment.showRefreshResult(unreadNews2.size());
                    unreadNewsFragment.onMoreNewsLoaded(unreadNews2, object.getString("update_time"));
                }
                break;
        }
    }

    @Override
    protected void onError(String msg) {
        // Errors go to the fragment matching the tag suffix, with the given msg.
        switch (message) {
            case "getlist_r":
            case "getmore_r":
            case "getnew_r":
                readNewsFragment.showError(msg);
                break;
            case "getnew_u":
            case "getmore_u":
            case "getlist_u":
                unreadNewsFragment.showError(msg);
                break;
        }
    }


    public void fetchNews(BaseFragment fragment) {
        // For example, an UnReadNewsFragment gives tag "getlist_u" and loadNews("1"). A fragment
        // of any other type sets no tag and sends no request.
        if (fragment instanceof ReadNewsFragment) {
            message = "getlist_r";
            model.loadNews("0");
        } else if (fragment instanceof UnReadNewsFragment) {
            message = "getlist_u";
            model.loadNews("1");
        }

    }

    public void fetchNewNews(BaseFragment fragment, String latestId, String updateTime) {
        if (fragment instanceof ReadNewsFragment) {
            message = "getnew_r";
            // The latest id and update time are passed through unchanged, followed by the read or
            // unread flag.
            model.loadLatestNews(latestId, updateTime, "0");
        } else if (fragment instanceof UnReadNewsFragment) {
            message = "getnew_u";
            model.loadLatestNews(latestId, updateTime, "1");

        }
    }

    public void fetchMoreNews(BaseFragment fragment, String currItems) {
        if (fragment instanceof ReadNewsFragment) {
            message = "getmore_r";
            // currItems is passed as a string, followed by the read or unread flag.
            model.loadMoreNews(currItems, "0");
        } else if (fragment instanceof UnReadNewsFragment) {
            message = "getmore_u";
            model.loadMoreNews(currItems, "1");
        }
    }
}
