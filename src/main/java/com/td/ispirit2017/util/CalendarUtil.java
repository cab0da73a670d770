package com.td.ispirit2017.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.td.ispirit2017.model.entity.CalenderModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Android 日历提醒方法
 */
public class CalendarUtil {
	/**
	 * Returns the new event id as text. It returns "-1" when the calendar query gives no cursor or
	 * anything throws, null when no calendar exists, and "0" when the event insert returns no URI.
	 * starttime and endtime are epoch milliseconds.
	 */
	@SuppressWarnings("deprecation")
	public static String addCalendarEvent(Context context, String title,
			long starttime, long endtime) {

		Cursor cursor = null;
		try {
			String calUriString = "content://calendar/calendars";
			String calEventUriString = "content://calendar/events";
			String calReminderUriString = "content://calendar/reminders";
			// Build.VERSION.SDK holds the API level as a string, so it is parsed before the
			// comparison with FROYO.
			int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
			if (currentapiVersion >= Build.VERSION_CODES.FROYO) {
				calUriString = "content://com.android.calendar/calendars";
				calEventUriString = "content://com.android.calendar/events";
				calReminderUriString = "content://com.android.calendar/reminders";
			}
			cursor = context.getContentResolver().query(Uri.parse(calUriString),
					null, null, null, null);
			if (cursor == null) {
				return "-1";
			} else {
				// Only the first calendar row is read, and the event goes into that calendar.
				if (cursor.moveToNext()) {
					Double calID = cursor.getDouble(cursor
							.getColumnIndex(CalendarContract.Calendars._ID));
					ContentValues event = new ContentValues();
					event.put(CalendarContract.Events.DTSTART, starttime);
					event.put(CalendarContract.Events.DTEND, endtime);
					event.put(CalendarContract.Events.TITLE, title);
					event.put(CalendarContract.Events.CALENDAR_ID, calID);
					event.put(CalendarContract.Events.HAS_ALARM, 1);
					// The event time zone is fixed here rather than taken from the device.
					event.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT+8");

					Date datenow = new Date(starttime);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(datenow);
					Uri eventsUri = context.getContentResolver().insert(
							Uri.parse(calEventUriString), event);
					String eid;
					if (eventsUri == null)
						eid = "0";
					else
						eid = eventsUri.getLastPathSegment();

					// 事件开始前 10 分钟提醒
					ContentValues values2 = new ContentValues();
					values2.put(CalendarContract.Reminders.EVENT_ID, eid);
					// MINUTES is how long before DTSTART the alert fires.
					values2.put(CalendarContract.Reminders.MINUTES, 10);
					values2.put(CalendarContract.Reminders.METHOD,
							CalendarContract.Reminders.METHOD_ALERT);
					context.getContentResolver().insert(
							Uri.parse(calReminderUriString), values2);
					return eid;
				}
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		} finally {
			// The finally block closes the cursor on every return path, including the early "-1"
			// and null returns.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * 获取手机日历的事项
	 */
	@SuppressWarnings("deprecation")
	public static List<CalenderModel> loadCalendarEvents(Context context) {

		List<CalenderModel> calenderModelList = new ArrayList<>();
		
		// Run query
		String calendar_uriString = "content://calendar/calendars";
		String calendar_event_uriString = "content://calendar/events";
		int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
		if (currentapiVersion >= Build.VERSION_CODES.FROYO) {
			calendar_uriString = "content://com.android.calendar/calendars";
			calendar_event_uriString = "content://com.android.calendar/events";
		}
		
		Cursor calCursor = context.getContentResolver().query(
				Uri.parse(calendar_uriString), null, null, null, null);
		// This first pass only prints each calendar's id and name; it does not filter the events
		// queried below.
		while (calCursor != null && calCursor.moveToNext()) {
			String calanderID = calCursor.getString(calCursor
					.getColumnIndex(CalendarContract.Calendars._ID));
			String calanderName = calCursor.getString(calCursor
					.getColumnIndex(CalendarContract.Calendars.NAME));
			System.out.println("calanderID-->" + calanderID + ",name="
					+ calanderName);
		}
		if (calCursor != null) {
			calCursor.close();
		}
		// 查询日历事件
		Cursor eventCursor = context.getContentResolver().query(
				Uri.parse(calendar_event_uriString), null, null, null, null);
		// 从游标中读取记录
		while (eventCursor != null && eventCursor.moveToNext()) {
			// 实例化
			CalenderModel calendarEvents = new CalenderModel();

			String title = eventCursor.getString(eventCursor
					.getColumnIndex(CalendarContract.Events.TITLE));

			// DTSTART and DTEND come back as epoch-millisecond strings that DateUtil parses; a
			// null value becomes an empty time string.
			String startTime = eventCursor.getString(eventCursor
					.getColumnIndex(CalendarContract.Events.DTSTART));
			String endTime = eventCursor.getString(eventCursor
					.getColumnIndex(CalendarContract.Events.DTEND));

			// 有描述时附加到标题后
			String description = eventCursor
					.getString(eventCursor
							.getColumnIndex(CalendarContract.Events.DESCRIPTION));
			// The literal text "null" is skipped too, so that placeholder is not appended to the
			// title.
			if (description != null && !description.equals("") && !description.equals("null")) {
				title = title + " " + description;
			}

			calendarEvents.setCal_time(DateUtil.formatTime(startTime));
			calendarEvents.setEnd_time(DateUtil.formatTime(endTime));
			calendarEvents.setContent(title);
			// cal_date is the yyyy-MM-dd day of the start, and cal_time and end_time are HH:mm,
			// all in the default time zone.
			calendarEvents.setCal_date(DateUtil.formatDate(startTime));

			calenderModelList.add(calendarEvents);
		}
		if (eventCursor != null) {
			eventCursor.close();
		}
		return calenderModelList;
	}
}
