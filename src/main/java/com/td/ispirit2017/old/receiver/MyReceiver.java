/*
 * Handles broadcasts from the JPush library, branching on the intent action. When a notification
 * arrives, its id is saved through DBManager and a PushEvent is posted. When the user opens one,
 * the other stored notifications are cleared, the stored ids deleted and the launcher badge reset
 * to the remaining count. The "extras" JSON is then parsed for sms_type, work_id and remind_url,
 * which dispatchPage maps to an activity. Registration, custom-message, rich-push,
 * connection-change and unknown actions are only logged.
 */
package com.td.ispirit2017.old.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.db.DBManager;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.module.schedule.ScheduleActivity;
import com.td.ispirit2017.old.controller.activity.ContactActivity;
import com.td.ispirit2017.old.controller.activity.PersonFileActivity;
import com.td.ispirit2017.old.controller.activity.ReadAnnouncementActivity;
import com.td.ispirit2017.old.controller.activity.ReadDiaryActivity;
import com.td.ispirit2017.old.controller.activity.ReadEmailActivity;
import com.td.ispirit2017.old.controller.activity.ReadFileActivity;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;
import com.td.ispirit2017.old.controller.activity.WorkRunActivity;
import com.td.ispirit2017.event.MessageEvent1;
import com.td.ispirit2017.event.PushEvent;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag for every log call in this receiver.
     */
    private static final String TAG = "JPush";

    /**
     * Rebound to the "_jpush_no" preferences on each removeNotification_id call and not read
     * anywhere else here.
     */
    private SharedPreferences shared;
    /**
     * 通过 no_id 移除 NotificationId
     *
     * @param no_id
     */
    public void removeNotification_id(Context context, int no_id) {
        // The key is the id as a decimal string; for example, no_id 12 removes key "12". Removing
        // an absent key changes nothing, and apply() writes asynchronously.
        shared = context.getSharedPreferences("_jpush_no", Context.MODE_PRIVATE);
        shared.edit().remove("" + no_id).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Actions are tested in turn, so each intent takes at most one branch.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG, "[MyReceiver] 接收到推送下来的通知"+bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            try {
                // The id is saved only when DBManager has a database helper. The PushEvent is
                // posted either way, unless savePushId throws; then the exception is printed and
                // no event is posted.
                if(DBManager.getInstance().getDataBaseHelper()!=null ){
                    DBManager.getInstance().savePushId(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                }
                EventBus.getDefault().post(new PushEvent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            try {
            Log.i(TAG, "[MyReceiver] 用户点击打开了通知");
            int notification_Id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID); //得到通知的ID
            // The id is dropped from preferences before the database list is read.
            removeNotification_id(context, notification_Id); //移除通知
            // Without a helper, msgIds keeps the list it already held, which starts empty.
            if (DBManager.getInstance().getDataBaseHelper() != null)
                msgIds = DBManager.getInstance().getMsgIds();
            if (msgIds != null && msgIds.size() > 0) {
                for (Integer msgId : msgIds) {
                    // Unboxing makes this a value comparison. Every stored notification except the
                    // opened one is cleared by id; the opened one is left alone here.
                    if (msgId != notification_Id) {
                        JPushInterface.clearNotificationById(context, msgId);
                    }
                }
                // The in-memory list and the stored ids are emptied together, so the next open
                // does not clear the same ids again.
                msgIds.clear();
                DBManager.getInstance().deleteMsgId();
            }
            // The badge shows the count DBManager reports after deleteMsgId; for example, with
            // three stored ids, all are cleared and deleted and the badge becomes 0.
            ShortcutBadger.applyCount(context, DBManager.getInstance().getMsgIds().size());
            JPushInterface.clearLocalNotifications(context);
                // EXTRA_EXTRA holds the push's custom JSON. remind_url is optional and defaults to
                // "", while sms_type and work_id may come back null. A null sms_type makes
                // dispatchPage return without opening a page.
                String type = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject object = JSON.parseObject(type);
                String remind_url = "";
                if (object.containsKey("remind_url"))
                    remind_url = object.getString("remind_url");
                String msgType = object.getString("sms_type");
                String workId = object.getString("work_id");
                dispatchPage(context, msgType, workId, remind_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.i(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Per-instance holder for the ids loaded from DBManager in the notification-opened branch; it
     * starts as an empty list.
     */
    private List<Integer> msgIds = new ArrayList<>();


    /**
     * Builds an intent from the sms_type code, using workId or remind_url as that code needs, and
     * starts it. This is the same table the HMS receiver uses. A null code returns early; every
     * other code starts some activity, falling back to MainActivity. The session and server
     * address come fresh from SystemConfigPrefs on each call.
     */
    public void dispatchPage(Context context, String msgType, String workId, String remind_url) {
        String pSession = SystemConfigPrefs.getString(context, "psession");
        String ip = SystemConfigPrefs.getString(context, "network_ip");
        Intent in = null;
        if (msgType == null) return;
        switch (msgType) {
            case "1":// 公告通知
                in = new Intent(context, ReadAnnouncementActivity.class);
                in.putExtra("title", "公告通知");
                // Relative path with no ip prefix; the session and id are appended as they are.
                in.putExtra("url", "/mobile/notify/read.php?P=" + pSession + "&NOTIFY_ID=" + workId);
                break;

            case "2":// 邮件新邮件提醒
                in = new Intent(context, ReadEmailActivity.class);
                in.putExtra("email_id", workId);
                break;
            case "40":// 协同OA新建工作提醒
            case "41":// 协同OA工作办理提醒
            case "82":// 公文传阅提醒 （阅读之后的）
            case "83":// 公文会签提醒（会签后的提醒）
            case "7":// 协同OA工作委托提醒
                // Example: remind_url "x/approve_center/y?id=7" becomes ip +
                // "/pda/approve_center/handle.php?id=7". A null remind_url or one without "?"
                // throws here and is caught below, leaving WorkRunActivity without a "url" extra.
                try {
                    in = new Intent(context, WorkRunActivity.class);
                    String http_url = remind_url.substring(0, remind_url.indexOf("?"));
                    if (http_url.contains("workflow")) {
                        remind_url = remind_url.substring(remind_url.indexOf("?"), remind_url.length());
                        remind_url = ip + "/pda/workflow/handle.php" + remind_url;
                    } else if (http_url.contains("approve_center")) {
                        remind_url = remind_url.substring(remind_url.indexOf("?"), remind_url.length());
                        remind_url = ip + "/pda/approve_center/handle.php" + remind_url;
                    }
                    in.putExtra("url", remind_url);
                } catch (Exception e) {
                    in = new Intent(context, WorkRunActivity.class);
                }
                break;
            case "19":// 工资单打开
                // workId goes in unencoded; a null workId would appear as the text "null".
                String s = ip + "/pda/salary/read.php?flow_id=" + workId + "&state=fromClient";
                in = new Intent(context, TDDefinedActivity.class);
                in.putExtra("url", s);
                break;
            case "20":// 个人档案查阅打开
                in = new Intent(context, PersonFileActivity.class);
                in.putExtra("q_id", workId);
                break;
            case "5":// 日程安排
                in = new Intent(context, ScheduleActivity.class);
                break;
            case "8_1":// 新建会议打开
                String s2 = ip + "/pda/meeting/read.php?meeting_id=" + workId + "&state=fromClient";
                in = new Intent(context, TDDefinedActivity.class);
                in.putExtra("url", s2);
                break;
            case "13":// 日记查看
                in = new Intent(context, ReadDiaryActivity.class);
                in.putExtra("q_id", workId);
                break;
            case "11":// 投票
                in = new Intent(context, TDDefinedActivity.class);
                in.putExtra("title", "投票");
                in.putExtra("url", ip + "/pda/vote/index.php?state=fromClient");
                break;
            case "14":// 新闻
                in = new Intent(context, ReadAnnouncementActivity.class);
                in.putExtra("title", "新闻");
                in.putExtra("url", "/mobile/news/read.php?P=" + pSession + "&NEWS_ID=" + workId);
                break;
            case "16":// 档案传阅打开
                in = new Intent(context, ReadFileActivity.class);
                in.putExtra("q_id", workId);
                break;
            case "a0":// 用印管理打开
                in = new Intent(context, TDDefinedActivity.class);
                // remind_url is taken as a path under "/general/" on the server address.
                String s3 = ip + "/general/" + remind_url;
                in.putExtra("url", s3);
                break;
            case "":
            case "im": // im消息
                // Leaves the intent null, so these codes open MainActivity through the fallback.
                break;
            case "0":// 系统消息
                in = new Intent(context, MainActivity.class);
                // MainActivity is opened and a MessageEvent1(0, "tuisong") is posted on the
                // default EventBus; codes 100 and 74 add a toast first.
                EventBus.getDefault().post(new MessageEvent1(0, "tuisong"));
                break;
            case "807":// 手机找人
                in = new Intent(context, ContactActivity.class);
                break;
            case "100":
            case "74":
                ToastUtils.showShortToast("通知的微讯");
                in = new Intent(context, MainActivity.class);
                EventBus.getDefault().post(new MessageEvent1(0, "tuisong"));
                break;
            default:
                break;
        }
        // Fallback for "", "im" and codes not listed above.
        if (in == null) {
            in = new Intent(context, MainActivity.class);
        }
        // A receiver's context has no task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK
        // here; setFlags overwrites any earlier flags on the intent.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }

}
