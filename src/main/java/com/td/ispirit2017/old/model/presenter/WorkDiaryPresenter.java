/*
 * Routes work-diary requests from the diary list fragments, the new-diary screen and the diary
 * reader to a WorkDiaryManager, then sends each JSON reply back to the view that asked. Each
 * public request method stores its name in the action field before calling the manager. success
 * and error switch on that same string to pick the view callback. The constructor used decides
 * which view field is set, and the others stay null. Raw reply text enters through success1, which
 * parses it and reports parse failures.
 */
package com.td.ispirit2017.old.model.presenter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.DiaryDetailBean;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.model.entity.WorkDiary;
import com.td.ispirit2017.old.controller.activity.NewDiaryActivity;
import com.td.ispirit2017.old.controller.activity.ReadDiaryActivity;
import com.td.ispirit2017.old.controller.fragment.OtherDiaryFragment;
import com.td.ispirit2017.old.controller.fragment.SelfDiaryFragment;
import com.td.ispirit2017.old.model.network.WorkDiaryManager;
import com.td.ispirit2017.old.model.network.impl.WorkDiaryManagerImpl;
import com.td.ispirit2017.util.StringUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**    
 * @Description: 工作日志
 */
public class WorkDiaryPresenter extends BasePresenter {

	private final WorkDiaryManager manager;
	private OtherDiaryFragment otherDiaryFragment;
	private SelfDiaryFragment selfDiaryFragment;
	private NewDiaryActivity newDiaryActivity;
	private Context mContext;
	/**
	 * Name of the most recently started request; replies are routed by this value, so a request
	 * started before an earlier reply arrives changes where that reply goes.
	 */
	private String action;
	private ReadDiaryActivity mRead;

	/**
	 * With flag "other" the fragment is cast to OtherDiaryFragment, with "self" to
	 * SelfDiaryFragment (a mismatched class throws ClassCastException); any other flag sets
	 * neither, but the manager and context still come from the fragment's Activity.
	 */
	public WorkDiaryPresenter(BaseFragment fragment,String flag) {
		if ("other".equals(flag)) {
			otherDiaryFragment=(OtherDiaryFragment) fragment;
		}else if ("self".equals(flag)) {
			selfDiaryFragment=(SelfDiaryFragment) fragment;
		}
		manager=new WorkDiaryManagerImpl(this, fragment.getActivity());
		mContext=fragment.getActivity();
	}
	public WorkDiaryPresenter(NewDiaryActivity fragment) {
		newDiaryActivity=fragment;
		manager=new WorkDiaryManagerImpl(this, fragment);
		mContext=fragment;
	}
	public WorkDiaryPresenter(ReadDiaryActivity fragment) {
		mRead=fragment;
		manager=new WorkDiaryManagerImpl(this, fragment);
		mContext=fragment;
	}

	/**
	 * Parses the raw reply and hands it to success. A JSONException shows the parse-failure
	 * message and sends the raw text to BugBeanData under a fresh UUID, tagged e.g.
	 * WorkDiaryPresenter_getMyDiaries; the same UUID and tag go into the Bugly user data so both
	 * reports can be matched.
	 */
	@Override
	protected void success1(String response) {
		try {
			JSONObject jsonObject = JSON.parseObject(response);
			success(jsonObject);
		}catch (JSONException j){
			error("数据解析失败");
			String uuid = UUID.randomUUID().toString();
			BugBeanData.getInit().sendBugReport(response, getClass().getSimpleName() + "_" + action, uuid);
			CrashReport.putUserData(BaseApplication.getContext(),"uuid",uuid);
			CrashReport.putUserData(BaseApplication.getContext().getApplicationContext(),"interfaceName",getClass().getSimpleName()+"_"+action);
			CrashReport.postCatchedException(j, Looper.getMainLooper().getThread());
		}catch (Exception e) {
			error(e.getMessage());
			if (mContext!=null) {
				CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
			}
		}
	}
	/**
	 * Each list action treats a reply containing a status key as failure and calls toast(0) on the
	 * matching fragment. Otherwise it parses the data array into WorkDiary objects, and the full
	 * and new loads also pass update_time.
	 */
	protected void success(JSONObject response) throws Exception{
		switch (action) {
		case "getMyDiaries":
			if (response.containsKey("status")) {
				if (selfDiaryFragment!=null) {
					selfDiaryFragment.toast(0);
				}
			}else {
				List<WorkDiary> list = JSON.parseArray(response.getJSONArray("data").toString(), WorkDiary.class);
				// Only this first load of the user's own diaries strips HTML tags from content;
				// the other list cases leave content unchanged.
				for (WorkDiary w : list) {
					w.setContent(StringUtil.htmlRemoveTag(w.getContent()));
				}
				selfDiaryFragment.setMyDiaryData(list, response.getString("update_time"));
			}
			break;
		case "getOtherDiaries":
			if (response.containsKey("status")) {
				otherDiaryFragment.toast(0);
			}else {
				List<WorkDiary> lt = JSON.parseArray(response.getJSONArray("data").toString().trim(), WorkDiary.class);
				otherDiaryFragment.setOtherDiaryData(lt, response.getString("update_time"));
			}
			break;
		case "getMyMoreDiaries":
			if (response.containsKey("status")) {
				selfDiaryFragment.toast(0);
			}else {
				List<WorkDiary> moreList = JSON.parseArray(response.getJSONArray("data").toString(), WorkDiary.class);
				selfDiaryFragment.setMyDiaryMoreData(moreList);
			}
			break;
		case "getOtherMoreDiaries":
			if (response.containsKey("status")) {
				otherDiaryFragment.toast(0);
			}else {
				List<WorkDiary> otherMoreList = JSON.parseArray(response.getJSONArray("data").toString(), WorkDiary.class);
				otherDiaryFragment.setOtherMoreDiaryData(otherMoreList);
			}
			break;
		case "getMyNewDiaries":
			if (response.containsKey("status")) {
				selfDiaryFragment.toast(0);
			}else {
				List<WorkDiary> myNewList = JSON.parseArray(response.getJSONArray("data").toString(), WorkDiary.class);
				selfDiaryFragment.setMyDiaryNewData(myNewList, response.getString("update_time"));
			}
			break;
		case "getOtherNewDiaries":
			if (response.containsKey("status")) {
				otherDiaryFragment.toast(0);
			}else {
				List<WorkDiary> otherNewList = JSON.parseArray(response.getJSONArray("data").toString(), WorkDiary.class);
				otherDiaryFragment.setOtherNewDiaryData(otherNewList,response.getString("update_time"));
			}
			break;
			case "getSaveStatus":
				newDiaryActivity.saveSuccess(response.getString("msg"));
				break;
			case "getDiaryDetails":
				// Re-serializes the whole reply and maps its top-level keys onto DiaryDetailBean.
				DiaryDetailBean bean = JSON.parseObject(response.toJSONString(), DiaryDetailBean.class);
				mRead.getOneDetail(bean);
				break;
			case "getDefaultSharePersons":
				// Entries with an empty user_uid are skipped. user_uid becomes the integer user
				// id, so a value like "abc" throws and ends in the reader's error dialog, while
				// the reply's user_id is stored as the string uid. A null or empty array still
				// passes an empty list to the reader.
				List<User> users=new ArrayList<>();
				JSONArray obUser = JSON.parseArray(response.getString("data"));
				if (obUser != null && obUser.size() > 0) {
					for (int i=0;i<obUser.size();i++){
						JSONObject obj = obUser.getJSONObject(i);
						User user=new User();
						String uid = obj.getString("user_uid");
						if (!TextUtils.isEmpty(uid)){
							user.setUser_id(Integer.valueOf(uid));
							user.setUser_name(obj.getString("user_name"));
							user.setDept_name(obj.getString("dept_name"));
							user.setPriv_name(obj.getString("priv_name"));
							user.setUser_uid(obj.getString("user_id"));
							users.add(user);
						}
					}
				}
				mRead.getPersons(users);
				break;
		default:
			break;
		}
	}

	/**
	 * List fragments show msg itself, but the save and reader screens get fixed messages whatever
	 * msg says; deteleAttachmentById and unknown actions show nothing.
	 */
	@Override
	protected void error(String msg) {
		switch (action) {
		case "getMyDiaries":
		case "getMyNewDiaries":
		case "getMyMoreDiaries":
			selfDiaryFragment.showErrorDialog(msg);
			break;
		case "getOtherDiaries":
		case "getOtherMoreDiaries":
		case "getOtherNewDiaries":
			otherDiaryFragment.showErrorDialog(msg);
			break;
		case "getSaveStatus":
			newDiaryActivity.showErrorDialog("保存日志失败,请重试");
			break;
			case "getDefaultSharePersons":
			case "getDiaryDetails":
				mRead.showErrorDialog("读取日志失败,请重试");
				break;
		default:
			break;
		}
	}


	/**
	 * 获取自己工作日志消息分页
	 */
	public void getMyMoreDiaries(int page_index){
		action="getMyMoreDiaries";
		manager.getMoreDiaryOfSelf(page_index); 
	}
	/**
	 * 获取其他人员工作日志消息分页
	 */
	public void getOtherMoreDiaries(int page_index){
		action="getOtherMoreDiaries";
		manager.getMoreDiaryOfOther(page_index);
	}
	/**
	 * 获取自己工作日志
	 */
	public void getMyDiaries() {
		action = "getMyDiaries";
		manager.getWorkDiaryOfSelf();
	}
	/**
	 * 获取其他人的工作日志
	 */
	public void getOtherDiaries(String archive_date){
		action = "getOtherDiaries";
		manager.getWorkDiaryOfOther(archive_date);
	}
	/**
	 * 获取自己的新消息
	 */
	public void getMyNewDiaries(String cur_update_time, int cur_page_size){
		action="getMyNewDiaries";
		manager.getNewDiaryOfSelf(cur_update_time, cur_page_size);
	}
	/**
	 * 获取其他人的新消息
	 */
	public void getOtherNewDiaries(String cur_update_time, int cur_page_size){
		action="getOtherNewDiaries";
		manager.getNewDiaryOfOther(cur_update_time, cur_page_size);
	}
	/**
	 * 获取保存的结果
	 */
	public void getSaveStatus(final WorkDiary workDiary){
		// The save request is made from a new thread, and action is assigned on that thread just
		// before the call.
		new Thread(){
			public void run() {
				action = "getSaveStatus";
				manager.saveDiary(workDiary);
			};
		}.start();
	}
	public void getDiaryDetails(String id){
		action = "getDiaryDetails";
		manager.getDiaryDetails(id);
	}

	/**
	 * 获取默认被分享用户
	 */
	public void getDefaultSharePersons(String id) {
		action = "getDefaultSharePersons";
		manager.getDefaultSharePersons(id);
	}
	/**
	 * Neither success nor error has a case for this action, so its reply updates no view.
	 */
	public void deteleAttachmentById(String file_id,String attachment_id,String id){
		action = "deteleAttachmentById";
		manager.deteleAttachmentById(file_id, attachment_id, id);
	}
}
