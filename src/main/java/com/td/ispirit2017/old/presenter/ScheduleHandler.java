/*
 * Serves the schedule list screen and the schedule edit screen through a CalendarService. Each
 * public method sets message and then sends its request, and the reply returns to onSuccess2,
 * which parses it; handleJson and onError then route by message. Listing and "phonttooa" go to
 * scheduleActivity, and saving goes to editActivity. Each constructor sets only one of these
 * fields. JSON errors are reported to BugBeanData and Bugly with the raw reply; other exceptions
 * are passed to onError and to Bugly.
 */
package com.td.ispirit2017.old.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.Schedule;
import com.td.ispirit2017.module.schedule.EditScheduleActivity;
import com.td.ispirit2017.module.schedule.ScheduleActivity;
import com.td.ispirit2017.old.api.service.CalendarService;
import com.td.ispirit2017.old.api.impl.CalendarServiceImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class ScheduleHandler extends BaseListener {

    private final CalendarService scheduleApi;
    private ScheduleActivity scheduleActivity;
    private EditScheduleActivity editActivity;
    private Context context;

    public ScheduleHandler(EditScheduleActivity activity) {
        editActivity = activity;
        scheduleApi = new CalendarServiceImpl(this, activity);
        context = activity;
    }

    public ScheduleHandler(ScheduleActivity activity) {
        scheduleActivity = activity;
        scheduleApi = new CalendarServiceImpl(this, activity);
        context = activity;
    }

    @Override
    protected void onSuccess2(String result) {
        try {
            handleJson(JSON.parseObject(result));
        } catch (JSONException e) {
            onError("数据解析失败");
            //收集bug上报到Bugly
            String bugUUID= UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(result,getClass().getSimpleName()+"_"+message,bugUUID);
            CrashReport.putUserData(BaseApplication.getAppContext(),"uuid",bugUUID);
            CrashReport.putUserData(BaseApplication.getAppContext(),"interfaceName",getClass().getSimpleName()+"_"+message);
            CrashReport.postCatchedException(e,Looper.getMainLooper().getThread());
        }catch (Exception e) {
            onError(e.getMessage());
            CrashReport.postCatchedException(e,Looper.getMainLooper().getThread());
        }
    }


    protected void handleJson(JSONObject jsonObject) {
        switch (message) {
            case "schedule":
                List<Schedule> schedules= JSON.parseArray(jsonObject.getJSONArray("data").toString(),Schedule.class);
                scheduleActivity.showSchedules(schedules);
                break;
            // The reply's content is not read; any reply that parses as JSON counts as a
            // successful sync.
            case "phonttooa":
                scheduleActivity.onSyncSuccess();
                break;
            case "save":
                String status=jsonObject.getString("status");
                // Only "ok" counts as saved. Any other status calls onSaveFailed, and a missing
                // status throws and ends in the "save" toast through onError.
                if(status.equals("ok")){
                    editActivity.onSaveSucceeded();
                }else {
                    editActivity.onSaveFailed();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onError(String error) {
        // The toast is chosen by the request kind, and the error text is ignored.
        switch (message) {
            case "schedule":
                scheduleActivity.showToast("获取日程列表失败,请重试");
                break;
            case "save":
                editActivity.showToast("新建日程失败,请重试");
                break;
            case "phonttooa":
                scheduleActivity.showToast("获取日程列表失败,请重试");
                break;
            default:
                break;
        }
    }


    /**
     * "notification" has no branch in handleJson or onError, so the reply and any failure of this
     * request are dropped silently.
     */
    public void fetchNotification(String id) {
        message = "notification";
        scheduleApi.loadScheduleContent(id);
    }

    public void fetchSchedules() {
        message = "schedule";
        scheduleApi.loadSchedules();
    }

    public void saveSchedule(Schedule schedule) {
        message = "save";
        scheduleApi.submitSchedule(schedule);
    }

    public void sendToOa(String calTime, String endTime, String content, String calDate) {
        message = "phonttooa";
        // The arguments are passed through in the same order: calTime, endTime, content, calDate.
        scheduleApi.addSchedule(calTime,endTime,content,calDate);

    }

}
