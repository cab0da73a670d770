/*
 * Screen for creating or editing one schedule entry: date, start and end time, content, work or
 * personal type, priority level, and an optional copy in the device calendar. initViews reads the
 * intent's action and, for an edit, its stored values; otherwise it picks default times. The time
 * pickers from onCreateDialog and the date picker write their choices back as button text. On
 * save, onClick checks the times and content, may add a calendar event once isInCalendar finds no
 * duplicate, and passes a Schedule to ScheduleHandler; onSaveSucceeded and onSaveFailed give
 * feedback on the outcome.
 */
package com.td.ispirit2017.module.schedule;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.CheckPermissionsWaterActivity;
import com.td.ispirit2017.model.entity.CalenderModel;
import com.td.ispirit2017.model.entity.Schedule;
import com.td.ispirit2017.old.presenter.ScheduleHandler;
import com.td.ispirit2017.util.CalendarUtil;
import com.td.ispirit2017.util.ClickFilter;
import com.td.ispirit2017.util.DateUtil;
import com.td.ispirit2017.util.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditScheduleActivity extends CheckPermissionsWaterActivity implements
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.edit_schedule_editDate)
  Button editdate;
  @BindView(R.id.edit_schedule_editStart)
  Button editstarttime;
  @BindView(R.id.edit_schedule_editEnd)
  Button editendtime;
  @BindView(R.id.edit_schedule_editContent)
  EditText editcontent;
  @BindView(R.id.edit_schedule_spinner2)
  Spinner spinner;
  @BindView(R.id.edit_schedule_radio1)
  RadioButton radio1;
  @BindView(R.id.edit_schedule_radio2)
  RadioButton radio2;
  @BindView(R.id.edit_schedule_togglebtn)
  ToggleButton togglebtn;
  @BindView(R.id.edit_schedul_title)
  TextView tvTitle;

  /**
   * qId holds the existing entry's id for an edit; calType is "1" for work and "2" for personal;
   * levelDesc is the priority label used to preselect the spinner.
   */
  private String qId, calType, levelDesc;
  /**
   * Hour and minute used to seed the start and end time pickers; they are set once in initViews
   * and not updated when a time is picked.
   */
  private int startHour, startMinute, endHour, endMinute;
  /**
   * The times start empty so initViews can tell whether an edit supplied any; action is compared
   * with "edit" and "new" for the title and the save toasts.
   */
  private String startTime = "", endTime = "", action = "";
  private ScheduleHandler presenter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_edit_schedule;
  }

  /**
   * 开始时间对话框监听器
   */
  private final TimePickerDialog.OnTimeSetListener startTimeListener =
      new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
          // Zero-pads both parts to HH:mm, so 9 and 5 give "09:05", the form the save check
          // parses.
          String timeString =
              (hourOfDay >= 10 ? String.valueOf(hourOfDay) : "0" + String.valueOf(hourOfDay))
                  + ":" + (minute >= 10 ? String.valueOf(minute) : "0" + String.valueOf(minute));
          editstarttime.setText(timeString);
        }
      };
  /**
   * 结束时间对话框监听器
   */
  private final TimePickerDialog.OnTimeSetListener endTimeListener =
      new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
          // Same formatting as the start listener, written to the end button.
          String timeString =
              (hourOfDay >= 10 ? String.valueOf(hourOfDay) : "0" + String.valueOf(hourOfDay))
                  + ":" + (minute >= 10 ? String.valueOf(minute) : "0" + String.valueOf(minute));
          editendtime.setText(timeString);
        }
      };
  /**
   * Set by the toggle. onPermissionsGranted reads it to pick the open or close background.
   */
  boolean syncCalendar = false;

  @Override
  public void initViews() {
    presenter = new ScheduleHandler(this);
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        EditScheduleActivity.this.finish();

      }
    });
    Intent intent = getIntent();
    action = intent.getStringExtra("action");
    // For an edit, readIntent fills startTime and endTime first, so the default-time block below
    // is skipped.
    if (action.equals("edit")) {
      tvTitle.setText("编辑日程");
      readIntent(intent);
    } else if (action.equals("new")) {
      tvTitle.setText("新建");
    }
    // With no times given, the entry defaults to the next half-hour slot. For example, 14:10 gives
    // 14:30–15:00, 14:40 gives 15:00–15:30, and 23:10 or 23:40 gives 23:30–23:59.
    if (startTime.length() == 0 && endTime.length() == 0) {
      // Only the hour and minute of the current time are used, and the hour stays a two-digit
      // string: 08:10 gives start "08:30" and end "9:00", which the padding step below turns into
      // "09:00".
      DateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
      String timeString = df.format(new Date());
      String hour = timeString.substring(0, 2);
      int minute = Integer.parseInt(timeString.substring(3, 5));
      if (minute < 30) {
        if (Integer.valueOf(hour) >= 24) {
          hour = "23";
        }
        startTime = hour + ":30";
        if (Integer.valueOf(hour) + 1 >= 24) {
          endTime = "23:59";
        } else {
          endTime = String.valueOf(Integer.parseInt(hour) + 1) + ":00";
        }
      } else {
        if (Integer.parseInt(hour) + 1 >= 24) {
          startTime = String.valueOf("23:30");
          endTime = String.valueOf("23:59");
        } else {
          startTime = String.valueOf(Integer.parseInt(hour) + 1) + ":00";
          endTime = String.valueOf(Integer.parseInt(hour) + 1) + ":30";
        }
      }
    } else {
      // This branch runs when times came from the intent; it restores content, type and level. A
      // type that matches neither string leaves calType null, and save later treats that as "1".
      editcontent.setText(intent.getStringExtra("content"));
      String type = intent.getStringExtra("type");
      levelDesc = intent.getStringExtra("level_desc");
      if (type.equals(getString(R.string.worktransaction))) {
        radio1.setChecked(true);
        calType = "1";
        radio1.setTextColor(Color.WHITE);
        radio2.setTextColor(Color.BLACK);
      } else if (type.equals(getString(R.string.personalaffairs))) {
        radio2.setChecked(true);
        calType = "2";
        radio2.setTextColor(Color.WHITE);
        radio1.setTextColor(Color.BLACK);
      }
    }
    // Pads a one-digit hour so positions 0–2 and 3–5 always hold hour and minute; "9:00" becomes
    // "09:00" before parsing.
    if (startTime.substring(0, startTime.indexOf(":")).length() < 2) {
      startTime = "0" + startTime;
    }
    startHour = Integer.parseInt(startTime.substring(0, 2));
    startMinute = Integer.parseInt(startTime.substring(3, 5));
    if (endTime.substring(0, endTime.indexOf(":")).length() < 2) {
      endTime = "0" + endTime;
    }
    endHour = Integer.parseInt(endTime.substring(0, 2));
    endMinute = Integer.parseInt(endTime.substring(3, 5));
    // A stored hour of 24 is shown as 00, so "24:15" appears as "00:15".
    editstarttime.setText(startTime.contains("24:") ? startTime.replace("24:", "00:") : startTime);
    editendtime.setText(endTime.contains("24:") ? endTime.replace("24:", "00:") : endTime);

    // The date button shows the cal_data extra as passed.
    editdate.setText(intent.getStringExtra("cal_data"));
    ArrayAdapter<String> levelAdapter =
        new ArrayAdapter<>(this, R.layout.spinnerstyle, getLevelList());
    levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(levelAdapter);

    // Matches the label text against the list; with no match the spinner stays on its first entry.
    if (levelDesc != null && levelDesc.length() > 0) {
      for (int i = 0; i < getLevelList().size(); i++) {

        if (getLevelList().get(i).equals(levelDesc)) {
          spinner.setSelection(i);
          break;
        }
      }
    }
  }

  /**
   * Replaces the empty times with the entry's own, which is what bypasses the current-time
   * defaults in initViews.
   */
  private void readIntent(Intent intent) {
    qId = intent.getStringExtra("q_id");
    startTime = intent.getStringExtra("cal_time");
    endTime = intent.getStringExtra("end_time");
  }

  /**
   * 开始时间对话框
   *
   * 结束时间对话框
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    // Id 1 builds the start picker and id 2 the end picker, both in 24-hour mode and seeded from
    // the values parsed in initViews; any other id returns null. From Lollipop on, a Material
    // light alert theme is applied. Through showDialog the activity keeps each dialog it creates,
    // so this runs once per id.
    Dialog dialog = null;
    switch (id) {
      case 1:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          dialog =
              new TimePickerDialog(this,
                  android.R.style.Theme_Material_Light_Dialog_Alert,
                  startTimeListener, startHour, startMinute, true);
        } else {
          dialog = new TimePickerDialog(this, startTimeListener, startHour, startMinute, true);
        }
        break;
      case 2:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          dialog =
              new TimePickerDialog(this,
                  android.R.style.Theme_Material_Light_Dialog_Alert,
                  endTimeListener, endHour, endMinute, true);
        } else {
          dialog = new TimePickerDialog(this, endTimeListener, endHour, endMinute, true);
        }
        break;

      default:
        break;
    }
    return dialog;
  }

  /**
   * Order matters: save stores the selected position, not the label, so positions 0 to 4 stand for
   * these five labels in this order.
   */
  private List<String> getLevelList() {
    String notSpecify = getString(R.string.not_specified);
    String importantUrgent = getString(R.string.important_urgent);
    String importantNoturgent = getString(R.string.important_noturgent);
    String notimportantUrgent = getString(R.string.notimportant_turgent);
    String notimportantNotturgent = getString(R.string.notimportant_notturgent);
    List<String> levelList = new ArrayList<>();
    levelList.add(notSpecify);
    levelList.add(importantUrgent);
    levelList.add(importantNoturgent);
    levelList.add(notimportantUrgent);
    levelList.add(notimportantNotturgent);
    return levelList;
  }



  private void showDatePicker() {
    // The picker always opens on today's date, not on the date shown on the button.
    final Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR); //获取当前年份
    int month = c.get(Calendar.MONTH);//获取当前月份
    int day = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
    DatePickerDialog dialog;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      dialog =
          new DatePickerDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert,
              new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                  // The picker's month is zero-based, so it is shifted by one; parts are not
                  // zero-padded, so month index 2 and day 5 give "-3-5".
                  editdate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
              }, year, month, day);
    } else {
      // Same listener as above, without a theme, for older platforms.
      dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

          editdate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
        }
      }, year, month, day);
    }
    dialog.show();

  }

  @Override
  @OnClick({
      R.id.edit_schedule_save,
      R.id.edit_schedule_editDate,
      R.id.edit_schedule_editStart,
      R.id.edit_schedule_editEnd,
      R.id.edit_schedule_radio1,
      R.id.edit_schedule_radio2
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.edit_schedule_editDate:
        showDatePicker();
        break;
      case R.id.edit_schedule_editStart:
        showDialog(1);
        break;
      case R.id.edit_schedule_editEnd:
        showDialog(2);
        break;
      case R.id.edit_schedule_save:
        // Ignores a tap that ClickFilter counts as a repeat, so a double tap sends one save.
        if (ClickFilter.isRepeatClick(R.id.on_send)) {
          return;//重复点击
        }
        //---------------------------------结束时间不能小于起始时间

        String starttime = editstarttime.getText().toString();
        String endtime = editendtime.getText().toString();
        DateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date d1 = null;
        Date d2 = null;
        try {
          // Times are compared as times of day on the same base date, with "24:" read as "00:";
          // start 09:00 with end 08:30 is refused. A parse failure is only logged, and the save
          // goes on unchecked.
          if (starttime.contains("24:")) {
            starttime = starttime.replace("24:", "00:");
          }
          if (endtime.contains("24:")) {
            endtime = endtime.replace("24:", "00:");
          }
          d1 = df.parse(starttime);
          d2 = df.parse(endtime);
          if (d1.getTime() > d2.getTime()) {
            ToastUtils.showToast("结束时间不能小于起始时间", 1000);
            return;
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // These are the unconverted button texts, used for the calendar event and the duplicate
        // check; the saved item uses the converted starttime and endtime.
        String startTime = editstarttime.getText().toString();
        String endTime = editendtime.getText().toString();
        String date = editdate.getText().toString();
        // A system calendar event is added only when the toggle is on, the content is not blank
        // (a blank one is refused below) and no identical event exists on that date.
        if (togglebtn.isChecked() && !TextUtils.isEmpty(editcontent.getText().toString().trim())) {

          if (!isInCalendar(startTime, endTime, editcontent.getText().toString(),
              date)) {
            CalendarUtil.addCalendarEvent(EditScheduleActivity.this, editcontent
                .getText()
                .toString(), DateUtil.parseDateTime(date + " " + startTime),
                DateUtil.parseDateTime(date + " " + endTime));
          }
        }
        Schedule schedule = new Schedule();
        schedule.setCal_date(editdate.getText().toString());
        Schedule.ScheduleItem scheduleItem = new Schedule.ScheduleItem();
        // A new entry is sent with an empty id; an edit keeps the id read from the intent.
        if (qId == null) qId = "";
        scheduleItem.setQ_id(qId);

        // The level is sent as the spinner position, so the third label becomes "2".
        scheduleItem.setCal_level_desc(spinner.getSelectedItemPosition() + "");
        scheduleItem.setCal_time(starttime);
        scheduleItem.setEnd_time(endtime);
        // Blank content stops the save here, before anything is sent to the presenter.
        if (TextUtils.isEmpty(editcontent.getText().toString().trim())) {
          ToastUtils.showToast("日程内容不能为空", 1000);
          return;
        }
        scheduleItem.setContent(editcontent.getText().toString());
        // With no type chosen, the entry falls back to work, "1".
        if (TextUtils.isEmpty(calType)) {
          calType = "1";
        }
        scheduleItem.setCal_type(calType);
        schedule.getCal_content().add(scheduleItem);
        // The Schedule carries a single item; the screen stays open until onSaveSucceeded finishes
        // it.
        presenter.saveSchedule(schedule);
        break;
      case R.id.edit_schedule_radio1:
        calType = "1";
        radio1.setTextColor(Color.WHITE);
        radio2.setTextColor(Color.BLACK);
        break;
      case R.id.edit_schedule_radio2:
        calType = "2";
        radio2.setTextColor(Color.WHITE);
        radio1.setTextColor(Color.BLACK);
        break;
      case R.id.edit_schedule_screen:
        // Hides the soft keyboard using the tapped view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        break;
      default:
        break;
    }
  }



  public void onSaveSucceeded() {
    if (action.equals("edit")) {
      ToastUtils.showToast("修改成功", 1000);
    } else if (action.equals("new")) {
      ToastUtils.showToast("新建成功", 1000);
    }
    // Result code 100 is set before finishing so the caller can read it.
    setResult(100);
    finish();
  }

  /**
   * Only a toast is shown, so the screen stays open with its input for another try.
   */
  public void onSaveFailed() {
    if (action.equals("edit")) {
      ToastUtils.showToast("修改失败", 1000);
    } else if (action.equals("new")) {
      ToastUtils.showToast("新建失败", 1000);
    }
  }

  /**
   * Returns true, meaning the event should not be added, for an empty date or when an event on the
   * same day has identical content, start, end and date strings. An empty event list returns
   * false, and so does a failure to read events, after a no-permission toast.
   */
  public boolean isInCalendar(String startTime, String endTime, String content, String date) {
    if (TextUtils.isEmpty(date)) {
      return true;
    }
    List<CalenderModel> list;
    try {
      list = CalendarUtil.loadCalendarEvents(EditScheduleActivity.this);
      int count = list.size();
      if (count == 0) return false;
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.showToast("无操作权限", 1000);
      return false;
    }

    for (int i = 0; i < list.size(); i++) {
      CalenderModel calModel = list.get(i);
      // isDifferent screens by day first; the checks after it are exact string matches, so the
      // same time written in another format counts as a different event.
      if (!DateUtil.isDifferent(calModel.getCal_date(), date)) {
        if (calModel.getContent().equals(content)
            && calModel.getCal_time().equals(startTime)
            && calModel.getEnd_time().equals(endTime)
            && calModel.getCal_date().equals(date)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected void onPermissionsGranted() {
    // Restyles the toggle from syncCalendar, the state stored just before permissions were
    // requested.
    if (syncCalendar) {
      togglebtn.setBackgroundResource(R.mipmap.open);
      togglebtn.setGravity(Gravity.CENTER);
    } else {
      togglebtn.setBackgroundResource(R.mipmap.close);
      togglebtn.setGravity(Gravity.CENTER);
    }
  }

  @Override
  @OnCheckedChanged(R.id.edit_schedule_togglebtn) public void onCheckedChanged(
      CompoundButton buttonView,boolean isChecked) {
    // Stored before the request so the later permission callback can read which state to show.
    syncCalendar = isChecked;
    requestPermissions(Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR);
  }
}
