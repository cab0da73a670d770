/*
 * Shows a searchable list of users, groups or departments, picked by the int "type" intent extra.
 * initViews styles the SearchView, sets up the list, pre-fills the query from "search_name" and
 * shows a collection cached under userLists, groupLists or deptLists. Each non-empty text change
 * runs a local database search for the current type and swaps the adapter data. A tap opens a chat
 * when the intent action equals MessageFragment's simple name, a department page for departments,
 * or user details otherwise. The activity registers with ActivityStack in initViews and
 * unregisters in onDestroy.
 */
package com.td.ispirit2017.module.organizational;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.ChatActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.chat.MessageFragment;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.notify.ActivityStack;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.chat.SoftInputHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 搜索结果页面
 */
public class GroupUserResultActivity extends BaseWaterMarkActivity implements SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.search_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.go_back_dept)
    IconTextView tv_go_back;

    /**
     * Compared in onItemClick with MessageFragment's simple name to decide whether a tap opens a
     * chat.
     */
    private String action;
    /**
     * Serves both as adapter data and as the source for position lookups in onItemClick; each user
     * search replaces it.
     */
    private ArrayList<User> userList;
    private SearchUserResultAdapter searchUserAdapter;

    private ArrayList<Group> groupList;
    private SearchGroupResultAdapter searchGroupAdapter;

    private ArrayList<Dept> deptList;
    private SearchDeptResultAdapter searchDeptAdapter;

    /**
     * Read once from the intent in initViews. A value other than 0, 1 or 2 gets the department
     * hint, but initAdapter and filterResults create no adapter for it.
     */
    private int searchType = 0;//0 用户；1 群组；2 部门

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void initViews() {
        // Registered so the cancel button can close this page through ActivityStack; onDestroy
        // removes it again.
        ActivityStack.getInstance().push(this);
        action = getIntent().getAction();
        styleSearchView();
        styleSearchIcons();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.addOnScrollListener((new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll hides the keyboard. The call is posted to the list, so it
                // runs after this scroll callback returns.
                if (dy != 0) {
                    mRecyclerView.post(() -> hideKeyboard());
                }
            }

            private void hideKeyboard() {
                SoftInputHelper.hideKeyboardIfActive(GroupUserResultActivity.this);
            }
        }));
        String search_name = this.getIntent().getStringExtra("search_name");
        // For example, type 1 selects the group hint, groupLists from the cache and
        // DbManager.searchGroups for queries.
        searchType = this.getIntent().getIntExtra("type", 0);
        if (searchType == 0) {
            mSearchView.setQueryHint(getString(R.string.str_search_user));
        } else if (searchType == 1) {
            mSearchView.setQueryHint(getString(R.string.str_search_group));
        } else {
            mSearchView.setQueryHint(getString(R.string.str_search_dept));
        }
        // The query is set before the listener is attached, so the pre-filled text does not run
        // filterResults, and the list shows the cached collection instead.
        mSearchView.setQuery(search_name, false);
        mSearchView.setOnQueryTextListener(this);
        tv_go_back.setVisibility(View.VISIBLE);
        initAdapter();
        // Focus is cleared on a later turn of the main thread instead of at once; onResume clears
        // it again whenever the page returns.
        mSearchView.post(() -> clearSearchFocus());
    }

    private void clearSearchFocus() {
        mSearchView.clearFocus();
    }

    /**
     * Shows the cached collection for the current type if one exists. When the cache is empty no
     * adapter is made here, and filterResults creates it on the first query.
     */
    private void initAdapter() {
        switch (searchType) {
            case 0:
                // The cast below needs the cached collection to be an ArrayList; any other
                // Collection type makes it throw ClassCastException.
                Collection<User> cachedData = SystemUtils.getCache("userLists");
                if (cachedData != null) {
                    userList = (ArrayList<User>) cachedData;
                    searchUserAdapter = new SearchUserResultAdapter(R.layout.item_search_user, userList);
                    searchUserAdapter.setOnItemClickListener(this);
                    searchUserAdapter.bindToRecyclerView(mRecyclerView);
                }
                break;
            case 1:
                Collection<Group> cachedGroupData = SystemUtils.getCache("groupLists");
                if (cachedGroupData != null) {
                    groupList = (ArrayList<Group>) cachedGroupData;
                    searchGroupAdapter = new SearchGroupResultAdapter(R.layout.item_search_group, groupList);
                    searchGroupAdapter.setOnItemClickListener(this);
                    searchGroupAdapter.bindToRecyclerView(mRecyclerView);
                }
                break;
            case 2:
                Collection<Dept> cachedDeptData = SystemUtils.getCache("deptLists");
                if (cachedDeptData != null) {
                    deptList = (ArrayList<Dept>) cachedDeptData;
                    searchDeptAdapter = new SearchDeptResultAdapter(R.layout.item_search_dept, deptList);
                    searchDeptAdapter.setOnItemClickListener(this);
                    searchDeptAdapter.bindToRecyclerView(mRecyclerView);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In chat mode, extra "type" 1 opens a one-to-one chat keyed by user id and 2 a group chat
        // keyed by group id.
        if (MessageFragment.class.getSimpleName().equals(action)) {
            Intent intent = new Intent(this, ChatActivity.class);
            switch (searchType) {
                case 0:
                    intent.putExtra("uid", userList.get(position).getUser_id());//私聊uid
                    intent.putExtra("u_name", userList.get(position).getUser_name());
                    intent.putExtra("type", 1);
                    // Clears the unread count of this user's private session before the chat
                    // opens.
                    SessionManager.getInstance().clearUnread(1, userList.get(position).getUser_id());
                    break;
                case 1:
                    intent.putExtra("u_name", groupList.get(position).getGroup_name());
                    intent.putExtra("uid", groupList.get(position).getGroup_id());
                    intent.putExtra("type", 2);
                    break;
            }
            startActivity(intent);
        } else if (searchType == 2) {
            Intent intent_dept = new Intent(this, DeptResultActivity.class);
            intent_dept.putExtra("title", deptList.get(position).getDept_name());
            intent_dept.putExtra("dept_id", deptList.get(position).getDept_id());
            startActivity(intent_dept);
        } else {
            Intent intent_user =
                    new Intent(this, UserDetailsActivity.class);
            // When no user list has been loaded, the details page gets uid "0".
            if (userList != null) {
                intent_user.putExtra("uid", "" + userList.get(position).getUser_id());
            } else {
                intent_user.putExtra("uid", "0");
            }
            intent_user.putExtra("actionbar_title", "我的资料");
            startActivity(intent_user);
        }
    }

    @OnClick({R.id.quxiao, R.id.go_back_dept})
    public void finishActivity(View view) {
        // The back arrow closes only this page. The cancel button closes every open instance of
        // this activity and of AllSearchResultActivity through ActivityStack.
        if (view.getId() == R.id.go_back_dept) {
            finish();
        } else {
            ActivityStack.getInstance().finishActivitiesOfClass(getClass());
            ActivityStack.getInstance().finishActivitiesOfClass(AllSearchResultActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing focus on each resume stops the search box from taking focus when the user comes
        // back to this page.
        mSearchView.clearFocus();

    }


    /**
     * 去除SearchView自带背景
     */
    @SuppressLint("PrivateApi")
    private void styleSearchView() {
        // Reflection reads SearchView's private mSearchPlate field to clear its background. If the
        // field is missing or not accessible, the exception is only printed and the default look
        // stays.
        try {
            Class<?> argClass = mSearchView.getClass();
            Field ownField = argClass.getDeclaredField("mSearchPlate");
            ownField.setAccessible(true);
            View mView = (View) ownField.get(mSearchView);
            mView.setBackgroundColor(Color.TRANSPARENT);
            SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
            //设置字体大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            //设置输入文字颜色
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_search_text));
            //设置搜索框提示文字颜色
            textView.setHintTextColor(ContextCompat.getColor(this, R.color.color_search_hint_text));


            //设置光标颜色
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            // The cursor colour is set through TextView's private mCursorDrawableRes field,
            // because this code has no public setter for it.
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(textView, R.drawable.bg_textcursordrawable);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变SearchView自带图标样式
     */
    private void styleSearchIcons() {
        // 关闭图标
        ImageView ivClose = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams clearBtnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        clearBtnLp.gravity = Gravity.CENTER_VERTICAL;
        // Layout margins are in pixels, so -24 pulls the close button 24 pixels toward the right
        // edge.
        clearBtnLp.rightMargin = -24;
        ivClose.setLayoutParams(clearBtnLp);
        ivClose.setImageResource(R.mipmap.text_del);
        // 搜索图标
        ImageView ivSeach = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
        ivSeach.setImageResource(R.mipmap.icon_sssss);
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        searchParams.gravity = Gravity.CENTER_VERTICAL;
        ivSeach.setLayoutParams(searchParams);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the push in initViews, so ActivityStack does not keep a destroyed page.
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        // Returning false leaves submit to SearchView's default handling; results already update
        // on every text change.
        return false;
    }


    @Override
    public boolean onQueryTextChange(String s) {
        // An empty query runs no search, so the previous results stay on screen.
        if (TextUtils.isEmpty(s)) {
            return false;
        } else {
            filterResults(s);
        }
        return false;
    }

    /**
     * True while the divider decoration is removed; the result branches read it so the divider is
     * added back only once when results arrive.
     */
    private boolean hasDivider = false;//分割线

    private void filterResults(String s) {
        //本地查询
        switch (searchType) {
            case 0:
                // Searches the local database for visible users matching the text, and the result
                // becomes the list used for click positions.
                userList = DbManager.getInstance().searchVisibleUsers(s);
                // Created here when initAdapter found no cached data, starting with an empty list
                // that setNewData replaces.
                if (searchUserAdapter == null) {
                    searchUserAdapter = new SearchUserResultAdapter(R.layout.item_search_user, new ArrayList<User>());
                    searchUserAdapter.setOnItemClickListener(this);
                    searchUserAdapter.bindToRecyclerView(mRecyclerView);
                }

                if (userList != null && userList.size() > 0) {
                    for (int i = 0; i < userList.size(); i++) {
                        User user = userList.get(i);
                        // Each matching user gets the full path of its department from DbManager
                        // before the rows are shown.
                        user.setLong_dept_name(DbManager.getInstance().getDeptPath(user.getDept_id()));
                    }
                    searchUserAdapter.setNewData(userList);
                    // Jumps back to the first row so the new results are seen from the top.
                    mRecyclerView.smoothScrollToPosition(0);
                    if (userList != null && userList.size() > 0) {//有
                        // If the divider was removed earlier, it is added again and the flag
                        // reset, so a second divider is never stacked.
                        if (hasDivider) {
                            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                            hasDivider = false;
                        }
                    }
                    if (userList == null || (userList != null && userList.size() <= 0)) {//无分割线
                        if (!hasDivider) {
                            mRecyclerView.removeItemDecorationAt(0);
                            hasDivider = true;
                        }
                    }
                    if (userList == null || ((userList != null && userList.size() <= 0) && !hasDivider)) {
                        searchUserAdapter.setEmptyView(R.layout.search_view_empty);
                    }
                } else {
                    // A null or empty result clears the rows and shows the search_view_empty
                    // layout.
                    searchUserAdapter.setNewData(new ArrayList<User>());
                    mRecyclerView.smoothScrollToPosition(0);
                    searchUserAdapter.setEmptyView(R.layout.search_view_empty);

                }
                break;
            case 1:
                // Group matches come from DbManager.searchGroups and need no path lookup.
                groupList = DbManager.getInstance().searchGroups(s);
                if (searchGroupAdapter == null) {
                    searchGroupAdapter = new SearchGroupResultAdapter(R.layout.item_search_group, new ArrayList<Group>());
                    searchGroupAdapter.setOnItemClickListener(this);
                    searchGroupAdapter.bindToRecyclerView(mRecyclerView);
                }
                if (groupList != null && groupList.size() > 0) {
                    searchGroupAdapter.setNewData(groupList);

                    if (groupList != null && groupList.size() > 0) {//有
                        if (hasDivider) {
                            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                            hasDivider = false;
                        }
                    }
                    if (groupList == null || (groupList != null && groupList.size() <= 0)) {//无分割线
                        if (!hasDivider) {
                            mRecyclerView.removeItemDecorationAt(0);
                            hasDivider = true;
                        }
                    }
                    if (groupList == null || ((groupList != null && groupList.size() <= 0) && !hasDivider)) {
                        searchGroupAdapter.setEmptyView(R.layout.search_view_empty);
                    }
                } else {
                    // A null or empty group result replaces the rows with an empty list.
                    searchGroupAdapter.setNewData(new ArrayList<Group>());
                }
                break;
            case 2:
                // Department matches get their full paths filled in the same way as users, before
                // setNewData.
                deptList = DbManager.getInstance().searchDepts(s);
                if (searchDeptAdapter == null) {
                    searchDeptAdapter = new SearchDeptResultAdapter(R.layout.item_search_dept, new ArrayList<Dept>());
                    searchDeptAdapter.setOnItemClickListener(this);
                    searchDeptAdapter.bindToRecyclerView(mRecyclerView);
                }
                if (deptList != null && deptList.size() > 0) {
                    for (int i = 0; i < deptList.size(); i++) {
                        Dept dept = deptList.get(i);
                        dept.setLong_dept_name(DbManager.getInstance().getDeptPath(dept.getDept_id()));
                    }
                    searchDeptAdapter.setNewData(deptList);

                    if (deptList != null && deptList.size() > 0) {//有
                        if (hasDivider) {
                            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                            hasDivider = false;
                        }
                    }
                    if (deptList == null || (deptList != null && deptList.size() <= 0)) {//无分割线
                        if (!hasDivider) {
                            mRecyclerView.removeItemDecorationAt(0);
                            hasDivider = true;
                        }
                    }
                    if (deptList == null || (((deptList != null && deptList.size() <= 0) && !hasDivider))) {
                        searchDeptAdapter.setEmptyView(R.layout.search_view_empty);
                    }
                } else {
                    // A null or empty department result replaces the rows with an empty list.
                    searchDeptAdapter.setNewData(new ArrayList<Dept>());
                }
                break;
        }
    }
}
