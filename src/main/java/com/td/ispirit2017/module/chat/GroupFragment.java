/*
 * Shows chat groups in two expandable sections: groups whose type is exactly "im", and all other
 * groups as discussion groups. initData must run first, because it creates the lists and
 * listeners; it fills the view from GroupManager or shows the empty state. refreshGroups refills
 * the same two lists in place, then creates the adapter once or tells it to redraw. A child click
 * rebuilds the session key, looks up the group in SessionManager and opens ChatActivity with its
 * name, ID and type.
 */
package com.td.ispirit2017.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.chat.ChatActivity;
import com.td.ispirit2017.chat.weight.StateView;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.old.controller.adapter.GroupExpandableAdapter;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊天的界面
 */
public class GroupFragment extends BaseFragment implements
		    ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	@BindView(R.id.group_elv) ExpandableListView elv;
	// 总的父层布局
	@BindView(R.id.fr_layout) FrameLayout layout;
	private GroupExpandableAdapter adapter;
	@BindView(R.id.fm_group_no_data) StateView mStateView;

	/*
	 * 回话聊天对象(讨论组对象和群组对象)
	 */
	private List<Group> imGroups;
	/**
	 * Filled and cleared in place by refreshGroups; the adapter keeps these same list objects.
	 */
	private List<Group> discGroups;
	// 群组名称的界面显示(Key)
	private List<String> groupTitles;

	@Override
	public void initData(Bundle savedInstanceState){
		elv.setOnChildClickListener(this);
		imGroups = new ArrayList<>();
		discGroups = new ArrayList<>();
		// Order matters: index 0 is the group section and index 1 the discussion section, matching
		// groupPosition in onChildClick.
		groupTitles = new ArrayList<>(2);
		groupTitles.add("公共群组");
		groupTitles.add("临时讨论组");

		elv.setGroupIndicator(null);
		elv.setOnGroupClickListener(this);

		mStateView.setEmptyResource(R.layout.view_group_empty);
		mStateView.setRetryResource(R.layout.view_retry);
		mStateView.setOnRetryClickListener(()->onRetryClick());

		// The list is built only when GroupManager holds at least one group; an empty or null list
		// shows the empty view.
		if (GroupManager.getInstance().getGroups() != null && GroupManager.getInstance().getGroups().size() > 0) {
			refreshGroups(GroupManager.getInstance().getGroups());
		} else {
			mStateView.showEmpty();
		}
	}

	private static void onRetryClick(){
		ToastUtils.showToast("重新加载", 1000);
	}

	/**
	 * 刷新群列表
	 * @param groups 群组和讨论组列表
     */
	public void refreshGroups(List<Group> groups) {
		// The state view is hidden on every refresh, even when groups is empty.
		mStateView.setVisibility(View.GONE);
		// 讨论组和群组分组划分
		if (imGroups.size() > 0) {
			imGroups.clear();
		}
		if (discGroups.size() > 0) {
			discGroups.clear();
		}
		for (int i = 0; i < groups.size(); i++) {
			// Any type other than exactly "im" goes to the discussion list; a null type throws
			// NullPointerException here.
			if (groups.get(i).getType().equals("im")) {
				imGroups.add(groups.get(i));
			} else {
				discGroups.add(groups.get(i));
			}
		}
		if (adapter == null) {
			adapter = new GroupExpandableAdapter(context, imGroups, discGroups, groupTitles);
			elv.setAdapter(adapter);
		} else {
			// The adapter holds these same lists, so a later refresh only has to redraw it.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点击了”子项“后的响应
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		try {
			Intent intent = new Intent(context, ChatActivity.class);
			// Any section other than 0 is treated as the discussion section, so the session type
			// becomes 3.
			if (groupPosition == 0) {// 标识群组

				// The group shown comes from SessionManager by key, not from the list entry; if
				// that lookup yields null, the next line throws and the catch returns false.
				String key = ChatKeys.buildSessionKey(2, imGroups.get(childPosition).getGroup_id());
				Group group = SessionManager.getInstance().getGroup(key);
				intent.putExtra("u_name", group.getGroup_name());
				intent.putExtra("uid", group.getGroup_id());
				intent.putExtra("type", 2);
			} else {

				String key = ChatKeys.buildSessionKey(3, discGroups.get(childPosition).getGroup_id());
				Group group = SessionManager.getInstance().getGroup(key);
				intent.putExtra("u_name", group.getGroup_name());
				intent.putExtra("uid", group.getGroup_id());
				intent.putExtra("type", 3);
			}
			startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 点击了 -- 》父项“ 后的响应
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Toggles the adapter's own expanded flag; returning false lets ExpandableListView also do
		// its default expand or collapse.
		if (!adapter.isExpanded(groupPosition)) {
			adapter.setExpanded(true, groupPosition);
		} else {
			adapter.setExpanded(false, groupPosition);
		}
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fm_group;
	}
}
