/*
 * Receives callbacks from the HMS push library and turns them into app actions. Token and
 * connection-state callbacks are rebroadcast as ACTION_UPDATEUI intents, whose int "type" extra (1
 * or 2) tells listeners which other extra to read; the token is also saved in SystemConfigPrefs. A
 * notification event first cancels the tapped notification, then parses the "pushMsg" JSON array.
 * When isFirstSeen accepts its pushNo_id, dispatchPage maps the sms_type code to an activity
 * intent and starts it. Pass-through messages are only logged.
 */
package com.td.ispirit2017.old.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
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
import com.td.ispirit2017.util.HuaWeiPushUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushReceiver extends PushReceiver {
    /**
     * Log tag for most calls in this class; onPushState logs under the literal "TAG" instead.
     */
    public static final String TAG = "HuaweiPushRevicer";
    /**
     * Action shared by both UI-update broadcasts; listeners tell a token update from a
     * connection-state update by the "type" extra.
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // belongId is read only to be logged.
        String belongId = extras.getString("belongId");
        Log.i("abcd", "HuaweiPushReceiver");
        Log.i(TAG, "belongId为:" + belongId);
        Log.i(TAG, "Token为:" + token);
        // The token is kept under the "token" key of SystemConfigPrefs as well as sent in the
        // broadcast below, so code that misses the broadcast can still read it.
        SystemConfigPrefs.putString(context,"token",token);
        //将Token显示到界面
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("type", 1);//1代表更新token
        intent.putExtra("token", token);
        context.sendBroadcast(intent);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            //CP可以自己解析消息内容，然后做相应的处理
            String content = new String(msg, "UTF-8");
            Log.i(TAG, "收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Bundle key under which the notification's JSON payload arrives in onEvent.
     */
    private static final String EXTRA_PUSH_MSG = "pushMsg";
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

        // Only open and button-click events cancel a notification; a pushNotifyId of 0, which is
        // also the default when the key is absent, means there is nothing to cancel.
        if(Event.NOTIFICATION_OPENED.equals(event)||Event.NOTIFICATION_CLICK_BTN.equals(event)){
            int notifyId = extras.getInt("pushNotifyId",0);
            Log.i(TAG,"收到通知栏消息点击事件,notifyId:" + notifyId);
            if(notifyId != 0){
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        try {
            String message = extras.getString(EXTRA_PUSH_MSG);
            // With no payload, the event goes to the base class and the method stops, so no page
            // is opened.
            if (message == null) {
                super.onEvent(context, event, extras);
                return;
            }
            // The payload is a JSON array of objects, and its keys may be spread across them; a
            // later object overwrites an earlier one's value. For example,
            // [{"sms_type":"2"},{"work_id":"9","sms_type":"5"}] yields msgType "5" and work_id
            // "9". A key found in no object stays "".
            JSONArray jsonArray = new JSONArray(message);
            String no_id = "";
            String work_id = "";
            String msgType = "";
            String remind_url = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object.has("work_id")) work_id = object.getString("work_id");
                if (object.has("pushNo_id")) no_id = object.getString("pushNo_id");
                if (object.has("sms_type")) msgType = object.getString("sms_type");
                if (object.has("remind_url")) remind_url = object.getString("remind_url");
            }
            Log.i("ppp",no_id+"//////////////////////////////");
            // A page opens only when isFirstSeen returns true for pushNo_id, which may be "".
            if(HuaWeiPushUtils.getInstance().isFirstSeen(no_id)){
                dispatchPage(context, msgType, work_id,remind_url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on every path except the null-payload one, which calls the base class itself, so
        // the base class sees each event once.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.i("TAG","Push连接状态为:" + pushState);
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("type", 2);//2代表显示Push连接状态
        intent.putExtra("pushState", pushState);
        context.sendBroadcast(intent);
    }
    /**
     * Maps the sms_type code to a target activity and its extras, then starts it. A null msgType
     * returns without starting anything. "", "im" and any unlisted code leave the intent null and
     * reach MainActivity through the fallback below. psession and network_ip are read from
     * SystemConfigPrefs on each call.
     */
    public void dispatchPage(Context context, String msgType, String workId, String remind_url) {
        String pSession = SystemConfigPrefs.getString(context,"psession");
        String ip = SystemConfigPrefs.getString(context,"network_ip");
        Intent in = null;
        if (msgType == null) return;
        switch (msgType) {
            case "1":// 公告通知
                in = new Intent(context, ReadAnnouncementActivity.class);
                in.putExtra("title", "公告通知");
                // A relative path without the ip prefix that the pda pages get; pSession and
                // workId are appended as they are.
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
                // Example: remind_url "a/workflow/b?RUN_ID=5" gives http_url "a/workflow/b" and
                // query "?RUN_ID=5", so the url becomes ip + "/pda/workflow/handle.php?RUN_ID=5".
                // A URL containing neither keyword is passed on unchanged. A URL without "?" makes
                // indexOf return -1, so substring throws, and the catch opens WorkRunActivity with
                // no "url" extra.
                try {
                    in = new Intent(context, WorkRunActivity.class);
                    String http_url = remind_url.substring(0, remind_url.indexOf("?"));
                    if (http_url.contains("workflow")) {
                        // The cut starts at the "?" itself, so the query keeps its leading
                        // question mark when appended.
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
                String s2 = ip + "/pda/meeting/read.php?meeting_id=" + workId+"&state=fromClient";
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
                // remind_url is appended unchanged; an empty one gives ip + "/general/".
                String s3 = ip + "/general/" + remind_url;
                in.putExtra("url", s3);
                break;
            case "":
            case "im": // im消息
                break;
            case "0":// 系统消息
                in = new Intent(context, MainActivity.class);
                // Besides opening MainActivity, a MessageEvent1(0, "tuisong") is posted on the
                // default EventBus for its subscribers; codes 100 and 74 do the same after showing
                // a toast.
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
        // Reached for "", "im" and unknown codes, so a tap on those still brings up the main
        // screen.
        if (in == null) {
            in = new Intent(context, MainActivity.class);
        }
        // A receiver's context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it; setFlags also replaces any flags set on the intent earlier.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }
}
