/*
 * Calendar operations: list schedules, add one from raw fields, load one schedule's content, and
 * submit a whole Schedule.
 */
package com.td.ispirit2017.old.api.service;

import com.td.ispirit2017.model.entity.Schedule;

public interface CalendarService {
    void loadSchedules();

    void addSchedule(String cal_time, String end_time, String content, String cal_date);

    void loadScheduleContent(String CAL_ID);

    void submitSchedule(Schedule schedule);
}
