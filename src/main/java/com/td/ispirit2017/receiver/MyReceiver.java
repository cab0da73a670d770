/*
 * Handles JPush broadcasts. A received notification has its ID stored in the database and a
 * DataWrapper event posted. An opened notification clears its stored preference entry, removes the
 * other stored notifications from the tray, empties the stored ID list and updates the launcher
 * badge. It then parses the push extras and hands sms_type, work_id and remind_url to
 * routeNotification, which picks an activity and URL extras from sms_type and starts it.
 * Registration, custom-message, rich-push and connection broadcasts are only logged.
 */
package com.td.ispirit2017.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.event.DataWrapper;
import com.td.ispirit2017.event.Result;
import com.td.ispirit2017.module.contact.ContactActivity;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.module.schedule.ScheduleActivity;
import com.td.ispirit2017.old.controller.activity.PersonFileActivity;
import com.td.ispirit2017.old.controller.activity.ReadAnnouncementActivity;
import com.td.ispirit2017.old.controller.activity.ReadDiaryActivity;
import com.td.ispirit2017.old.controller.activity.ReadEmailActivity;
import com.td.ispirit2017.old.controller.activity.ReadFileActivity;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;
import com.td.ispirit2017.old.controller.activity.WorkRunActivity;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;
import org.greenrobot.eventbus.EventBus;

/**
 * JPush message receiver
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Reassigned on each clearSavedNotification call.
     */
    private SharedPreferences prefs;

    /**
     * Stays an empty list unless the database helper exists when a notification is opened.
     */
    private List<Integer> prevJPushIds = new ArrayList<>();

    /**
     * Removes the entry keyed by the decimal ID, e.g. "42", from the "_jpush_no" preferences;
     * apply writes it asynchronously.
     */
    public void clearSavedNotification(Context context, int notifyId) {
        prefs = context.getSharedPreferences("_jpush_no", Context.MODE_PRIVATE);
        prefs.edit().remove(notifyId + "").apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every action, connection changes included, is skipped when the intent carries no extras.
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.i("JPush", "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.i("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + msg);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i("JPush", "[MyReceiver] 接收到推送下来的通知" + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            try {
                // The ID is saved only when the database helper is ready, but the DataWrapper
                // event is posted either way.
                if (DbManager.getInstance().getHelper() != null) {
                    DbManager.getInstance().saveJPushId(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                }
                EventBus.getDefault().post(new DataWrapper());
            } catch (Exception e) {
                // Failures are printed and swallowed so the receiver returns normally.
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            try {
                Log.i("JPush", "[MyReceiver] 用户点击打开了通知");
                int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

                clearSavedNotification(context, notifyId);
                if (DbManager.getInstance().getHelper() != null) {
                    prevJPushIds = DbManager.getInstance().getJPushIds();
                }
                if (prevJPushIds != null && prevJPushIds.size() > 0) {
                    // Every stored notification except the opened one is cleared from the tray.
                    for (int savedId : prevJPushIds) {
                        if (savedId == notifyId) {
                            continue;
                        } else {
                            JPushInterface.clearNotificationById(context, savedId);
                        }
                    }
                    prevJPushIds.clear();
                    // The list is emptied first, so the badge count read back next reflects the
                    // database after clearing.
                    DbManager.getInstance().clearJPushIds();
                    ShortcutBadger.applyCount(context, DbManager.getInstance().getJPushIds().size());
                }
                // Also removes local notifications this app scheduled through JPush.
                JPushInterface.clearLocalNotifications(context);

                // The extras JSON supplies sms_type and work_id directly, and remind_url stays ""
                // when its key is absent. Any parse or routing failure is caught below.
                JSONObject obj = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                String remindUrl = "";
                if (obj.containsKey("remind_url")) {
                    remindUrl = obj.getString("remind_url");
                }
                routeNotification(context, obj.getString("sms_type"), obj.getString("work_id"), remindUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.i("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.i("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.i("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * When BaseApplication.loggedIn is false, this always opens MainActivity and ignores the type.
     * Type routing happens only when it is true.
     */
    public void routeNotification(Context context, String smsType, String workId, String remindUrl) {

        // Session and server address read from stored config; the URLs below are built from them.
        String psession = SystemConfigPrefs.getString(context, "psession");
        String networkIp = SystemConfigPrefs.getString(context, "network_ip");

        Intent intent;
        if (!BaseApplication.loggedIn) {
            intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        // A null type starts nothing, while "" reaches the switch and ends at MainActivity.
        if (smsType == null) return;
        switch (smsType) {

            case "0":
                intent = new Intent(context, MainActivity.class);
                // Posts Result(0, "tuisong") so listeners on the main screen can react to the
                // push.
                EventBus.getDefault().post(new Result(0, "tuisong"));
                break;

            case "a0":
                intent = new Intent(context, TDDefinedActivity.class);
                // Server address plus "/general/" plus remind_url; e.g. remind_url "x.php" gives
                // networkIp + "/general/x.php".
                intent.putExtra("url", networkIp + "/general/" + remindUrl);
                break;

            case "1":
                intent = new Intent(context, ReadAnnouncementActivity.class);
                intent.putExtra("title", "公告通知");
                // Relative URL carrying the session and the item ID; unlike the TDDefinedActivity
                // cases, no server address is added.
                intent.putExtra("url", "/mobile/notify/read.php?P=" + psession + "&NOTIFY_ID=" + workId);
                break;

            case "14":
                intent = new Intent(context, ReadAnnouncementActivity.class);
                intent.putExtra("title", "新闻");
                intent.putExtra("url", "/mobile/news/read.php?P=" + psession + "&NEWS_ID=" + workId);
                break;

            case "74":
            case "100":
                ToastUtils.showShortToast("通知的微讯");
                intent = new Intent(context, MainActivity.class);
                EventBus.getDefault().post(new Result(0, "tuisong"));
                break;

            case "5":
                intent = new Intent(context, ScheduleActivity.class);
                break;

            case "11":
                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("title", "投票");
                intent.putExtra("url", networkIp + "/pda/vote/index.php?state=fromClient");
                break;

            case "2":
                // The build check decides between a web view of remind_url and the native mail
                // screen keyed by work_id.
                if (SystemUtils.isBuildAfter180716()) {
                    intent = new Intent(context, TDDefinedActivity.class);
                    intent.putExtra("url", networkIp + remindUrl);
                } else {
                    intent = new Intent(context, ReadEmailActivity.class);
                    intent.putExtra("email_id", workId);
                }
                break;

            case "16":
                intent = new Intent(context, ReadFileActivity.class);
                intent.putExtra("q_id", workId);
                break;

            case "13":
                intent = new Intent(context, ReadDiaryActivity.class);
                intent.putExtra("q_id", workId);
                break;

            case "20":
                intent = new Intent(context, PersonFileActivity.class);
                intent.putExtra("q_id", workId);
                break;

            case "8_1":
                String urlMeeting = networkIp + "/pda/meeting/read.php?" +
                        "meeting_id=" + workId +
                        "&state=fromClient";

                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", urlMeeting);
                break;

            case "19":
                String urlSalary =
                        networkIp + "/pda/salary/read.php?" +
                                "flow_id=" + workId +
                                "&state=fromClient";

                intent = new Intent(context, TDDefinedActivity.class);
                intent.putExtra("url", urlSalary);
                break;

            case "7":
            case "11_7":
            case "11_40":
            case "11_41":
            case "23":
            case "39":
            case "40":
            case "41":
            case "82":
            case "83":
                try {
                    intent = new Intent(context, WorkRunActivity.class);
                    // The path before "?" chooses the handler. For example, remind_url
                    // "/general/workflow/list?RUN_ID=5" becomes networkIp +
                    // "/pda/workflow/handle.php?RUN_ID=5". A path containing neither keyword
                    // passes remind_url on unchanged.
                    String url = remindUrl.substring(0, remindUrl.indexOf("?"));
                    if (url.contains("workflow")) {
                        remindUrl = networkIp + "/pda/workflow/handle.php" + remindUrl.substring(remindUrl.indexOf("?"), remindUrl.length());
                    } else if (url.contains("approve_center")) {
                        remindUrl = networkIp + "/pda/approve_center/handle.php" + remindUrl.substring(remindUrl.indexOf("?"), remindUrl.length());
                    }
                    intent.putExtra("url", remindUrl);
                } catch (Exception e) {
                    // A remind_url without "?" makes substring throw; the activity then starts
                    // with no url extra.
                    intent = new Intent(context, WorkRunActivity.class);
                }
                break;

            case "":
            case "im":
            case "85":
                // Null here is replaced by MainActivity after the switch.
                intent = null;
                break;

            case "807":
                intent = new Intent(context, ContactActivity.class);
                break;

            default:
                intent = new Intent(context, MainActivity.class);
                break;
        }
        if (intent == null) {
            intent = new Intent(context, MainActivity.class);
        }
        // Receiver contexts are not activities, so the new-task flag is required to start one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
