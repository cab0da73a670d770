/*
 * Writes one event with a reminder into the device calendar provider, and reads every event back
 * as CalenderModel objects. Both methods choose provider URIs by SDK level, query the calendars
 * table through the context's ContentResolver, and close each cursor they open. addEvent attaches
 * the event to the first calendar row and returns the new id as a string. getAllEvents walks the
 * calendars table only to print it, then maps each event row to a model. No state is kept between
 * calls.
 */
package com.td.ispirit2017.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.td.ispirit2017.model.entity.CalenderModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 系统日历日程的添加与读取
 */
public class CalanderTools {

    /**
     * Returns the new event id taken from the last path segment of the inserted URI, "0" when the
     * insert returns null, null when the calendars table has no rows, and "-1" when the query
     * returns null or any exception is thrown.
     */
    public static String addEvent(Context context, String title, long dtstart, long dtend) {
        Cursor userCursor = null;
        try {
            String calanderURL = "";
            String calanderEventURL = "";
            String calanderRemiderURL = "";

            // 2.2及以上版本
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
                calanderURL = "content://com.android.calendar/calendars";
                calanderEventURL = "content://com.android.calendar/events";
                calanderRemiderURL = "content://com.android.calendar/reminders";
            } else {
                calanderURL = "content://calendar/calendars";
                calanderEventURL = "content://calendar/events";
                calanderRemiderURL = "content://calendar/reminders";
            }

            ContentResolver resolver = context.getContentResolver();
            userCursor = resolver.query(Uri.parse(calanderURL), null, null, null, null);

            if (null == userCursor) { // 查询返回空值
                return "-1";
            }
            // On a fresh cursor, moveToNext moves to the first row, so only the first calendar
            // returned is used.
            if (userCursor.moveToNext()) { // 存在现有账户，取第一个账户的id
                double calId = userCursor
                        .getDouble(userCursor
                                .getColumnIndex("_id"));
                ContentValues event = new ContentValues();
                event.put("dtstart", dtstart);
                event.put("dtend", dtend);
                event.put("title", title);
                event.put("calendar_id", calId); // 插入账户的id
                // A value of 1 marks the event as having an alarm, which goes with the reminder
                // row inserted below.
                event.put("hasAlarm", 1);// 设置有闹钟提醒
                // The timezone is fixed to GMT+8 whatever the device setting is.
                event.put("eventTimezone", "GMT+8");
                // 首先插入日历事件
                Date curDate = new Date(dtstart);
                Calendar rightNow = Calendar.getInstance();
                rightNow.setTime(curDate);
                Uri newEvent = context.getContentResolver().insert(Uri.parse(calanderEventURL), event);
                String id;
                // When the insert yields no URI, the reminder below is still inserted, with
                // event_id "0".
                if (newEvent == null) {
                    id = "0";
                } else {
                    id = newEvent.getLastPathSegment();
                }

                // 为事件添加提前10分钟的提醒
                ContentValues reminders = new ContentValues();
                reminders.put("event_id", id);
                // The reminder fires 10 minutes before dtstart and uses method 1.
                reminders.put("minutes", 10);
                reminders.put("method", 1);
                resolver.insert(Uri.parse(calanderRemiderURL), reminders);

                // The cursor is closed before every return. The catch block covers the case where
                // a step above throws.
                if (userCursor != null) {
                    userCursor.close();
                }
                return id;
            } else {
                if (userCursor != null) {
                    userCursor.close();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (userCursor != null) {
                userCursor.close();
            }
            return "-1";
        }
    }


    /**
     * 获取系统日历内所有日程
     */
    public static List<CalenderModel> getAllEvents(Context context) {
        // If the events query returns null, the loop below is skipped and this empty list is
        // returned.
        List<CalenderModel> calenderModels = new ArrayList<>();
        String calanderURL = "";
        String calanderEventURL = "";

        // 兼容2.2的版本
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
        } else {
            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
        }
        ContentResolver cru = context.getContentResolver();
        Cursor curu = cru.query(Uri.parse(calanderURL), null, null, null, null);
        // The calendar ids and names go only to standard output and never reach the returned list.
        while (curu != null && curu.moveToNext()) {
            String calanderID = curu.getString(curu.getColumnIndex("_id"));
            String name = curu.getString(curu.getColumnIndex("name"));
            System.out.println("calanderID-->" + calanderID + ",name=" + name);
        }
        if (curu != null) {
            curu.close();
        }

        ContentResolver cr = context.getContentResolver();
        // No selection or sort order is passed, so every event row comes back in the provider's
        // order.
        Cursor cur = cr.query(Uri.parse(calanderEventURL), null, null, null, null);

        while (cur != null && cur.moveToNext()) {
            CalenderModel calenderModel = new CalenderModel();
            String name = cur.getString(cur.getColumnIndex("title"));
            String time = cur.getString(cur.getColumnIndex("dtstart"));
            String endTime = cur.getString(cur.getColumnIndex("dtend"));
            String desc = cur.getString(cur.getColumnIndex("description"));
            String content;
            // An empty string or the literal text "null" counts as no description. For example,
            // title "Meeting" with description "Room 3" gives "Meeting Room 3", and with a null
            // description it gives "Meeting".
            if (desc != null && !desc.equals("") && !desc.equals("null")) {
                content = name + " " + desc;
            } else {
                content = name;
            }
            // The same dtstart string is passed to DateUtil twice, once for the time and once for
            // the date fields.
            calenderModel.setCal_time(DateUtil.formatTime(time));
            calenderModel.setEnd_time(DateUtil.formatTime(endTime));
            calenderModel.setContent(content);
            calenderModel.setCal_date(DateUtil.formatDate(time));
            calenderModels.add(calenderModel);
        }
        if (cur != null) {
            cur.close();
        }

        return calenderModels;
    }


}
