/*
 * Shows the user's schedules grouped by date in an expandable list and keeps them in step with the
 * phone calendar. initViews creates the ScheduleHandler, asks it to fetch and shows a progress
 * dialog. The handler's answer comes back through showSchedules, which stores the list and passes
 * it to the adapter. Tapping an item opens ScheduleInfoActivity with request 2, while tapping a
 * date or the menu's new entry opens EditScheduleActivity with request 1; a result code of 100
 * from either triggers a reload. The menu dialog opens only after calendar permissions are
 * granted, and its two sync actions run on background threads.
 */
package com.td.ispirit2017.module.schedule;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.CheckPermissionsWaterActivity;
import com.td.ispirit2017.model.entity.CalenderModel;
import com.td.ispirit2017.model.entity.Schedule;
import com.td.ispirit2017.old.controller.adapter.ScheduleAdapter;
import com.td.ispirit2017.old.presenter.ScheduleHandler;
import com.td.ispirit2017.util.CalendarUtil;
import com.td.ispirit2017.util.DateUtil;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能：日程安排
 */

public class ScheduleActivity extends CheckPermissionsWaterActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.schedule_elv)
    ExpandableListView elv;
    private ScheduleHandler presenter;
    /**
     * Last list delivered by showSchedules, one entry per date; it stays null until the first
     * fetch answers, and onChildClick, DateClickListener and both sync threads read it.
     */
    private List<Schedule> schedules;
    private ScheduleAdapter adapter;
    /**
     * Rebuilt each time the menu opens; each menu action dismisses it before doing its work.
     */
    private Dialog managerDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    /**
     * Callback for the handler's fetch; it also closes the progress dialog opened by initViews or
     * onActivityResult.
     */
    public void showSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
        adapter.setSchedules(schedules);
        ProgressDialogHelper.getInstance().dismissProgress();
    }


    @Override
    public void initViews() {
        presenter = new ScheduleHandler(this);
        // The fetch starts before the adapter exists, so showSchedules relies on the answer
        // arriving after the adapter is set below.
        presenter.fetchSchedules();
        adapter = new ScheduleAdapter(this, new DateClickListener());
        elv.setAdapter(adapter);
        elv.setGroupIndicator(null);
        elv.setOnChildClickListener(this);
        ProgressDialogHelper.getInstance().showProgress(this,"加载中...",false);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group and child positions index the stored schedules list directly, so they must match
        // the list last given to the adapter.
        Schedule.ScheduleItem bean = schedules.get(groupPosition).getCal_content().get(childPosition);
        // Only items with a non-empty q_id open the detail screen and request a notification;
        // other rows do nothing.
        if(bean.getQ_id()!=null&&bean.getQ_id().length()>0){
            Intent intent = new Intent(ScheduleActivity.this,ScheduleInfoActivity.class);
            intent.putExtra("q_id",bean.getQ_id());
            intent.putExtra("is_edit",bean.getIs_edit());
            intent.putExtra("cal_time",bean.getCal_time());
            intent.putExtra("end_time",bean.getEnd_time());
            intent.putExtra("content",bean.getContent());
            intent.putExtra("level_desc",bean.getCal_level_desc());
            intent.putExtra("type",bean.getCal_type());
            intent.putExtra("color",bean.getCal_level_color());
            intent.putExtra("cal_date",schedules.get(groupPosition).getCal_date());
            // Request code 2 lets onActivityResult reload when the detail screen reports a change
            // with result 100.
            startActivityForResult(intent,2);
            presenter.fetchNotification(bean.getQ_id());
        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    /**
     * Reloads the list after a sync; unlike the other reload paths, no progress dialog is shown
     * here.
     */
    public void onSyncSuccess() {
        presenter.fetchSchedules();
        ToastUtils.showToast("同步成功",1000);
    }

    /**
     * Receives clicks on a date header from the adapter and opens the editor for a new item on
     * that date.
     */
    class DateClickListener extends ScheduleAdapter.ItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(ScheduleActivity.this, EditScheduleActivity.class);
            intent.putExtra("action", "new");
            // The date goes out under the key "cal_data", the same key used for new items created
            // from the menu.
            intent.putExtra("cal_data",schedules.get(position).getCal_date());
            startActivityForResult(intent,1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        requestPermissions(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @OnClick({R.id.back, R.id.schedule_manager})
    public void onClick(View view) {
        // back and schedule_manager are bound through the annotation above, while the other three
        // ids belong to buttons inside the manager dialog, which register this activity as their
        // listener in showManagerDialog.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.phone_to_oa:
                if(managerDialog!=null)
                    managerDialog.dismiss();
                syncPhoneToOa();
                break;
            case R.id.oa_to_phone:
                if(managerDialog!=null)
                    managerDialog.dismiss();
                syncOaToPhone();
                break;
            case R.id.new_schedule:
                if(managerDialog!=null)
                    managerDialog.dismiss();
                Intent intent = new Intent(ScheduleActivity.this, EditScheduleActivity.class);
                intent.putExtra("action", "new");
                // A new item from the menu defaults to today's date, for example "2024-03-05" in
                // yyyy-MM-dd form.
                intent.putExtra("cal_data", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
                startActivityForResult(intent,1);
                break;
            case R.id.schedule_manager:
                // The manager dialog is not opened here; showManagerDialog is reached only through
                // onPermissionsGranted.
                this.requestPermissions(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR);
                break;
        }
    }

    private void showManagerDialog() {
        // Builds a small menu anchored near the top right of the screen with three actions that
        // all route back to onClick.
        managerDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        managerDialog.setContentView(R.layout.dialog_schedule_manager);
        managerDialog.findViewById(R.id.new_schedule).setOnClickListener(this);
        managerDialog.findViewById(R.id.phone_to_oa).setOnClickListener(this);
        managerDialog.findViewById(R.id.oa_to_phone).setOnClickListener(this);
        managerDialog.setTitle(null);
        try {
        Window dialogWindow = managerDialog.getWindow();

        // Without a window the dialog is neither placed nor shown.
        if(dialogWindow==null)
            return;

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.x = 0; // 新位置X坐标
        // Offsets and sizes are given in dp and converted to pixels; at density 2.0 the dialog
        // sits 100 px down and measures 280 by 272 px.
        lp.y = (int) (50*dm.density); // 新位置Y坐标
        lp.width = (int) (140*dm.density); // 宽度
        lp.height = (int) (136*dm.density); // 高度
        lp.alpha = 0.9f; // 透明度

        dialogWindow.setAttributes(lp);
        managerDialog.show();
    }catch (Exception e){
        e.printStackTrace();
    }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 from the editor, or from the detail screen, means data changed, so the list
        // is fetched again behind a progress dialog.
        if(requestCode==1&&resultCode==100){
            presenter.fetchSchedules();
            ProgressDialogHelper.getInstance().showProgress(this,"加载中...",false);
        }
        if(requestCode==2&&resultCode==100){
            presenter.fetchSchedules();
            ProgressDialogHelper.getInstance().showProgress(this,"加载中...",false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPermissionsGranted() {
        showManagerDialog();
    }

    /**
     * Collects phone calendar events from today onward that have no matching item in the fetched
     * schedules and sends them to the server in one call through the handler.
     */
    private void syncPhoneToOa() {
        new Thread() {
            @Override
            public void run() {
                List<CalenderModel> phone_schedules;
                try {
                    try {
                        phone_schedules = CalendarUtil.loadCalendarEvents(ScheduleActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure while reading the calendar is treated as missing permission
                        // and ends the sync.
                        ToastUtils.showToast("无操作权限",1000);
                        return;
                    }

                    boolean isin = false;
                    String end_times = "";
                    String cal_times = "";
                    String cal_dates = "";
                    String contents = "";
                    for(int i=0;i<phone_schedules.size();i++){
                        CalenderModel bean = phone_schedules.get(i);
                        isin = false;
                        // 今天之前的日程不同步到后台
                        if (DateUtil.isGreaterThan(DateUtil.getToday(), bean.getCal_date())) {
                            continue;
                        }
                        // An event counts as already present only when an item on the same date
                        // has equal content, start time and end time; isin ends true only after
                        // such a match, which breaks both loops.
                        for(int k = 0;k<schedules.size();k++){
                            Schedule mSchedule = schedules.get(k);
                            if(!DateUtil.isDifferent(bean.getCal_date(),mSchedule.getCal_date())) {
                                if (mSchedule.getCal_content() != null && mSchedule.getCal_content().size() > 0) {
                                    for (int m = 0; m < mSchedule.getCal_content().size(); m++) {
                                        if (bean.getContent().equals(mSchedule.getCal_content().get(m).getContent())) {
                                            if(bean.getCal_time().equals(mSchedule.getCal_content().get(m).getCal_time())) {
                                                if(bean.getEnd_time().equals(mSchedule.getCal_content().get(m).getEnd_time())){
                                                    isin = true;
                                                    break;
                                                }
                                            }
                                        }
                                        isin = false;
                                    }
                                }
                                if(isin){
                                    break;
                                }
                            } else {
                                isin = false;
                            }
                        }
                        if (!isin) {
                            // Each field is built as a comma-joined list with a leading comma; for
                            // events "A" and "B" contents becomes ",A,B", and substring(1) below
                            // turns it into "A,B".
                            contents = contents + "," + bean.getContent();
                            end_times = end_times + "," + bean.getEnd_time();
                            cal_times = cal_times + "," + bean.getCal_time();
                            cal_dates = cal_dates + "," + bean.getCal_date();
                        }
                    }
                    // When no event is left to send, the handler is not called.
                    if (TextUtils.isEmpty(cal_times) || TextUtils.isEmpty(end_times) || TextUtils.isEmpty(contents) || TextUtils.isEmpty(cal_dates)) {
                        return;
                    }
                    presenter.sendToOa(
                            cal_times.substring(1),
                            end_times.substring(1),
                            contents.substring(1),
                            cal_dates.substring(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Writes fetched schedule items from today onward into the phone calendar when the phone has
     * no event on that date with the same title, start and end.
     */
    private void syncOaToPhone() {
        new Thread() {
            @Override
            public void run() {
                if(schedules==null||schedules.size()<=0) {
                    return;
                }
                for(int i=0;i<schedules.size();i++){
                    List<Schedule.ScheduleItem> items = schedules.get(i).getCal_content();
                    // A day with a null item list is skipped; later days are still copied.
                    if (items == null) {
                        continue;
                    }
                    boolean isin = false;
                    for (Schedule.ScheduleItem item : items) {
                        // Items whose content is "nodata" are never copied.
                        if (item.getContent().equals("nodata")) {
                            continue;
                        } else {
                            String date = schedules.get(i).getCal_date();
                            if (DateUtil.isGreaterThan(DateUtil.getToday(), date)) {
                                continue;
                            } else {
                                String strStartDate = item.getCal_time();
                                String strEndDate = item.getEnd_time();
                                // Items missing a start or end time are skipped, because both are
                                // joined to the date to form the event's start and end instants.
                                if (TextUtils.isEmpty(strStartDate)) {
                                    continue;
                                }
                                long start = DateUtil.parseDateTime(date + " " + strStartDate);
                                long end = 0;
                                if (TextUtils.isEmpty(strEndDate)) {
                                    continue;
                                }
                                end = DateUtil.parseDateTime(date + " " + strEndDate);

                                String title = item.getContent();
                                List<CalenderModel> phone_schedules;
                                try {
                                    // The phone calendar is read again for each item, so events
                                    // added for earlier items are seen by later comparisons.
                                    phone_schedules = CalendarUtil.loadCalendarEvents(ScheduleActivity.this);
                                    // With an empty phone calendar there is nothing to compare
                                    // against, so the item is added at once.
                                    if (phone_schedules.size() == 0) {
                                        CalendarUtil.addCalendarEvent(ScheduleActivity.this, title, start, end);
                                        continue;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast("没有操作权限",1000);
                                    return;
                                }
                                for(int k=0;k<phone_schedules.size();k++){
                                    CalenderModel mSchedule = phone_schedules.get(k);
                                    // isin becomes true when a phone event on the same date has
                                    // the same title, start and end; each other same-date event
                                    // checked sets it back to false.
                                    if(!DateUtil.isDifferent(mSchedule.getCal_date(),date)){
                                        if (mSchedule.getContent().equals(title)) {
                                            if (mSchedule.getCal_time().equals(item.getCal_time())) {
                                                if (mSchedule.getEnd_time().equals(item.getEnd_time())) {
                                                    isin = true;
                                                    break;
                                                }
                                            }
                                        }
                                        isin = false;
                                    }
                                }
                                if (!isin) {
                                    CalendarUtil.addCalendarEvent(ScheduleActivity.this, title, start, end);
                                    // Posted to the UI thread and shown only for an item that is
                                    // added.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast("同步成功",1000);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }.start();
    }
}
