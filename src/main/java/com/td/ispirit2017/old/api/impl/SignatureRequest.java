/*
 * Uploads a handwritten signature image for a workflow item. The call resets the inherited params
 * and copies the flow, density, run, item and binding values as given. It then sends the file as a
 * single multipart part named SIGNATURE under its own file name; exceptions are printed and not
 * rethrown.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.old.api.service.UploadService2;
import com.td.ispirit2017.old.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SignatureRequest extends NetCallback implements UploadService2 {

    public SignatureRequest(ResultCallback resultCallback, Context context) {
        super(resultCallback, context);
    }

    @Override
    public void uploadFile(File file, String FLOW_ID, String I_DENSITY, String RUN_ID, String ITEM_ID, String BIND_DATA) {
        try {
            // A null file throws at getName below and ends in the catch, so no upload starts.
            initParams();
            params.put("flow_id", FLOW_ID);
            params.put("density", I_DENSITY);
            params.put("run_id", RUN_ID);
            params.put("ITEM_ID", ITEM_ID);
            params.put("BIND_DATA", BIND_DATA);
            List<FileExtBean> extBeanList = new ArrayList<>();
            extBeanList.add(new FileExtBean(file.getName(), "SIGNATURE", file));
            uploadFiles("/mobile/work_flow/write_sign_save.php", this.params, extBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
