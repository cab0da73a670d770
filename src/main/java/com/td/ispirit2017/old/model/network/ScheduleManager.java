/*
 * Declares schedule requests: loading and saving schedules, sending a time range with content, and
 * a notification call.
 */
package com.td.ispirit2017.old.model.network;

import com.td.ispirit2017.model.entity.Schedule;

public interface ScheduleManager {
    void getSchedule();

    void phoneToOa(String startTime, String endTime, String content, String date);

    void saveSchedule(Schedule schedule);

    void notification(String data);

}
