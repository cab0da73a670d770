/*
 * Runs schedule requests for the schedule list and the schedule editor. The constructor used
 * decides which of the two view fields is set, and the other stays null. Each request method
 * records an action and calls ScheduleManagerImpl, whose reply is delivered to success1, parsed
 * and dispatched on that action. JSON errors are reported to BugBeanData and Bugly under one UUID,
 * other exceptions only to Bugly. Both paths then call error, which picks a message by action.
 */
package com.td.ispirit2017.old.model.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.Schedule;
import com.td.ispirit2017.module.schedule.EditScheduleActivity;
import com.td.ispirit2017.module.schedule.ScheduleActivity;
import com.td.ispirit2017.old.model.network.ScheduleManager;
import com.td.ispirit2017.old.model.network.impl.ScheduleManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class SchedulePresenter extends BasePresenter {
    private final ScheduleManager manager;
    private ScheduleActivity schedule;
    private EditScheduleActivity edit;
    private Context mContext;

    public SchedulePresenter(EditScheduleActivity edit) {
        this.edit = edit;
        manager = new ScheduleManagerImpl(this, edit);
        mContext = edit;
    }

    public SchedulePresenter(ScheduleActivity schedule) {
        this.schedule = schedule;
        manager = new ScheduleManagerImpl(this, schedule);
        mContext = schedule;
    }

    @Override
    protected void success1(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            success(jsonObject);
        } catch (JSONException e) {
            error("数据解析失败");
            //开始post崩溃儿UUID
            String uuid = UUID.randomUUID().toString();
            BugBeanData init = BugBeanData.getInit();
            init.sendBugReport(response, getClass().getSimpleName()+"_"+action, uuid);

            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName", getClass().getSimpleName()+"_"+action);
            CrashReport.postCatchedException(e,  Looper.getMainLooper().getThread());
        } catch (Exception e) {
            error(e.getMessage());
            CrashReport.postCatchedException(e,  Looper.getMainLooper().getThread());
        }
    }

    protected void success(JSONObject response) throws Exception {
        // schedule and phonttooa need the ScheduleActivity constructor, and save needs the
        // EditScheduleActivity one.
        switch (action) {
            case "schedule":
                String s = response.getJSONArray("data").toString();
                List<Schedule> scheduleList = JSON.parseArray(s, Schedule.class);
                schedule.setData(scheduleList);
                break;

            case "notification":
                // The notification reply is parsed but otherwise ignored, and error shows nothing
                // for this action either.
                break;

            case "phonttooa":
                // The toast appears for any parsable reply, since its content is not checked.
                schedule.showToast();
                break;
            case "save":
                // Only a status of exactly "ok" counts as saved, and any other value calls
                // setError. A missing status throws, so success1 routes it to the error dialog.
                if (response.getString("status").equals("ok")) {
                    edit.setOK();
                } else {
                    edit.setError();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void error(String errorInfo) {
        switch (action) {
            case "schedule":
            // A failed phone-to-OA transfer shows the same list error message.
            case "phonttooa":
                schedule.showErrorDialog("获取日程列表失败,请重试");
                break;

            case "save":
                edit.showErrorDialog("新建日程失败,请重试");
                break;

            default:
                break;
        }
    }

    /**
     * The id goes to the manager as given, and the reply has no visible effect.
     */
    public void aHttpForNotification(String _id) {
        action = "notification";
        manager.notification(_id);
    }

    public void getSchedule() {
        action = "schedule";
        manager.getSchedule();
    }

    public void saveSchedule(Schedule scheduleMode) {
        action = "save";
        manager.saveSchedule(scheduleMode);
    }
    public void phoneToOa(String calTime,String endTime,String content,String calDate) {
        action = "phonttooa";
        manager.phoneToOa(calTime,endTime,content,calDate);
    }
}
