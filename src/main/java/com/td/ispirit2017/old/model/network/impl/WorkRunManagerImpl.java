/*
 * Uploads a signature file for a workflow item to /mobile/work_flow/write_sign_save.php. The flow,
 * run and item identifiers, density and BIND_DATA go as form fields in mParams after initParams.
 * The file goes as a single upload entry named SIGNATURE.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.WorkRunManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkRunManagerImpl extends BaseNetworkManager implements WorkRunManager {
    public WorkRunManagerImpl(GetDataCallback callBack, Context mContext) {
        super(callBack, mContext);
    }

    @Override
    public void uploadSignature(File stream, String flow_id, String density, String run_id, String ITEM_ID, String BIND_DATA) {
        // Exceptions are caught and only printed, for example a null stream failing at getName.
        // When thrown before sendPost, no request is sent.
        try {
            initParams();
            mParams.put("flow_id", flow_id);
            mParams.put("density", density);
            mParams.put("run_id", run_id);
            mParams.put("ITEM_ID", ITEM_ID);
            mParams.put("BIND_DATA", BIND_DATA);
            List<FileExtBean> list = new ArrayList<FileExtBean>();
            // The upload keeps the file's own name, so a file sign.png is sent as sign.png under
            // the SIGNATURE field.
            list.add(new FileExtBean(stream.getName(), "SIGNATURE", stream));
            sendPost("/mobile/work_flow/write_sign_save.php", mParams, list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
