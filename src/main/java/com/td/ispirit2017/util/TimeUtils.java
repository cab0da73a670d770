/*
 * Turns a Unix timestamp in seconds into a Chinese relative-time label measured against the device
 * clock, using fixed buckets from under a minute up to years.
 */
package com.td.ispirit2017.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {

	/**
	 * dateTime is in seconds (it is multiplied by 1000), and 0 returns "". Months count as 30 days
	 * and years as 360: 100 s gives "1分钟前", 2700 s "半小时前", 5400 s "1小时前", 20 days "半个月前" and 400
	 * days "1年前". A future timestamp gives a negative difference and lands in "刚刚".
	 */
	public static String formatRelativeTime(long dateTime) {
	    if (dateTime == 0) {
	        return "";
        }

        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf= new SimpleDateFormat(pattern);
        Date nowDate = new Date(System.currentTimeMillis());
        String dateStr =sdf.format(nowDate);
        Date oldTime = null;
        try {
            // Formatting now and parsing it back drops the milliseconds, so the difference is
            // measured from the start of the current second.
            nowDate = sdf.parse(dateStr);
            oldTime = new Date(dateTime * 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        int seconds = (int)((nowDate.getTime() - oldTime.getTime()) / 1000);
        String timeStr = "";
        if (seconds < 60) {
            timeStr = "刚刚";
        } else if (seconds < 30 * 60) {
            timeStr = seconds / 60 + "分钟前";
        } else if (seconds < 60 * 60) {
            timeStr = "半小时前";
        } else if (seconds < 24 * 60 * 60) {
            timeStr = seconds / 3600 + "小时前";
        } else if (seconds < 15 * 24 * 60 * 60) {
            timeStr = seconds / (24 * 3600) + "天前";
        } else if (seconds < 30 * 24 * 60 * 60) {
            timeStr = "半个月前";
        } else if (seconds < 6 * 30 * 24 * 60 * 60) {
            timeStr = seconds / (30 * 24 * 3600) + "月前";
        } else if (seconds < 12 * 30 * 24 * 60 * 60) {
            timeStr = "半年前";
        } else if (seconds >= 12 * 30 * 24 * 60 * 60) {
            timeStr = seconds / (12 * 30 * 24 * 3600) + "年前";
        }

        return timeStr;
    }
}
