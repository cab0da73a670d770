/*
 * Screen for banning a user from speaking in a group chat for a chosen time. Tapping a preset row
 * stores its length in minutes and shows its check mark; tapping the custom row reveals day, hour
 * and minute wheels. Confirming sends the minutes, the user, the group and the chat type to the
 * server. On success the ban is added to the cached group's list and the screen closes with
 * RESULT_OK.
 */
package com.td.ispirit2017.chat;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.module.chat.GroupManager;
import com.td.ispirit2017.timerPicker.WheelView;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;

public class ChatDisableTimeActivity extends BaseWaterMarkActivity {


    @BindView(R.id.tem_minute_check)
    IconTextView temMinuteCheck;
    @BindView(R.id.ten_minute)
    RelativeLayout tenMinute;
    @BindView(R.id.one_hour_check)
    IconTextView oneHourCheck;
    @BindView(R.id.one_hour)
    RelativeLayout oneHour;
    @BindView(R.id.two_hour_check)
    IconTextView twoHourCheck;
    @BindView(R.id.two_hour)
    RelativeLayout twoHour;
    @BindView(R.id.on_day_check)
    IconTextView onDayCheck;
    @BindView(R.id.one_day)
    RelativeLayout oneDay;
    @BindView(R.id.customer_time_check)
    IconTextView customerTimeCheck;
    @BindView(R.id.customer_time)
    RelativeLayout customerTime;
    @BindView(R.id.itv_OK)
    IconTextView itvOK;
    @BindView(R.id.wheelview_day)
    WheelView wheelviewDay;
    @BindView(R.id.wheelview_hour)
    WheelView wheelviewHour;
    @BindView(R.id.wheelview_minute)
    WheelView wheelviewMinute;
    @BindView(R.id.time_wheel)
    RelativeLayout timeWheel;
    /**
     * Target user, group and chat type come from the launching intent and default to 0 when
     * absent.
     */
    private int userId = 0;
    private int groupId = 0;
    private int chatType = 0;

    /**
     * Base address prefixed to the message endpoint path in forbidUser.
     */
    private String serverAddress;//服务器地址
    /**
     * Sent as parameter P with every request.
     */
    private String sessionId;//会话id
    @Override
    protected void initViews() {

        // Read from settings on each initViews, before any button can be tapped.
        serverAddress = getSetting("network_ip");
        sessionId = getSetting("psession");

        Intent intent = getIntent();
        if(intent!=null){
            userId = intent.getIntExtra("uid",0);
            groupId = intent.getIntExtra("groupId",0);
            chatType = intent.getIntExtra("type",0);
        }
        // Each wheel gets its unit's style; the selected indexes are read later, when OK is
        // tapped.
        wheelviewDay.setWheelStyle(WheelView.STYLE_DAY);
        wheelviewHour.setWheelStyle(WheelView.STYLE_HOUR);
        wheelviewMinute.setWheelStyle(WheelView.STYLE_MINUTE);
        wheelviewDay.setOnSelectListener(dayListener);
        wheelviewHour.setOnSelectListener(hourListener);
        wheelviewMinute.setOnSelectListener(minuteListener);
    }

    /**
     * The wheel listeners only log the selection; the chosen values are read from the wheels when
     * OK is tapped.
     */
    private WheelView.OnSelectListener dayListener = (index, text) -> {
        ChatDisableTimeActivity.logDaySelect(index,text);
    };

    private WheelView.OnSelectListener hourListener = (index, text) -> {
        ChatDisableTimeActivity.logHourSelect(index,text);
    };

    private WheelView.OnSelectListener minuteListener = (index, text) -> {
        ChatDisableTimeActivity.logMinuteSelect(index,text);
    };

    private static void logDaySelect(int index, String text) {
        Log.i("ChatDisableTimeActivity", "onSelect: index->%d,text->%s",index,text);
    }

    private static void logHourSelect(int index, String text) {
        Log.i("ChatDisableTimeActivity", "onSelect: index->%d,text->%s",index,text);
    }

    private static void logMinuteSelect(int index, String text) {
        Log.i("ChatDisableTimeActivity", "onSelect: index->%d,text->%s",index,text);
    }

    /**
     * Starts at 10 so confirming without tapping any row bans for ten minutes.
     */
    private int disableMinutes = 10;
    @OnClick({R.id.customer_time, R.id.one_day, R.id.one_hour, R.id.ten_minute,R.id.two_hour
    ,R.id.itv_OK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves disableMinutes unchanged; with the wheel visible, the minutes are computed
            // from the wheels when OK is tapped.
            case R.id.customer_time:
                temMinuteCheck.setVisibility(View.GONE);
                oneHourCheck.setVisibility(View.GONE);
                twoHourCheck.setVisibility(View.GONE);
                onDayCheck.setVisibility(View.GONE);
                customerTimeCheck.setVisibility(View.VISIBLE);
                timeWheel.setVisibility(View.VISIBLE);
                break;
            case R.id.one_day:
                // 24 × 60 = 1440 minutes. Each preset hides the wheel, so a later OK uses this
                // stored value.
                disableMinutes = 24*60;
                temMinuteCheck.setVisibility(View.GONE);
                oneHourCheck.setVisibility(View.GONE);
                twoHourCheck.setVisibility(View.GONE);
                onDayCheck.setVisibility(View.VISIBLE);
                customerTimeCheck.setVisibility(View.GONE);
                timeWheel.setVisibility(View.GONE);
                break;
            case R.id.one_hour:
                temMinuteCheck.setVisibility(View.GONE);
                oneHourCheck.setVisibility(View.VISIBLE);
                twoHourCheck.setVisibility(View.GONE);
                onDayCheck.setVisibility(View.GONE);
                customerTimeCheck.setVisibility(View.GONE);
                timeWheel.setVisibility(View.GONE);
                disableMinutes = 60;
                break;
            case R.id.two_hour:
                temMinuteCheck.setVisibility(View.GONE);
                oneHourCheck.setVisibility(View.GONE);
                twoHourCheck.setVisibility(View.VISIBLE);
                onDayCheck.setVisibility(View.GONE);
                customerTimeCheck.setVisibility(View.GONE);
                timeWheel.setVisibility(View.GONE);
                disableMinutes = 2*60;
                break;
            case R.id.ten_minute:
                temMinuteCheck.setVisibility(View.VISIBLE);
                oneHourCheck.setVisibility(View.GONE);
                twoHourCheck.setVisibility(View.GONE);
                onDayCheck.setVisibility(View.GONE);
                customerTimeCheck.setVisibility(View.GONE);
                timeWheel.setVisibility(View.GONE);
                disableMinutes = 10;
                break;
            case R.id.itv_OK:
                // The wheel's visibility decides which source is used: a preset tapped after the
                // custom row hides the wheel, so its stored minutes win.
                if(timeWheel.getVisibility() == View.VISIBLE){
                    // Wheel indexes are treated as counts, e.g. day 1, hour 2, minute 30 gives
                    // 1440 + 120 + 30 = 1590 minutes.
                    disableMinutes = wheelviewDay.getCurrentItem()*24*60
                            +wheelviewHour.getCurrentItem()*60
                            +wheelviewMinute.getCurrentItem();
                }
                forbidUser(disableMinutes);
                break;
            default:
                break;
        }

    }

    /**
     * All values are sent as strings, and the session id goes under key P. Exceptions while
     * building or sending are printed and shown to the user as a failure toast.
     */
    public void forbidUser(int disableTime){
        try {
            Map<String,String> params = new HashMap<>();
            params.put("P",sessionId);
            params.put("uid",String.valueOf(userId));
            params.put("group_id",String.valueOf(groupId));
            params.put("type",String.valueOf(chatType));
            params.put("time",String.valueOf(disableTime));
            params.put("action","set_to_forbid");
            // The endpoint is fixed; serverAddress must include the scheme and host.
            String url = serverAddress
                    + "/ispirit/im/message.php";
            // Asynchronous; the result arrives in ForbidCallback, and only errors thrown while the
            // request is built reach the catch below.
            OkHttpUtils.post().params(params).url(url)
                    .build().execute(new ForbidCallback());
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showToast("禁言失败",1000);
        }
    }

    /**
     * Inner class so it can read userId, groupId and chatType and finish the activity.
     */
    public class ForbidCallback extends StringCallback{
        @Override
        public void onError(Call request, Exception e,int i) {
            ToastUtils.showToast("禁言失败",1000);
        }

        @Override
        public void onResponse(String response,int i) {
            // A "status" of "0" means rejection: the server's msg is shown and the screen stays
            // open. Any other value is taken as success.
            com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(response);
            if("0".equals(jsonObj.getString("status"))){
                ToastUtils.showShortToast(jsonObj.getString("msg"));
                return;
            }
            // Builds the local record of the new ban from this user's id and the end_time returned
            // by the server.
            Group.bannedter bannedter = new Group.bannedter();
            bannedter.setUid(userId);
            bannedter.setEnd_time(jsonObj.getInteger("end_time"));
            String sessionType = "";
            // Chat type 2 maps to the "im" group kind and 3 to "disc"; any other type looks up
            // with an empty kind.
            if (chatType == 2) {
                sessionType = "im";
            } else if (chatType == 3) {
                sessionType = "disc";
            }
            // Adds the ban to the cached group so the change shows without refetching.
            GroupManager.getInstance().findGroup(sessionType, groupId).getBanned_arr().add(bannedter);
            ToastUtils.showToast("禁言成功",1000);
            // RESULT_OK tells the caller the ban took effect before this screen closes.
            ChatDisableTimeActivity.this.setResult(RESULT_OK);
            ChatDisableTimeActivity.this.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_disable_time;
    }

}
