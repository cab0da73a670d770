/*
 * Posts calendar requests. Listing and content lookup go to /mobile/calendar/data.php. Saving an
 * entry and copying a phone event both go to /mobile/calendar/submit.php with the same field
 * names. Every method calls initParams before filling mParams.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.model.entity.Schedule;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.ScheduleManager;

public class ScheduleManagerImpl extends BaseNetworkManager implements ScheduleManager {
    public ScheduleManagerImpl(GetDataCallback callBack, Context mContext) {
        super(callBack, mContext);
    }

    @Override
    public void getSchedule() {
        initParams();
        mParams.put("A", "loadList");
        mParams.put("ATYPE", "refreshList");
        sendPost("/mobile/calendar/data.php", mParams);
    }

    @Override
    public void saveSchedule(Schedule entity) {
        initParams();
        // Only the first element of getCal_content() is read. An empty list makes get(0) throw
        // IndexOutOfBoundsException, which is not caught here, so nothing is posted.
        mParams.put("q_id", entity.getCal_content().get(0).getQ_id());
        mParams.put("cal_type", entity.getCal_content().get(0).getCal_type());
        // cal_level takes the value of getCal_level_desc, not a separate level field.
        mParams.put("cal_level", entity.getCal_content().get(0).getCal_level_desc());
        mParams.put("cal_time", entity.getCal_content().get(0).getCal_time());
        mParams.put("end_time", entity.getCal_content().get(0).getEnd_time());
        mParams.put("content", entity.getCal_content().get(0).getContent());
        mParams.put("cal_date", entity.getCal_date());
        sendPost("/mobile/calendar/submit.php", mParams);
    }

    @Override
    public void phoneToOa(String startTime, String endTime, String title, String phoneDate) {
        initParams();
        // Phone events go out with a fixed cal_type 2 and cal_level 0 and with no q_id, unlike
        // saveSchedule.
        mParams.put("cal_type", "2");
        mParams.put("cal_level", "0");
        mParams.put("cal_time", startTime);
        mParams.put("end_time", endTime);
        mParams.put("content", title);
        mParams.put("cal_date", phoneDate);
        sendPost("/mobile/calendar/submit.php", mParams);
    }

    @Override
    public void notification(String id) {
        initParams();
        // No A action is sent here; ATYPE getContent with CAL_ID alone drives the request.
        mParams.put("CAL_ID", id);
        mParams.put("ATYPE", "getContent");
        sendPost("/mobile/calendar/data.php", mParams);
    }
}
