package com.td.ispirit2017.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The phone-calendar sync writes an OA schedule item as an event from
 * parseDateTime(day + " " + "HH:mm") and later recognises it again by reading the event back
 * through formatDate/formatTime; both directions must agree.
 */
public class DateUtilTest {

    @Test
    public void scheduleTimeSurvivesTheCalendarRoundTrip() {
        long start = DateUtil.parseDateTime("2031-03-04 09:05");
        assertEquals("2031-03-04", DateUtil.formatDate(String.valueOf(start)));
        assertEquals("09:05", DateUtil.formatTime(String.valueOf(start)));
    }
}
