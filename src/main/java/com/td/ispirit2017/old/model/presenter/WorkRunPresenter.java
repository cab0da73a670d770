/*
 * Uploads a handwritten signature file for a workflow item and returns the server's reply to the
 * signing screen. uploadSignature sets the inherited action before calling the manager; success1
 * parses the reply, and success passes its data string to onRsult when action is uploadSignature.
 */
package com.td.ispirit2017.old.model.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.old.controller.activity.WriteSignatureActivity;
import com.td.ispirit2017.old.model.network.WorkRunManager;
import com.td.ispirit2017.old.model.network.impl.WorkRunManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.UUID;

public class WorkRunPresenter extends BasePresenter {
	private final WorkRunManager manager;
	private final WriteSignatureActivity write;

	public WorkRunPresenter(WriteSignatureActivity activity) {
		write=activity;
		manager=new WorkRunManagerImpl(this, activity);
	}
	
	@Override
	protected void success1(String response) {
		// Any exception while parsing or dispatching, not only bad JSON, shows the parse-failure
		// message and sends the raw response to BugBeanData under a fresh UUID, with the same UUID
		// and class_action name attached to the Bugly report.
		try {
			JSONObject jsonObject = JSON.parseObject(response);
			success(jsonObject);
		}catch (Exception e) {
			error("数据解析失败");
			String uuid = UUID.randomUUID().toString();
			BugBeanData.getInit().sendBugReport(response, getClass().getSimpleName() + "_" + action, uuid);
			CrashReport.putUserData(BaseApplication.getContext(),"uuid",uuid);
			CrashReport.putUserData(BaseApplication.getContext(),"interfaceName",getClass().getSimpleName()+"_"+action);
			CrashReport.postCatchedException(e, Looper.getMainLooper().getThread()); 
		}
	}
	
	protected void success(JSONObject response) throws Exception{
		switch (action) {
		case "uploadSignature":
			write.onRsult(response.getString("data"));
			break;
	
		default:
			break;
		}
	}
	
	@Override
	protected void error(String msg) {
		// Every failure shows the same upload message; msg is ignored.
		write.showErrorDialog("上传手写签章失败,请重试");
	} 
	
	public void uploadSignature(File file,String runid,String flowid,String ifield,String itemid,String seq){
		action="uploadSignature";
		manager.uploadSignature(file, runid, flowid, ifield, itemid, seq);
	}

}
