/*
 * Handles a tap on a Huawei push notification. If no running task has MainActivity as its base
 * activity, the app is started through its package launch intent. Otherwise the push extras are
 * read, and when isFirstSeen accepts the push id, openPushTarget opens the screen for the message
 * type. openPushTarget reads the server address and session id from SystemConfigPrefs, builds the
 * target Intent with its extras, and starts it in a new task, using MainActivity for any type it
 * does not route to its own screen.
 */
package com.td.ispirit2017.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.activity.BridgeActivity;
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
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.HuaWeiPushUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HuaweiPushActivtity extends BridgeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the running-task check cannot be made, so nothing is started.
        if (activityManager == null)
            return;

        // Stays true unless a task rooted at MainActivity is found; true means the app is
        // cold-started instead of routed to a target screen.
        boolean isStart = true;

        // Asks for up to 1000 tasks. The check below matches only a task's base activity, so a
        // task whose root is another screen does not count as the app running.
        List<ActivityManager.RunningTaskInfo> appTaskList = activityManager.getRunningTasks(1000);

        for (ActivityManager.RunningTaskInfo appTask : appTaskList) {
            if ("com.td.ispirit2017.module.main.MainActivity".equals(appTask.baseActivity.getClassName())) {
                isStart = false;
            }
        }


        if (isStart) {
            // The launch intent carries none of the push extras, so in this case only the app's
            // entry screen opens, not the push target.
            Intent launch = getPackageManager().getLaunchIntentForPackage("com.td.ispirit2017");
            startActivity(launch);
        } else {

            Intent intent = getIntent();

            // HuaWeiPushUtils.isFirstSeen decides from pushNo_id whether this push opens its target at all.
            String pushNoId = intent.getStringExtra("pushNo_id");
            String url_data = intent.getStringExtra("remind_url");
            String sms_type = intent.getStringExtra("sms_type");
            String work_id = intent.getStringExtra("work_id");

            //发起特定页面(如果在前台)
            if (HuaWeiPushUtils.getInstance().isFirstSeen(pushNoId)) openPushTarget(HuaweiPushActivtity.this, sms_type, work_id, url_data);
        }
    }

    public void openPushTarget(Context context, String sms_type, String work_id, String urlData) {
        Intent intent = null;
        String url = "";

        // Both values are read once for the cases below: network_ip prefixes the absolute URLs,
        // and psession is sent as the P parameter.
        String network_ip = SystemConfigPrefs.getString(context, "network_ip");
        String sessionId = SystemConfigPrefs.getString(context, "psession");
        // A null type starts nothing; any other value reaches startActivity, either through its
        // case or through the MainActivity fallback after the switch.
        if (sms_type != null) {
            switch (sms_type) {
                case "0":
                    intent = new Intent(context, MainActivity.class);
                    // Posts Result(0, "tuisong") to EventBus subscribers before MainActivity
                    // is started.
                    EventBus.getDefault().post(new Result(0, "tuisong"));
                    break;
                case "7":
                case "40":
                case "41":
                case "82":
                case "83":
                case "11_7":
                case "11_40":
                case "11_41":
                case "23":
                case "39":
                    try {
                        intent = new Intent(context, WorkRunActivity.class);
                        // The part before the first '?' picks the handler page, for example
                        // "/general/workflow/x.php?RUN_ID=5" becomes network_ip +
                        // "/pda/workflow/handle.php?RUN_ID=5". A prefix containing neither word
                        // leaves urlData unchanged.
                        String prefix = urlData.substring(0, urlData.indexOf("?"));
                        if (prefix.contains("workflow"))
                            urlData = network_ip + "/pda/workflow/handle.php" + urlData.substring(urlData.indexOf("?"), urlData.length());
                        else if (prefix.contains("approve_center"))
                            urlData = network_ip + "/pda/approve_center/handle.php" + urlData.substring(urlData.indexOf("?"), urlData.length());
                        intent.putExtra("url", urlData);

                    } catch (Exception e) {
                        // Reached when urlData is null or has no '?' (indexOf gives -1, so
                        // substring throws); the screen then opens with no url extra.
                        intent = new Intent(context, WorkRunActivity.class);
                    }
                    break;
                case "1":
                    // Unlike the meeting, salary and vote cases, network_ip is not prepended, so
                    // this URL stays relative.
                    url = "/mobile/notify/read.php?P=" + sessionId + "&NOTIFY_ID=" + work_id;
                    intent = new Intent(context, ReadAnnouncementActivity.class);
                    intent.putExtra("title", "公告通知");
                    intent.putExtra("url", url);
                    break;
                case "14":
                    url = "/mobile/news/read.php?P=" + sessionId + "&NEWS_ID=" + work_id;
                    intent = new Intent(context, ReadAnnouncementActivity.class);
                    intent.putExtra("title", "新闻");
                    intent.putExtra("url", url);
                    break;
                case "2":
                    intent = new Intent(context, ReadEmailActivity.class);
                    intent.putExtra("email_id", work_id);
                    break;

                case "5":
                    intent = new Intent(context, ScheduleActivity.class);
                    break;
                case "13":
                    intent = new Intent(context, ReadDiaryActivity.class);
                    intent.putExtra("q_id", work_id);
                    break;
                case "8_1":
                    String meeting_url = network_ip + "/pda/meeting/read.php?meeting_id=" + work_id + "&state=fromClient";
                    intent = new Intent(context, TDDefinedActivity.class);
                    intent.putExtra("url", meeting_url);
                    break;
                case "16":
                    intent = new Intent(context, ReadFileActivity.class);
                    intent.putExtra("q_id", work_id);
                    break;
                case "19":
                    String salary_url = network_ip + "/pda/salary/read.php?flow_id=" + work_id + "&state=fromClient";
                    intent = new Intent(context, TDDefinedActivity.class);
                    intent.putExtra("url", salary_url);
                    break;
                case "20":
                    intent = new Intent(context, PersonFileActivity.class);
                    intent.putExtra("q_id", work_id);
                    break;
                case "11":
                    String vote_url = network_ip + "/pda/vote/index.php?state=fromClient";
                    intent = new Intent(context, TDDefinedActivity.class);
                    intent.putExtra("title", "投票");
                    intent.putExtra("url", vote_url);
                    break;
                case "807":
                    // 通讯录
                    intent = new Intent(context, ContactActivity.class);
                    break;
                case "74":
                case "100":
                    ToastUtils.showShortToast("通知的微讯");
                    intent = new Intent(context, MainActivity.class);
                    EventBus.getDefault().post(new Result(0, "tuisong"));
                    break;
                case "a0": // 公共通用
                    intent = new Intent(context, TDDefinedActivity.class);
                    // urlData is appended as is after "/general/".
                    intent.putExtra("url", network_ip + "/general/" + urlData);
                    break;
                // These types leave intent null, so the check after the switch sends them to
                // MainActivity.
                case "":
                case "im":
                    break;
                default:
                    intent = new Intent(context, MainActivity.class);
                    break;
            }
            if (intent == null) intent = new Intent(context, MainActivity.class);
            // A new-task flag is required when startActivity is called from a non-Activity
            // Context, and this method accepts any Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
