/*
 * Lets the user pick people from the company directory cached in DbManager, either one person
 * (returned at once) or several. initViews builds the root page from the company's sub-departments
 * and users, then sets up the breadcrumb, the department/user list, the strip of selected avatars
 * and the search list. Entering a department pushes a ChoosePersonPage and a breadcrumb name, and
 * tapping a breadcrumb pops back to that level, so pages and deptNames grow and shrink together
 * and the top page sits at index deptNames.size() - 1. Checking and unchecking keep selectedUsers,
 * the users' check flags and the strip width in step. The result goes back under the "chooseuser"
 * extra, with RESULT_OK from the confirm button or a single pick and 1001 from the back key or the
 * toolbar.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.ChoosePersonPage;
import com.td.ispirit2017.model.entity.Company;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.controller.adapter.ChoosePersonAdapter;
import com.td.ispirit2017.old.controller.adapter.ChoosePersonHeaderAdapter;
import com.td.ispirit2017.old.controller.adapter.ChoosePersonUserAdapter;
import com.td.ispirit2017.old.controller.adapter.ChooseUserListAdapter;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员页面
 */
public class ChoosePersonActivity extends BaseWaterMarkActivity implements TextWatcher, ChoosePersonAdapter.DeptClickListener, ChoosePersonAdapter.OnDeptEnterListener, ChoosePersonAdapter.OnUserClickListener, ChoosePersonHeaderAdapter.DeptPathClickListener, ChoosePersonUserAdapter.OnSearchResultClickListener, ChooseUserListAdapter.OnChosenRemoveListener {
    /**
     * 部门及人员列表adapter
     */
    private ChoosePersonAdapter userAdapter;
    /**
     * Sub-departments of the department on screen; reassigned by loadDeptUsers and onPathClick.
     */
    private List<Dept> depts;
    /**
     * 当前部门人员列表
     */
    private List<User> users;

    /**
     * 返回的人员列表数据
     */
    private ArrayList<User> selectedUsers = new ArrayList<>();
    /**
     * 选择联系人edittext
     */
    @BindView(R.id.choose_person)
    EditText etPerson;
    /**
     * 选择联系人标题列表
     */
    @BindView(R.id.choose_lv)
    RecyclerView hlv;
    /**
     * 选择联系人标题列表adapter
     */
    private ChoosePersonHeaderAdapter deptAdapter;
    /**
     * Reassigned by each init method in turn; only the last one stays here, while each
     * RecyclerView keeps the manager it was given.
     */
    private LinearLayoutManager layoutManager;
    /**
     * 路径部门名称列表
     */
    private List<String> deptNames;
    /**
     * 页面列表
     */
    private List<ChoosePersonPage> pages;
    /**
     * 当前显示的页面数据
     */
    private ChoosePersonPage currentPage;
    /**
     * 部门及人员列表
     */
    @BindView(R.id.choose_person_recyler)
    RecyclerView recycler;
    /**
     * 进入动画
     */
    private AnimationSet enterAnimation;
    /**
     * 出去动画
     */
    private AnimationSet exitAnimation;
    /**
     * 已经选择人员列表
     */
    @BindView(R.id.choose_user_list)
    RecyclerView rvChooseUser;
    /**
     * 已经选择人员列表的adapter
     */
    private ChooseUserListAdapter selectedAdapter;
    /**
     * Cap in pixels on the width of the selected-avatar strip, set to 80% of the screen width in
     * initSelectedList and read by updateSelectedWidth.
     */
    private int selectedMaxWidth;
    /**
     * 是否多选
     */
    private boolean multiple;
    /**
     * 用户搜索结果列表
     */
    @BindView(R.id.choose_user_result_list)
    RecyclerView searchLv;
    /**
     * 用户搜索结果列表的adapter
     */
    private ChoosePersonUserAdapter searchAdapter;
    /**
     * 搜索结果页面
     */
    @BindView(R.id.choose_person_search_result)
    RelativeLayout searchResult;
    /**
     * 用户搜索结果列表数据
     */
    private ArrayList<User> searchResults;
    /**
     * 搜索无数据时的提示
     */
    @BindView(R.id.choose_user_result_nodata)
    TextView tvNodata;
    /**
     * 筛选页面的头部添加
     */
    @BindView(R.id.choose_person_header)
    RelativeLayout rlHeader;
    /**
     * 确定按钮
     */
    @BindView(R.id.tv_ok)
    IconTextView tvOk;
    /**
     * 当前部门没有人员提示
     */
    @BindView(R.id.choose_person_nodata)
    TextView tvNodeptUser;
    /**
     * 是否正在输入搜索关键字
     */
    private boolean searching = false;


    @Override
    protected int getLayoutId() {
        return R.layout.av_choose_person;
    }

    @Override
    public void initViews() {
        getToolbar().setNavigationOnClickListener(ChoosePersonActivity.this::onNavigationClick);
        // Multiple selection is the default when the caller passes no "multiple" extra.
        multiple = getIntent().getBooleanExtra("multiple", true);
        currentPage = new ChoosePersonPage();
        tvOk.setText(R.string.if_on_send);

        pages = new ArrayList<>();

        Company rootCompany = DbManager.getInstance().getCompany();
        deptNames = new ArrayList<>();
        searchResults = new ArrayList<>();
        // With no cached company the activity shows a toast and closes before any list, adapter or
        // animation is set up.
        if (rootCompany == null) {
            ToastUtils.showToast("无人员列表,请清除缓存并重试", 1000);
            finish();
            return;
        }
        deptNames.add(rootCompany.getCompany_name());
        //顶级部门
        int rootDeptId = rootCompany.getCompany_id();
        //加载子部门数据
        depts = DbManager.getInstance().getSubDepts(rootDeptId);
        //加载关联部门下所有员工并设置当前页面数据
        users = DbManager.getInstance().getUsersByDept(rootDeptId);
        // The root page gets its own lists but holds the same Dept and User objects, so check
        // flags set later through users are also seen through the page.
        currentPage.getDepts().addAll(depts);
        currentPage.getUsers().addAll(users);
        currentPage.setCurrentDeptId(rootDeptId);
        currentPage.setCurrentDeptName(rootCompany.getCompany_name());
        // pages[0] is the root page, matching deptNames[0], the company name.
        pages.add(currentPage);
        etPerson.setMovementMethod(LinkMovementMethod.getInstance());
        //过滤监听
        etPerson.addTextChangedListener(this);
        //设置筛选页面头部部门列表
        initBreadcrumb();
        //设置人员列表页面
        initUserList();


        initEnterAnimation();
        initExitAnimation();
        initSelectedList();
        initSearchList();//设置适配器
    }

    /**
     * Returns the current selection with result code 1001, the same as the back key.
     */
    private void onNavigationClick(View view) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("chooseuser", selectedUsers);
        this.setResult(1001, returnIntent);
        finish();
    }

    private void initSearchList() {
        //选择人员搜索结果列表
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加分割线
        searchLv.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        searchLv.setLayoutManager(layoutManager);
        searchAdapter = new ChoosePersonUserAdapter(this, searchResults, this);
        searchLv.setAdapter(searchAdapter);
    }

    private void initSelectedList() {
        // Users passed in under "chooseuser" seed the selection; an absent or empty extra starts
        // with an empty list.
        Serializable objuser = getIntent().getSerializableExtra("chooseuser");
        if (null == objuser || "".equals(objuser)) {
            selectedUsers = new ArrayList<>();
        } else {
            ArrayList<User> listUser = (ArrayList<User>) objuser;
            if (listUser.size() > 0 && listUser != null) {
                selectedUsers = listUser;
            } else {
                selectedUsers = new ArrayList<>();
            }
        }
        //设置已经选择头像的最大宽度
        double screenWith = ScreenUtils.getScreenWidth(this);
        // For example, a 1080 px wide screen gives a cap of 864 px.
        selectedMaxWidth = (int) (screenWith * 0.8);
        //设置已经选择人员滚动列表
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChooseUser.setLayoutManager(layoutManager);
        selectedAdapter = new ChooseUserListAdapter(
                this, selectedUsers, this);
        rvChooseUser.setAdapter(selectedAdapter);
        // Sized at once so that pre-selected users are visible when the screen opens.
        updateSelectedWidth();
    }

    /**
     * 初始化选择人员头部列表
     */
    private void initBreadcrumb() {
        //设置路径部门领域列表
        deptAdapter = new ChoosePersonHeaderAdapter(this, deptNames, this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hlv.setLayoutManager(layoutManager);
        hlv.setAdapter(deptAdapter);
    }

    /**
     * 初始化人员列表
     */
    private void initUserList() {
        try {
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            //设置部门列表
            recycler.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
            recycler.setLayoutManager(layoutManager);
            userAdapter = new ChoosePersonAdapter(this, users, depts);
            // This activity answers all three of the adapter's callbacks: select-all, entering a
            // department and user taps.
            userAdapter.setListeners(this, this, this);
            recycler.setAdapter(userAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载指定部门人员数据
     */
    private void loadDeptUsers(int deptId) {
        //加载当前部门下子部门
        depts = DbManager.getInstance().getSubDepts(deptId);
        //加载当前部门人员
        users = DbManager.getInstance().getUsersByDept(deptId);
        // A department with neither users nor sub-departments shows the empty hint instead of the
        // list and leaves the adapter's data untouched.
        if (users == null && depts == null) {
            tvNodeptUser.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            return;
        }
        if (users == null) {
            users = new ArrayList<>();
        }
        if (users.size() <= 0 && depts.size() <= 0) {
            tvNodeptUser.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            return;
        }
        // Marks users that are already selected as checked by matching user_id against every entry
        // of selectedUsers.
        for (int j = 0; j < users.size(); j++) {
            int userId = users.get(j).getUser_id();
            for (int i = 0; i < selectedUsers.size(); i++) {
                int selectedUserId = selectedUsers.get(i).getUser_id();
                if (userId == selectedUserId) {
                    users.get(j).setCheck(true);
                    break;
                }
            }
        }
        //设置当前部门的数据
        //设置adapter
        userAdapter.setData(users, depts, false);
        //每次刷新之后需要应用动画
        recycler.startAnimation(enterAnimation);
    }


    /**
     * 全选人员
     */
    @Override
    public void onDeptClick(View view, int position) {
        // Select-all only exists in multiple mode.
        if (!multiple) {
            return;
        }
        try {
            IconTextView iconTextView = (IconTextView) view;
            // The top page records whether its department is fully selected; it sits at the last
            // index because pages and deptNames have the same length.
            if (pages.get(deptNames.size() - 1).isCheck()) {   //已经是选中状态  反选
                iconTextView.setTextColor(getResources().getColor(R.color.huise));
                pages.get(deptNames.size() - 1).setCheck(false);
                //如果已经全选只要点击反选将已选中的去除
                for (int j = 0; j < users.size(); j++) {
                    int userId = users.get(j).getUser_id();
                    for (int i = selectedUsers.size() - 1; i >= 0; i--) {
                        int selectedUserId = selectedUsers.get(i).getUser_id();
                        if (userId == selectedUserId) {
                            selectedUsers.remove(i);
                            break;
                        }
                    }
                }
                selectedAdapter.setUsers(selectedUsers);
            } else {   //全选
                iconTextView.setTextColor(getResources().getColor(R.color.blue));
                pages.get(deptNames.size() - 1).setCheck(true);
                // Selecting all checks each user and merges them into selectedUsers, skipping ids
                // that are already there.
                if (null != users && users.size() > 0) {
                    for (int i = 0; i < users.size(); i++) {
                        users.get(i).setCheck(true);
                    }
                    addSelectedUsers(users);
                    selectedAdapter.setUsers(selectedUsers);
                }
            }
            updateSelectedWidth();
            // Brings every user's flag into line with the page's new state so the rows show it.
            if (null != users) {
                for (int i = 0; i < users.size(); i++) {
                    users.get(i).setCheck(pages.get(deptNames.size() - 1).isCheck());
                }
                userAdapter.setUsers(users);
                // Refreshes only from depts.size() + 2 onward, the position this code uses for the
                // first user row; for example, 3 departments and 5 users refresh positions 5 to 9.
                userAdapter.notifyItemRangeChanged(depts.size() + 2, users.size());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 部门点击事件
     */
    @Override
    public void onDeptEnter(View view, int position) {
        try {
            // A fresh page for the department being entered.
            currentPage = new ChoosePersonPage();
            deptNames.add(depts.get(position).getDept_name());
            deptAdapter.setHeaders(deptNames);
            //将选项拖动到最后
            hlv.smoothScrollToPosition(deptNames.size() - 1);
            // depts is read here before loadDeptUsers replaces it with the child's
            // sub-departments, so this order must stay.
            int currentDeptId = depts.get(position).getDept_id();
            //设置当前页面数据
            currentPage.setCurrentDeptId(currentDeptId);
            currentPage.setCurrentDeptName(depts.get(position).getDept_name());
            loadDeptUsers(currentDeptId);
            //将当前页面数据放入页面列表中
            currentPage.getDepts().addAll(depts);
            currentPage.getUsers().addAll(users);
            pages.add(currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 选择人员
     */
    @Override
    public void onUserClick(View view, int position) {
        try {
            // Taps beyond the user list, such as on department rows, are ignored.
            if (position >= users.size()) {
                return;
            }
            User user = users.get(position);
            // In single mode the tapped user replaces any selection and is returned at once with
            // RESULT_OK.
            if (!multiple) {
                selectedUsers = new ArrayList<>();
                selectedUsers.add(user);
                Intent intent = new Intent();
                intent.putExtra("chooseuser", selectedUsers);
                this.setResult(RESULT_OK, intent);
                finish();
                return;
            }
            IconTextView iconTextView = (IconTextView) view;
            // Unchecking also clears the adapter's all-checked state and the flag on the top
            // page's copy of the user.
            if (user.isCheck()) {   //已经选中反选
                iconTextView.setTextColor(getResources().getColor(R.color.huise));
                user.setCheck(false);
                userAdapter.setAllChecked(false);
                removeSelectedUser(users.get(position));
                pages.get(pages.size() - 1).getUsers().get(position).setCheck(false);
            } else {   //选中
                iconTextView.setTextColor(getResources().getColor(R.color.blue));
                user.setCheck(true);
                // addSelectedUser skips the user if the same id is already selected.
                addSelectedUser(users.get(position));
            }
            selectedAdapter.setUsers(selectedUsers);
            updateSelectedWidth();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * 初始化进入动画
     */
    private void initEnterAnimation() {
        enterAnimation = new AnimationSet(true);
        //设置动画操作
        TranslateAnimation translateAnimation = new TranslateAnimation(
                ScreenUtils.getScreenWidth(this), 0, 0, 0);
        enterAnimation.addAnimation(translateAnimation);
        enterAnimation.setFillAfter(false);
        enterAnimation.setDuration(200);
    }

    /**
     * 路径点击处理
     */
    @Override
    public void onPathClick(View view, int position) {
        try {
            // Tapping the root crumb while only the root page exists does nothing.
            if (position == 0 && pages.size() == 1) {
                return;
            }
            // Tapping the crumb of the level already shown does nothing.
            if (position == pages.size() - 1) {
                return;
            }
            // Restores the lists saved for that level instead of reloading them from DbManager.
            currentPage = pages.get(position);
            depts = currentPage.getDepts();
            users = currentPage.getUsers();
            //隐藏部门没有人员提示
            tvNodeptUser.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            //根据已经选择的人员设置状态
            if (null != selectedUsers && selectedUsers.size() > 0) {
                for (int j = 0; j < users.size(); j++) {
                    int userId = users.get(j).getUser_id();
                    users.get(j).setCheck(false);
                    for (int i = 0; i < selectedUsers.size(); i++) {
                        int selectId = selectedUsers.get(i).getUser_id();
                        if (userId == selectId) {
                            users.get(j).setCheck(true);
                            break;
                        }
                    }
                }
            } else {
                for (int j = 0; j < users.size(); j++) {
                    users.get(j).setCheck(false);
                }
            }
            // Any unchecked user clears the page's select-all flag; nothing here sets it to true.
            for (int j = 0; j < users.size(); j++) {
                if (!users.get(j).isCheck()) {
                    currentPage.setCheck(false);
                }
            }
            userAdapter.setData(users, depts, currentPage.isCheck());
            recycler.startAnimation(exitAnimation);
            // Drops every level after the tapped one, from the end; for example, with 4 levels and
            // a tap on position 1, indices 3 and 2 are removed.
            for (int i = deptNames.size() - 1; i > position; i--) {
                deptNames.remove(i);
                pages.remove(i);
            }
            deptAdapter.setHeaders(deptNames);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化退出动画
     */
    private void initExitAnimation() {
        exitAnimation = new AnimationSet(true);
        //设置动画操作
        TranslateAnimation translateAnimation = new TranslateAnimation(
                -ScreenUtils.getScreenWidth(this), 0, 0, 0);
        exitAnimation.addAnimation(translateAnimation);
        exitAnimation.setFillAfter(false);
        exitAnimation.setDuration(200);
    }

    /**
     * 更新已经选择人员控件宽度
     */
    private void updateSelectedWidth() {
        int userAvatarWith = 40;//40DP单个用户宽度
        //用户选中时，选择栏展开
        int selectedWidth = (int) (selectedUsers.size() * userAvatarWith * ScreenUtils.getDensity(this));
        int setWidth = 0;
        if (selectedWidth >= selectedMaxWidth) {
            setWidth = selectedMaxWidth;
        } else {
            setWidth = selectedWidth;
        }
        // Assumes the strip's parent is a LinearLayout; any other parent would make this cast
        // fail.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rvChooseUser.getLayoutParams();
        linearParams.width = setWidth;
        rvChooseUser.setLayoutParams(linearParams);
    }

    /**
     * 处理返回键和删除键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null == selectedUsers) {
            return true;
        }
        // Delete with a non-empty selection removes the most recently added user, unless a search
        // is being typed.
        if (keyCode == KeyEvent.KEYCODE_DEL && selectedUsers.size() > 0) {
            if (!searching) {
                userAdapter.setAllChecked(false);
                removeSelectedUser(selectedUsers.get(selectedUsers.size() - 1));
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("chooseuser", selectedUsers);
            this.setResult(1001, returnIntent);
            this.finish();
            return true;
        }
        // A Delete key that arrives while searching is not handled here; the flag is reset and the
        // key is passed on.
        searching = false;
        return super.onKeyDown(keyCode, event);
    }

    private void addSelectedUser(User user) {
        // Duplicates are detected by user_id, because the same person can appear as different User
        // objects loaded by different queries.
        boolean flag = false;
        for (User user1 : selectedUsers) {
            if (user1.getUser_id() == user.getUser_id()) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            selectedUsers.add(user);
            selectedAdapter.setUsers(selectedUsers);
            updateSelectedWidth();
        }
    }

    /**
     * 添加已经选择人员
     */
    private void addSelectedUsers(List<User> users) {
        for (User user : users) {
            boolean flag = false;
            for (User user1 : selectedUsers) {
                if (user.getUser_id() == user1.getUser_id()) {
                    flag = true;
                    break;
                }

            }
            if (!flag) {
                selectedUsers.add(user);
            }
        }
        updateSelectedWidth();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 文本框内容变化
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Keeps onKeyDown from taking Delete as a request to remove a selected avatar.
            searching = true;
            // Empty text brings back the breadcrumb header and hides the search results.
            if (s.length() <= 0) {
                rlHeader.setVisibility(View.VISIBLE);
                searchResult.setVisibility(View.GONE);
            } else {
                rlHeader.setVisibility(View.GONE);
                searchResult.setVisibility(View.VISIBLE);
                // Replaces searchResults with a new list for each change; the adapter only sees it
                // through setUsers.
                searchResults = DbManager.getInstance().searchUsers(s.toString());
                // A null or empty result shows the no-data hint, and the adapter is still handed
                // that result.
                if (null == searchResults || searchResults.size() <= 0) {
                    tvNodata.setVisibility(View.VISIBLE);
                    searchAdapter.setUsers(searchResults);
                } else {

                    tvNodata.setVisibility(View.GONE);
                    //搜索结果数据刷新
                    //设置已经选择的
                    for (int i = 0; i < searchResults.size(); i++) {
                        User user = searchResults.get(i);
                        int userId = user.getUser_id();
                        for (int j = 0; j < selectedUsers.size(); j++) {
                            int selectId = selectedUsers.get(j).getUser_id();
                            if (userId == selectId) {
                                searchResults.get(i).setCheck(true);
                                break;
                            }
                        }
                    }
                    searchAdapter.setUsers(searchResults);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * 搜索结果点击
     */
    @Override
    public void onSearchResultClick(View view, int position) {
        IconTextView iconTextView = (IconTextView) view;
        User user = searchResults.get(position);

        // Single mode behaves as in onUserClick: the tapped user is returned at once with
        // RESULT_OK.
        if (!multiple) {
            selectedUsers = new ArrayList<>();
            selectedUsers.add(user);
            Intent intent = new Intent();
            intent.putExtra("chooseuser", selectedUsers);
            this.setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Toggles the result; removeSelectedUser also clears the same person in the current
        // department list.
        if (user.isCheck()) {  //已经选中反选
            user.setCheck(false);
            iconTextView.setTextColor(getResources().getColor(R.color.huise));
            searchResults.get(position).setCheck(false);
            removeSelectedUser(searchResults.get(position));
        } else {
            user.setCheck(true);
            iconTextView.setTextColor(getResources().getColor(R.color.blue));
            searchResults.get(position).setCheck(true);
            addSelectedUser(searchResults.get(position));
        }


    }

    /**
     * 完成
     */
    @OnClick(R.id.tv_ok)
    public void onClick(View view) {
        // Always returns RESULT_OK, with an empty ArrayList when nothing is chosen, so this path
        // never puts null in the result.
        if (null != selectedUsers && selectedUsers.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("chooseuser", selectedUsers);
            this.setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            List<User> users = new ArrayList<>();
            intent.putExtra("chooseuser", (ArrayList<User>) users);
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 移除已经选择人员
     */
    private void removeSelectedUser(User user) {
        // Clears the user's flag in the current department and resets its select-all state, so a
        // department can no longer count as fully selected.
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (user.getUser_id() == users.get(i).getUser_id()) {
                    users.get(i).setCheck(false);
                    userAdapter.setUsers(users);
                    userAdapter.setAllChecked(false);
                    pages.get(deptNames.size() - 1).setCheck(false);
                    break;
                }
            }
        }
        // Keeps the search list in step when the user also appears among the current results.
        if (searchResults != null) {
            for (int i = 0; i < searchResults.size(); i++) {
                if (user.getUser_id() == searchResults.get(i).getUser_id()) {
                    searchResults.get(i).setCheck(false);
                    searchAdapter.setUsers(searchResults);
                    break;
                }
            }
        }
        // Removes only the first entry with a matching id; addSelectedUser and addSelectedUsers
        // prevent duplicate ids.
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (selectedUsers.get(i).getUser_id() == user.getUser_id()) {
                selectedUsers.remove(i);
                break;
            }
        }
        selectedAdapter.setUsers(selectedUsers);
        updateSelectedWidth();
    }


    /**
     * 删除选择人员
     */
    @Override
    public void onRemove(View view, int position) {
        // Tapping an avatar in the strip removes that user from every list through
        // removeSelectedUser.
        User user = selectedUsers.get(position);
        removeSelectedUser(user);
    }
}
