/*
 * Sends calendar requests: listing schedules, fetching one schedule's content, and submitting a
 * schedule either from an existing Schedule or from raw time and text fields. Listing and content
 * share data.php and are told apart by ATYPE, while both submit paths post to submit.php with the
 * same field names.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.model.entity.Schedule;
import com.td.ispirit2017.old.api.service.CalendarService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class CalendarServiceImpl extends NetCallback implements CalendarService {
    public CalendarServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void loadSchedules() {
        initParams();
        params.put("A", "loadList");
        params.put("ATYPE", "refreshList");
        sendPost("/mobile/calendar/data.php", params);
    }

    @Override
    public void submitSchedule(Schedule schedule) {
        initParams();
        // Only the first entry of cal_content is read, so that list must hold at least one entry;
        // this path carries its q_id, while addSchedule sends none.
        params.put("q_id", schedule.getCal_content().get(0).getQ_id());
        params.put("cal_type", schedule.getCal_content().get(0).getCal_type());
        // cal_level here takes the level description, where addSchedule sends the fixed "0".
        params.put("cal_level", schedule.getCal_content().get(0).getCal_level_desc());
        params.put("cal_time", schedule.getCal_content().get(0).getCal_time());
        params.put("end_time", schedule.getCal_content().get(0).getEnd_time());
        params.put("content", schedule.getCal_content().get(0).getContent());
        params.put("cal_date", schedule.getCal_date());
        sendPost("/mobile/calendar/submit.php", params);
    }

    @Override
    public void addSchedule(String cal_time, String end_time, String content, String cal_date) {
        initParams();
        // New entries are fixed to cal_type "2" and cal_level "0"; the caller supplies only times,
        // text and date.
        params.put("cal_type", "2");
        params.put("cal_level", "0");
        params.put("cal_time", cal_time);
        params.put("end_time", end_time);
        params.put("content", content);
        params.put("cal_date", cal_date);
        sendPost("/mobile/calendar/submit.php", params);
    }

    @Override
    public void loadScheduleContent(String CAL_ID) {
        initParams();
        params.put("CAL_ID", CAL_ID);
        params.put("ATYPE", "getContent");
        sendPost("/mobile/calendar/data.php", params);
    }


}
