/*
 * Uploads a handwritten signature file along with flow, run and item ids, then shows the server's
 * reply or a failure toast on WriteSignatureActivity. uploadSignature stores the request name in
 * the inherited message field before calling the model, and onSuccess2 routes the parsed answer by
 * that name.
 */
package com.td.ispirit2017.old.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.old.api.service.UploadService2;
import com.td.ispirit2017.old.api.impl.SignatureRequest;
import com.td.ispirit2017.old.controller.activity.WriteSignatureActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.UUID;

public class SignaturePresenter extends BaseListener {
	private final UploadService2 model;
	private final WriteSignatureActivity activity;
	
	public SignaturePresenter(WriteSignatureActivity activity) {
		this.activity = activity;
		model = new SignatureRequest(this, activity);
	}
	
	@Override
	protected void onSuccess2(String json) {
		try {
			dispatchResponse(JSON.parseObject(json));
		} catch (Exception e) {
			onError("数据解析失败");
			String uuid = UUID.randomUUID().toString();
			BugBeanData.getInit().sendBugReport(json, this.getClass().getSimpleName() + "_" + message, uuid);
			CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", uuid);
			CrashReport.putUserData(BaseApplication.getAppContext(), "interfaceName", this.getClass().getSimpleName() + "_" + message);
			CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
	}
	
	protected void dispatchResponse(JSONObject obj) {
		// Only the upload request has a branch; any other name leaves the answer unused.
		switch (message) {
			case "uploadSignature":
				activity.showToastSafely(obj.getString("data"));
				break;
		}
	}
	
	@Override
	protected void onError(String message) {
		// The parameter is ignored; every failure shows the same fixed toast text.
		activity.showToast("上传手写签章失败,请重试");
	}

    public void uploadSignature(File file, String flowId, String density, String runId, String itemId, String bindData) {
        message = "uploadSignature";
        model.uploadFile(file, flowId, density, runId, itemId, bindData);
    }
}
