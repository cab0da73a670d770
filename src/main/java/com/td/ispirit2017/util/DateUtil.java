/*
 * Converts between epoch times and the yyyy-MM-dd and HH:mm text the app shows and compares. The
 * formatting helpers take millisecond strings, parseDateTime turns text back into milliseconds,
 * and formatRelativeTime builds short relative labels from epoch seconds. Each formatter is
 * created per call with the default locale and time zone.
 */
package com.td.ispirit2017.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {

	public static String getToday() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		return dateFormat.format(date);
	}

	/**
	 * Compares the strings character by character, so the result follows time order only for
	 * zero-padded fixed-width forms such as yyyy-MM-dd; equal strings return false.
	 */
	public static boolean isGreaterThan(String str1, String str2) {
		int i = str1.compareTo(str2);
		if (i > 0) {
			System.out.println("str1>str2");
			return true;
		} else {
			System.out.println("str1<str2");
			return false;
		}
	}
	
	/**
	 * Returns true for any textual difference, including case or trailing spaces, because the text
	 * is compared exactly.
	 */
	public static boolean isDifferent(String str1, String str2) {
		int i = str1.compareTo(str2);
		if (i == 0) {
			return false;
		} else {
			return true;
		}
	}

    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        // The input must be epoch milliseconds as decimal text; anything else makes Long.parseLong
        // throw NumberFormatException, while null yields an empty string.
        Date date1 = new Date(Long.parseLong(date));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return format.format(date1);
    }

    public static String formatTime(String date) {
        if (date == null) {
            return "";
        }
        Date date1 = new Date(Long.parseLong(date));
        // HH is the 24-hour clock, so 3 pm prints as 15:00.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.getDefault());
        return format.format(date1);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm", the form the schedule screens build from a day and a picked time
     * (seconds after it are ignored). Returns epoch milliseconds, or 0 when the text cannot be
     * parsed.
     */
    public static Long parseDateTime(String dateTime){
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());

        try {
            date = simpleDateFormat.parse(dateTime);
            if(date == null){
                //可能传过来只有日期的数据
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
                date = simpleDateFormat.parse(dateTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(date!=null) {
            return date.getTime();
        }else {
            return Long.valueOf("0");
        }
    }

    /**
     * delta counts calendar days from now and may be negative. Calendar.add carries across month
     * and year ends, so one day after the last day of a month gives the first day of the next.
     */
    public static String getDateAfterDays(int delta){
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, delta);
		Date delayDate = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		return dateFormat.format(delayDate);
	}

    /**
     * send_time is epoch seconds. Same day: 0 or less (a send time ahead of this clock) gives 刚刚,
     * under 60 gives seconds, under 3600 gives minutes (125 gives 2分钟前), and otherwise HH:mm.
     * Yesterday gives 昨天 HH:mm. Anything older gives the full date and time.
     */
    public static String formatRelativeTime(int send_time) {
        int secondsPerDay = 24 * 60 * 60;
        int currentTime = (int)(System.currentTimeMillis() / 1000);
        int d = (int)((System.currentTimeMillis() / 1000) - send_time);
        int sendTime = send_time;
        // yesterday is this moment minus 86400 seconds. Only its yyyy-MM-dd day is compared below,
        // so any send time on the previous calendar day matches.
        int yesterday = currentTime - secondsPerDay;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("currentTime:" + format.format((long)currentTime * 1000)
                + "sendTime:" +format.format((long)sendTime * 1000)
                + "yesterday:" + format.format((long)yesterday * 1000));
        // Days are matched as formatted yyyy-MM-dd strings in the default time zone, not by
        // counting seconds. So a message sent at 23:59 reads 昨天 23:59 six minutes after midnight,
        // even though d is only 360.
        if(format.format((long) currentTime * 1000).equals(format.format((long) sendTime * 1000))){
            if( d<=0 ) return "刚刚";
            if(d<60) return String.valueOf(d) + "秒前";
            // On the same day, a d of 3600 or more falls through to the clock time, so 3599 still
            // reads 59分钟前.
            if(d>=60 && d <3600) return String.valueOf(d/60) + "分钟前";
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm",Locale.getDefault());
            return format1.format(new Date(((long) sendTime * 1000)));
        }
        if(format.format((long) yesterday * 1000).equals(format.format((long) sendTime * 1000))) {
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm",Locale.getDefault());
            return "昨天 " + format1.format(new Date((long) sendTime * 1000));
        }
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
        return format1.format(new Date((long) sendTime * 1000));
    }
}
