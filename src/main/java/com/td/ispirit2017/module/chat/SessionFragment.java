/*
 * Lists the chat sessions that SessionManager holds, using SessionAdapter in a RecyclerView, and
 * shows the empty view when there are none. SessionEvents are handled on the main thread. A
 * refresh event redraws the list, and a delete event removes the first session with the same type
 * and sort order; both then switch between content and empty views and redraw. An item click turns
 * the session's type and sort order into ChatActivity extras. Users come from SessionManager's
 * cache with DbManager as fallback, groups come by session key, and unread counts are cleared for
 * types 1 to 3. Pull-to-refresh only stops the spinner.
 */
package com.td.ispirit2017.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.ChatActivity;
import com.td.ispirit2017.chat.weight.StateView;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 目的 : 消息界面调度
 */
public class SessionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	@BindView(R.id.fm_sesion_swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.fm_session_list)RecyclerView mRecyclerView;
	private SessionAdapter sessionAdapter;
	@BindView(R.id.fm_session_no_data)StateView mStateView;
	/**
	 * Used as the log tag in refreshView.
	 */
	public static final String TAG3 = SessionFragment.class.getSimpleName();

	@Override
	public void initData(Bundle savedInstanceState){

		// Events arrive only between this registration and the unregister call in onDestroy.
		EventBus.getDefault().register(this);

		mStateView.setEmptyResource(R.layout.view_empty);
		mStateView.setRetryResource(R.layout.view_retry);

		mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);

		LinearLayoutManager llManager = new LinearLayoutManager(context);
		llManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(llManager);
		mRecyclerView.addItemDecoration(new DividerItemDecoration2(context,
				LinearLayoutManager.VERTICAL));
		// With no item animator, notifyDataSetChanged redraws rows without change animations.
		mRecyclerView.setItemAnimator(null);

		mSwipeRefreshLayout.setOnRefreshListener(this);
		sessionAdapter = new SessionAdapter(context, new SessionItemClickListener());

		mRecyclerView.setAdapter(sessionAdapter);

		mStateView.setOnRetryClickListener(()->onRetryClick());

		// This checks only the initial state; refreshView switches to content once sessions exist.
		if(SessionManager.getInstance().getSessions() == null || SessionManager.getInstance().getSessions().size() <= 0){
			mStateView.showEmpty(); // 空
		}
	}

	private void onRetryClick(){
		// Only switches the state view to loading; nothing is reloaded here.
		mStateView.showLoading(); // 加载
	}

	@Override
	public void onRefresh() {
		// Stops the spinner at once; no data is fetched.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshView(SessionEvent event){

		switch (event.getType()){
			case REFRESH_SESSION_LIST:
				// Changes no data itself; it falls through to the empty check and redraw below.
				break;

			case RECEIVE_DELETE_MSG:
				// For this event the flag carries the session type and the extra carries the sort
				// order, which is the ID part of the session key.
				short sessionType = event.getFlag();
				int sortOrder = event.getExtra();
				if (SessionManager.getInstance().getSessions().size() > 0) {
					for (int i = 0; i < SessionManager.getInstance().getSessions().size(); i++) {

						if (SessionManager.getInstance().getSessions().get(i).getSessionType() == sessionType
								  && SessionManager.getInstance().getSessions().get(i).getSortOrder() == sortOrder) {

							// Removing inside the index loop is safe only because break leaves at
							// once; only the first match is removed.
							SessionManager.getInstance().getSessions().remove(i);
							break;
						}
					}
				}
				break;

			default:
				// Other event types leave the view unchanged.
				return;
		}

		if(SessionManager.getInstance().getSessions().size() > 0){
			mStateView.showContent();
		}else{
			mStateView.showEmpty();
		}

		sessionAdapter.notifyDataSetChanged();
		// xlog formats %d with the current session count.
		Log.i(TAG3, "refresh sessionfragment list,list size ->%d", SessionManager.getInstance().getSessions().size());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fm_session;
	}

	class SessionItemClickListener extends SessionAdapter.ItemClickListener {
		@Override
		public void onItemClick(View view, int position) {
			try {
				Intent intent;
				intent = new Intent(context, ChatActivity.class);

				// A position beyond the current list, for example after a deletion, opens nothing.
				if (position >= SessionManager.getInstance().getSessions().size()) {
					return;
				}

				ChatSession session = SessionManager.getInstance().getSessions().get(position);
				short sessionType = session.getSessionType();
				// The sort order acts as the key ID; for example, type 3 with sort order 8 gives
				// "DISC_8".
				String key = ChatKeys.buildSessionKey(session.getSessionType(), session.getSortOrder());

				switch (sessionType) {

					case 1: {
						// The cached user is tried first; on a miss it is loaded from DbManager
						// and cached, and if that also yields null, the next getter throws and the
						// catch below swallows it.
						User u = SessionManager.getInstance().getUser(session.getSortOrder());
						if(u == null){
							u = DbManager.getInstance().getUser(session.getSortOrder());
							SessionManager.getInstance().putUser(session.getSortOrder(), u);
						}
						intent.putExtra("u_name", u.getUser_name());
						intent.putExtra("uid", u.getUser_id());
						intent.putExtra("type", 1);
						SessionManager.getInstance().clearUnread(1, u.getUser_id());
						break;
					}

					case 2: {

						Group g = SessionManager.getInstance().getGroup(key);
						intent.putExtra("u_name", g.getGroup_name());
						intent.putExtra("uid", g.getGroup_id());
						intent.putExtra("type", 2);
						SessionManager.getInstance().clearUnread(2, g.getGroup_id());
						break;
					}

					case 3: {

						Group g = SessionManager.getInstance().getGroup(key);
						intent.putExtra("u_name", g.getGroup_name());
						intent.putExtra("uid", g.getGroup_id());
						intent.putExtra("type", 3);
						SessionManager.getInstance().clearUnread(3, g.getGroup_id());
						break;
					}
					// Type 4 opens the chat but leaves its unread count as it is.
					case 4: {

						Group g = SessionManager.getInstance().getGroup(key);
						intent.putExtra("u_name", g.getGroup_name());
						intent.putExtra("uid", g.getGroup_id());
						intent.putExtra("type", 4);
						break;
					}
					default:
						// Unknown session types open nothing.
						return;
				}
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public boolean onItemLongClick(View view, int position) {
			// Long presses are consumed with no action.
			return true;
		}
	}
}
