/*
 * Hosts a session tab and a group tab in a ViewPager, and handles EventBus events for opening
 * chats, creating discussion groups and refreshing groups. initData builds both child fragments,
 * links TabLayout to the pager and registers for events; onDestroy unregisters. currentTab follows
 * tab selection and is sent to the search screen. A CREATE_DISC event opens a dialog sized to the
 * screen, and its OK button sends the entered name and member UIDs to SessionManager.
 * CREATE_DISC_SUCC shows a toast, and CREATE_DISC_ERROR shows the member-limit warning.
 */
package com.td.ispirit2017.module.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.ChatActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.event.Event;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.organizational.AllSearchResultActivity;
import com.td.ispirit2017.old.controller.adapter.TabFragmentAdapter;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 微讯息  --Fragment
 */
public class MessageFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

	@BindView(R.id.msg_viewpager) ViewPager mViewPager;
	@BindView(R.id.msg_tab_layout) TabLayout mTabLayout;
	@BindView(R.id.fm_btn_search)IconTextView mIconTextView;

	private SessionFragment sessionFragment;
	private GroupFragment groupFragment;

	/**
	 * Order must match the fragments list: index 0 is sessionFragment and index 1 is
	 * groupFragment.
	 */
	private final String[] tabTitles = {"会话", "群组"};
	/**
	 * Either 0 or 1, changed only in onTabSelected and passed to the search activity as "g_h".
	 */
	private int currentTab = 0;

	/**
	 * Replaced on every showCreateGroupDialog call.
	 */
	private Dialog createGroupDialog = null;
	private Group newgroup;

	public static String TAG2 = "MessageFragment";

	@Override
	public void initData(Bundle savedInstanceState){
		List<Fragment> fragments = new ArrayList<Fragment>();
		sessionFragment = new SessionFragment();
		groupFragment = new GroupFragment();
		fragments.add(sessionFragment);
		fragments.add(groupFragment);

		TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(
				getChildFragmentManager(), tabTitles, fragments);

		mViewPager.setAdapter(fragmentAdapter);
		mViewPager.setCurrentItem(0);
		// With only two pages, a limit of 2 keeps both child fragments alive whichever tab is
		// shown.
		mViewPager.setOffscreenPageLimit(2);

		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mTabLayout.setupWithViewPager(mViewPager);
		// onTabSelected moves the ViewPager itself, so page switching does not depend on the
		// listener that setupWithViewPager added.
		mTabLayout.setOnTabSelectedListener(this);

		// No threadMode is given, so EventBus calls toChat and refreshGroup on the thread that
		// posts the event.
		EventBus.getDefault().register(this);
	}

	@OnClick(R.id.fm_btn_search)
	public void onClick(View view) {
		Intent i = new Intent(getActivity(), AllSearchResultActivity.class);
		i.setAction(MessageFragment.class.getSimpleName());
		i.putExtra("g_h", currentTab);
		startActivity(i);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fm_message;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Tab positions other than 0 and 1 change nothing.
		if (tab.getPosition() == 0) {

			mViewPager.setCurrentItem(0);
			currentTab = 0;

			mIconTextView.setText(R.string.is_search_info);

		} else if (tab.getPosition() == 1) {

			mViewPager.setCurrentItem(1);
			currentTab = 1;

			mIconTextView.setText(R.string.is_search_info_1);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * 当创建的讨论组大于讨论组规定的人数量时
	 */
	public void showGroupLimitWarning(int limit) {
		// The dialog has no buttons; since it is cancelable by default, back or an outside tap
		// closes it.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// For example, a limit of 10 shows "讨论组人数限制为：10人".
			builder.setMessage("讨论组人数限制为：" + limit + "人");
			builder.setTitle("警告");
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Subscribe
	public void toChat(SessionEvent event){
		User user;
		Intent intent = null;
		switch (event.getType()){
			// The event code is the user ID; if DbManager finds no user, user.getUser_name()
			// throws, and nothing here catches it.
			case TO_CHAT:
				intent = new Intent(context, ChatActivity.class);
				int uid = event.getCode();
				user = DbManager.getInstance().getMainUser(uid);
				intent.putExtra("uid", uid);
				intent.putExtra("u_name", user.getUser_name());
				intent.putExtra("type", 1);
				intent.putExtra("actionbar_title", user.getUser_name());
				startActivity(intent);
				break;

			case CREATE_DISC: // 创建讨论组

				// The event content is the member UID string, which becomes the new group's
				// group_uid.
				showCreateGroupDialog(event.getContent());
				break;

			case CREATE_DISC_SUCC:
				ToastUtils.showToast("创建成功", 1000);
				break;

			case CREATE_DISC_ERROR:
				// For this event the code holds the member limit that was exceeded.
				showGroupLimitWarning(event.getCode());
				break;

			default:
				break;
		}
	}

	@Subscribe
	public void refreshGroup(Event event){
		// Groups are read again from GroupManager on each REFRESH_GROUP_LIST event; other event
		// types are ignored.
		if(event.getType() == Event.Type.REFRESH_GROUP_LIST){
			if (groupFragment != null) {
				groupFragment.refreshGroups(GroupManager.getInstance().getGroups());
			}
		}
	}

	/*
	 *  创建讨论组
	 */
	private void showCreateGroupDialog(final String groupUid) {

		try {

			// Both fields are overwritten on every call; the listeners below use local copies
			// that keep this call's dialog and group.
			newgroup = new Group();
			createGroupDialog = new Dialog(context, R.style.MyDialogStyleBottom);
			createGroupDialog.getWindow().setContentView(R.layout.dialog_create_disc);
			createGroupDialog.setCanceledOnTouchOutside(false);
			createGroupDialog.setTitle(null);
			createGroupDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		final Dialog dialog = createGroupDialog;
		final Group group = newgroup;
		// Sizes and centres the window, then returns the name field that the OK handler reads.
		final EditText discName = sizeCreateGroupDialog(createGroupDialog);
		TextView ok = (TextView) createGroupDialog.findViewById(R.id.dialog_create_ok);
		TextView cancel = (TextView) createGroupDialog.findViewById(R.id.dialog_create_canel);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty name is rejected; a name of only spaces is accepted.
				int length = discName.getText().toString().length();
				if (length > 0) {
					group.setGroup_uid(groupUid);
					group.setGroup_name(discName.getText().toString());
					group.setType("disc");
					// Passes the stored network_ip and psession preference values; the dialog
					// closes only after this call returns.
					SessionManager.getInstance().createDiscGroup(getPref("network_ip"), getPref("psession"),
							group.getGroup_uid(), group.getGroup_name());
					dialog.dismiss();
				} else {
					ToastUtils.showToast("请输入讨论组名称", 1000);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/*
	 *  不同手机的Dialog布局适配（宽高）
	 */
	private EditText sizeCreateGroupDialog(Dialog createGroupDialog) {

		// 按比例设置Dialog的宽度和高度
		Window dialogWindow = createGroupDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);// 居中显示
		// The fragment's context must be an Activity, or this cast throws ClassCastException.
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 设置宽度为屏幕的0.9，高度为屏幕的0.23
		p.width = (int) (d.getWidth() * 0.9);
		// The casts truncate; for example, a 1080 by 1920 display gives a dialog 972 wide and 441
		// high.
		p.height = (int) (d.getHeight() * 0.23);
		// 设置生效
		dialogWindow.setAttributes(p);

		return (EditText) createGroupDialog.findViewById(R.id.dialog_create_name);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData, so no events reach this fragment after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}
}
