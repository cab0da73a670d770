/*
 * Handles Huawei push callbacks: it logs and posts the registration token on the default EventBus,
 * logs pass-through messages, and rebroadcasts the connection state. On any event it reads the
 * "pushMsg" extra as a JSON array and collects the work id, push id, message type and remind URL
 * from it. It then opens a screen only when HuaWeiPushUtils reports that push id as first seen.
 * openTargetPage maps the type to an activity, building URLs from the server address and session
 * id stored in SystemConfigPrefs.
 */
package com.td.ispirit2017.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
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
import com.td.ispirit2017.util.HuaWeiPushUtils;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        String belongId = bundle.getString("belongId");
        String content = "belongId为:" + belongId;
        Log.i("HuaweiPushRevicer", content);
        Log.i("HuaweiPushRevicer", "Token为:" + token);

        // The token is posted as a bare String, so any subscriber taking a String parameter
        // receives it.
        EventBus.getDefault().post(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // A decoding failure is only printed; the message is logged and otherwise not used
            // either way.
            String content = new String(msg, "UTF-8");
            Log.i("HuaweiPushRevicer", "收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
           e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Only notification opens and button clicks dismiss the notification, but the payload
        // handling below runs for every event type.
        if(PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i("HuaweiPushRevicer","收到通知栏消息点击事件,notifyId:" + notifyId);
            // 0 is the default when the extra is absent, so no notification is cancelled in that
            // case.
            if(notifyId != 0) {
                ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
            }
        }
        try {
            String pushMsg = extras.getString("pushMsg");
            // Returning here keeps super.onEvent from running twice, since it is also called at
            // the end of the method.
            if (pushMsg == null) {
                super.onEvent(context, event, extras);
                return;
            }

            // The payload must be an array of JSON objects; bad JSON or a non-object entry throws
            // JSONException, which is caught below before the base class still runs.
            JSONArray jsonArray = new JSONArray(pushMsg);
            String workId = "",remindUrl = "",type="",pushNoId = "";
            // Later entries overwrite earlier ones: [{"sms_type":"1"},{"sms_type":"2"}] yields
            // type "2". Keys found in no entry stay "".
            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONObject temp = jsonArray.getJSONObject(i);
                if (temp.has("work_id")){
                    workId = temp.getString("work_id");
                }

                if (temp.has("pushNo_id")){
                    pushNoId = temp.getString("pushNo_id");
                }
                if (temp.has("sms_type")){
                    type = temp.getString("sms_type");
                }
                if (temp.has("remind_url")){
                    remindUrl = temp.getString("remind_url");
                }
            }

            Log.i("ppp", pushNoId + "//////////////////////////////");
            // pushNoId is "" when no entry carries "pushNo_id". Whether that case is handled is up
            // to HuaWeiPushUtils.isFirstSeen.
            if (HuaWeiPushUtils.getInstance().isFirstSeen(pushNoId)){
                // A payload without "sms_type" passes type "", which hits the IM case, leaves
                // intent null and ends on MainActivity.
                openTargetPage(context,type,workId,remindUrl);
            }

        } catch (JSONException e) {
           e.printStackTrace();
        }
        // Runs both after normal handling and after a JSONException.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.i("TAG", "Push连接状态为:" + pushState);
        // Receivers of "action.updateUI" tell this message apart by the "type" extra value 2.
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        intent.putExtra("type", 2);
        intent.putExtra("pushState", pushState);
        context.sendBroadcast(intent);
    }

    /**
     * 打开指定的推送页面
     */
    public void openTargetPage(Context context,String type,String id,String remindUrl){
        // ip prefixes the absolute URLs built below; the notice and news cases pass relative paths
        // carrying sessionId as P.
        String sessionId = SystemConfigPrefs.getString(context, "psession"); //获取sessionID
        String ip = SystemConfigPrefs.getString(context, "network_ip");

        Intent intent = null;

        // A null type starts nothing at all. onEvent never passes null, since its fields start as
        // "".
        if (type != null){
            switch (type){
                case "100" :
                case "74":
                case "0" :
                    intent = new Intent(context, MainActivity.class);
                    // Home-type pushes also post Result(0, "tuisong") for EventBus subscribers
                    // besides opening MainActivity.
                    EventBus.getDefault().post(new Result(0, "tuisong"));
                    break;
                case "40" :
                case "83":
                case "82":
                case "41":
                case "39":
                case "11_40":
                case "11_7":
                case "11_41":
                case "7" :
                case "23":
                    try {
                        // 代办事宜
                        intent = new Intent(context, WorkRunActivity.class);
                        // The path before the first '?' chooses the handler:
                        // "/general/workflow/list.php?RUN_ID=5" becomes ip +
                        // "/pda/workflow/handle.php?RUN_ID=5". With no '?', indexOf gives -1,
                        // substring throws, and the catch opens WorkRunActivity with no url. A
                        // path matching neither keyword passes remindUrl unchanged.
                        String url = remindUrl.substring(0, remindUrl.indexOf("?"));
                        if (url.contains("workflow")){
                            remindUrl = ip + "/pda/workflow/handle.php" + remindUrl.substring(remindUrl.indexOf("?"), remindUrl.length());
                        } else if (url.contains("approve_center")){
                            remindUrl = ip + "/pda/approve_center/handle.php" + remindUrl.substring(remindUrl.indexOf("?"), remindUrl.length());
                        }
                        intent.putExtra("url", remindUrl);
                    } catch (Exception e){
                        intent = new Intent(context, WorkRunActivity.class);
                    }
                    break;
                case "im" :
                // Both cases leave intent null, so the fallback below opens MainActivity.
                case "": // IM
                    break;
                case "1"://公告通知
                    intent = new Intent(context, ReadAnnouncementActivity.class);
                    intent.putExtra("title", "公告通知");
                    // Unlike the ip-prefixed cases, this URL is a relative path with the session
                    // id and the work id as NOTIFY_ID.
                    intent.putExtra("url", "/mobile/notify/read.php?P=" + sessionId + "&NOTIFY_ID=" + id);
                    break;
                case "14"://新闻
                    intent = new Intent(context, ReadAnnouncementActivity.class);
                    intent.putExtra("title", "新闻");
                    intent.putExtra("url", "/mobile/news/read.php?P=" + sessionId + "&NEWS_ID=" + id);
                    break;
                case "2": // EMail
                    intent = new Intent(context, ReadEmailActivity.class);
                    intent.putExtra("email_id", id);
                    break;
                case "5":
                    // 日程安排
                    intent = new Intent(context, ScheduleActivity.class);
                    break;
                case "8_1":
                    // 会议安排
                    String urlMeeting = ip + "/pda/meeting/read.php?meeting_id=" + id + "&state=fromClient";
                    intent = new Intent(context, TDDefinedActivity.class);
                    intent.putExtra("url", urlMeeting);
                    break;
                case "19":
                    // 工资历史
                    String urlSalary = ip + "/pda/salary/read.php?flow_id=" + id + "&state=fromClient";
                    intent = new Intent(context, TDDefinedActivity.class);
                    intent.putExtra("url", urlSalary);
                    break;
                case "13": // 日志
                    // 日志
                    intent = new Intent(context, ReadDiaryActivity.class);
                    intent.putExtra("q_id", id);
                    break;
                case "16": // 网络硬盘
                    // 网络硬盘
                    intent = new Intent(context, ReadFileActivity.class);
                    intent.putExtra("q_id", id);
                    break;
                case "11": // 投票
                    // 投票
                    intent = new Intent(context, TDDefinedActivity.class);
                    intent.putExtra("title", "投票");
                    // The vote page ignores the work id and always opens the index.
                    intent.putExtra("url", ip + "/pda/vote/index.php?state=fromClient");
                    break;
                case "20": // 个人档案
                    // 个人档案
                    intent = new Intent(context, PersonFileActivity.class);
                    intent.putExtra("q_id", id);
                    break;
                case "807": // 通讯录
                    intent = new Intent(context, ContactActivity.class);
                    break;
                case "a0":
                    intent = new Intent(context, TDDefinedActivity.class);
                    // remindUrl is appended as-is under "/general/", so it is expected to be a
                    // path relative to that folder.
                    intent.putExtra("url", ip + "/general/" + remindUrl);
                    break;
                default:
                    // Any unrecognised type opens the main screen.
                    intent = new Intent(context, MainActivity.class);
                    break;
            }

            if (intent == null){
                intent = new Intent(context, MainActivity.class);
            }

            // A receiver context is not an Activity, and Android refuses startActivity from such a
            // context without FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }
}
