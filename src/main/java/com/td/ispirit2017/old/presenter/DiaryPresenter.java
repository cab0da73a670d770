/*
 * Passes work-diary requests from two list fragments and two activities to the diary request model
 * and sends the parsed answers back to the screen that asked. Each request method first stores a
 * name in action and then starts the model call. When the answer arrives, onSuccess2 parses it,
 * and dispatchResponse or onError switch on that same name to pick the target screen and callback.
 * There is a single action field, so each answer is routed by whichever request was started last.
 * Each constructor sets only its own screen field and leaves the others null.
 */
package com.td.ispirit2017.old.presenter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.DiaryDetailBean;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.model.entity.WorkDiary;
import com.td.ispirit2017.old.api.service.WorkDiaryService;
import com.td.ispirit2017.old.api.impl.DiaryRequest;
import com.td.ispirit2017.old.controller.activity.NewDiaryActivity;
import com.td.ispirit2017.old.controller.activity.ReadDiaryActivity;
import com.td.ispirit2017.old.controller.fragment.OtherDiaryFragment;
import com.td.ispirit2017.old.controller.fragment.SelfDiaryFragment;
import com.td.ispirit2017.util.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DiaryPresenter extends BaseListener {
    /**
     * At most one of the four screen fields is non-null per instance, chosen by the constructor
     * used.
     */
    private OtherDiaryFragment otherFragment;
    private SelfDiaryFragment selfFragment;

    /**
     * Name of the latest request; it selects the branch in dispatchResponse and onError and is
     * appended to crash-report labels.
     */
    private String action;
    private final WorkDiaryService model;
    private NewDiaryActivity newDiaryActivity;

    private ReadDiaryActivity readDiaryActivity;
    private Context context;


    public DiaryPresenter(BaseFragment fragment, String tag) {
        // The tag decides which fragment type to cast to; any other tag leaves both fragment
        // fields null, while the model is still built.
        if ("other".equals(tag)) {
            this.otherFragment = (OtherDiaryFragment) fragment;
        } else if ("self".equals(tag)) {
            this.selfFragment = (SelfDiaryFragment) fragment;
        }
        // The fragment's host activity serves as context for the model and for the null check in
        // onSuccess2.
        model = new DiaryRequest(this, fragment.getActivity());
        context = fragment.getActivity();
    }

    public DiaryPresenter(NewDiaryActivity newDiaryActivity) {
        this.newDiaryActivity = newDiaryActivity;
        model = new DiaryRequest(this, newDiaryActivity);
        context = newDiaryActivity;
    }

    public DiaryPresenter(ReadDiaryActivity readDiaryActivity) {
        this.readDiaryActivity = readDiaryActivity;
        model = new DiaryRequest(this, readDiaryActivity);
        context = readDiaryActivity;
    }

    @Override
    protected void onSuccess2(String json) {
        try {
            dispatchResponse(JSON.parseObject(json));
        } catch (JSONException jse) {
            onError("数据解析失败");
            // On a parse failure, the raw response, a label such as DiaryPresenter_getMyDiaries
            // and a random id go to the bug report, and the same id and label are attached to the
            // crash report so the two records can be matched.
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(json, this.getClass().getSimpleName() + "_" + action, uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getAppContext().getApplicationContext(), "interfaceName", this.getClass().getSimpleName() + "_" + action);
            CrashReport.postCatchedException(jse, Looper.getMainLooper().getThread());
        } catch (Exception e) {
            // Any other failure, including one thrown inside a screen callback, shows its message
            // through onError; the crash report is skipped when no context was set.
            onError(e.getMessage());
            if (null == context) return;
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
    }

    @SuppressWarnings("unchecked")
    protected void dispatchResponse(JSONObject obj) {
        switch (action) {
            case "getMyDiaries":
                // A status key means the server sent no list, so the screen is told there are zero
                // new items instead of receiving data.
                if (obj.containsKey("status")) {
                    if (selfFragment != null) selfFragment.showRefreshToast(0);
                    break;
                }
                List<WorkDiary> dairys = JSON.parseArray(obj.getJSONArray("data").toString(), WorkDiary.class);
                for (WorkDiary item : dairys) {
                    // Only this first-page path strips HTML from each diary's content; the paging
                    // and refresh answers are passed on as parsed.
                    item.setContent(StringUtils.stripHtml(item.getContent()));
                }
                selfFragment.setDiaries(dairys, obj.getString("update_time"));
                break;
            case "getOtherDiaries":
                if (obj.containsKey("status")) {
                    otherFragment.showNewCountToast(0);
                    break;
                }
                List<WorkDiary> otherDairys = JSON.parseArray(obj.getJSONArray("data").toString().trim(), WorkDiary.class);
                otherFragment.showSearchResult(otherDairys, obj.getString("update_time"));
                break;
            case "getMyMoreDiaries":
                if (obj.containsKey("status")) {
                    selfFragment.showRefreshToast(0);
                    break;
                }
                List<WorkDiary> diaryResponse = JSON.parseArray(obj.getJSONArray("data").toString(), WorkDiary.class);
                selfFragment.appendDiaries(diaryResponse);
                break;
            case "getOtherMoreDiaries":
                if (obj.containsKey("status")) {
                    otherFragment.showNewCountToast(0);
                    break;
                }
                List<WorkDiary> moreDairys = JSON.parseArray(obj.getJSONArray("data").toString(), WorkDiary.class);
                otherFragment.appendDiaries(moreDairys);
                break;
            case "getMyNewDiaries":
                if (obj.containsKey("status")) {
                    selfFragment.showRefreshToast(0);
                    break;
                }
                List<WorkDiary> newDairys = JSON.parseArray(obj.getJSONArray("data").toString(), WorkDiary.class);
                selfFragment.prependDiaries(newDairys, obj.getString("update_time"));
                break;
            case "getOtherNewDiaries":
                if (obj.containsKey("status")) {
                    otherFragment.showNewCountToast(0);
                    break;
                }
                List<WorkDiary> newOtherDairys = JSON.parseArray(obj.getJSONArray("data").toString(), WorkDiary.class);
                otherFragment.prependDiaries(newOtherDairys, obj.getString("update_time"));
                break;
            case "getSaveStatus":
                newDiaryActivity.showToastSafely(obj.getString("msg"));
                break;
            case "getDiaryDetails":
                // The whole answer object, not a data field, is mapped onto the detail bean.
                DiaryDetailBean diaryDetailBean = JSON.parseObject(obj.toJSONString(), DiaryDetailBean.class);
                readDiaryActivity.onDetailLoaded(diaryDetailBean);
                break;
            case "getDefaultSharePersons":
                List<User> list = new ArrayList<>();
                JSONArray jsonArray = JSON.parseArray(obj.getString("data"));
                // An absent or empty array leaves the list empty, and startEditDiary is still
                // called with it.
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        User user = new User();
                        // The server's user_uid becomes the numeric user id and its user_id
                        // becomes the user_uid string, e.g. {"user_uid":"7","user_id":"u7"} gives
                        // id 7 and uid "u7". Entries without user_uid are skipped; a non-numeric
                        // one throws NumberFormatException, which onSuccess2 turns into onError.
                        String user_id = object.getString("user_uid");
                        if (TextUtils.isEmpty(user_id)) {
                            continue;
                        }
                        user.setUser_id(Integer.valueOf(user_id));
                        user.setUser_name(object.getString("user_name"));
                        user.setDept_name(object.getString("dept_name"));
                        user.setPriv_name(object.getString("priv_name"));
                        user.setUser_uid(object.getString("user_id"));
                        list.add(user);
                    }
                }
                readDiaryActivity.startEditDiary(list);
                break;
        }


    }

    @Override
    protected void onError(String message) {
        // Each failure goes to the screen the request came from; an action with no case here, such
        // as the attachment delete, shows no message.
        switch (action) {
            case "getMyDiaries":
            case "getMyNewDiaries":
            case "getMyMoreDiaries":
                selfFragment.showError(message);
                break;
            case "getOtherDiaries":
            case "getOtherMoreDiaries":
            case "getOtherNewDiaries":
                otherFragment.showError(message);
                break;
            case "getSaveStatus":
                newDiaryActivity.showToast("保存日志失败,请重试");
                break;
            case "getDefaultSharePersons":
            case "getDiaryDetails":
                readDiaryActivity.showToast("读取日志失败,请重试");
                break;
        }
    }

    /**
     * start is the offset of the next page and is passed to the model unchanged.
     */
    public void requestMyMoreDiaries(int start) {
        action = "getMyMoreDiaries";
        model.loadDiaryPage(start);
    }

    public void requestOtherMoreDiaries(int start) {
        action = "getOtherMoreDiaries";
        model.loadSharedDiaryPage(start);
    }


    public void requestMyDiaries() {
        action = "getMyDiaries";
        model.loadDiaries();
    }


    public void requestOtherDiaries(String queryContent) {
        action = "getOtherDiaries";
        model.loadSharedDiaries(queryContent);
    }


    /**
     * Asks for diaries newer than start_time and latestId; a successful answer is merged in front
     * through prependDiaries.
     */
    public void requestMyNewDiaries(String start_time, int latestId) {
        action = "getMyNewDiaries";
        model.loadNewDiaries(start_time, latestId);
    }

    public void requestOtherNewDiaries(String start_time, int latestId) {
        action = "getOtherNewDiaries";
        model.loadNewSharedDiaries(start_time, latestId);
    }

    public void saveDiary(final WorkDiary diary) {
        // The save request is started from a new thread, and action is set inside that thread, so
        // the change may happen after this method returns.
        new Thread() {
            @Override
            public void run() {
                action = "getSaveStatus";
                model.submitDiary(diary);
            }
        }.start();
    }


    public void requestDiaryDetails(String diaryId) {
        action = "getDiaryDetails";
        model.loadDiaryDetail(diaryId);
    }

    public void requestDefaultSharePersons(String diaryId) {
        action = "getDefaultSharePersons";
        model.loadSharePersons(diaryId);
    }

    public void deleteAttachmentById(String attachId, String attachName, String diaryId) {
        // No branch in dispatchResponse or onError handles this name, so the answer to a delete is
        // not passed to any screen.
        action = "deteleAttachmentById";
        model.deleteAttachment(attachId, attachName, diaryId);
    }
}
