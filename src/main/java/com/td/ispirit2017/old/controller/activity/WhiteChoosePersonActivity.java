/*
 * A person picker that walks the company's department tree from the local database, lets the user
 * tick people, and hands the picks back to the caller in the "chooseuser" extra. Each level shown
 * is a ChoosePersonPage: entering a department pushes a page onto pages and a name onto deptNames,
 * and a breadcrumb tap trims both back to that level. The fields depts and users hold the level on
 * screen and are read by every click callback by position. selectedUsers is the running selection,
 * matched by user id; addSelected and removeSelected change it and keep the check flags of the
 * level and the search list in step. Typing in the edit text swaps the tree for a database search
 * list.
 */
package com.td.ispirit2017.old.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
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
import com.td.ispirit2017.base.BaseApplication;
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
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapters call back into this activity for department toggles, department entry, user taps,
 * breadcrumb taps, search-result taps and chip removal, so every selection change goes through
 * this one object.
 */
public class WhiteChoosePersonActivity extends BaseWaterMarkActivity implements TextWatcher,
        ChoosePersonAdapter.DeptClickListener, ChoosePersonAdapter.OnDeptEnterListener,
        ChoosePersonAdapter.OnUserClickListener, ChoosePersonHeaderAdapter.DeptPathClickListener, ChoosePersonUserAdapter
        .OnSearchResultClickListener, ChooseUserListAdapter.OnChosenRemoveListener {

    @BindView(R.id.choose_person)
    EditText etPerson;
    @BindView(R.id.choose_lv)
    RecyclerView hlv;
    @BindView(R.id.choose_person_recyler)
    RecyclerView recycler;
    @BindView(R.id.choose_user_list)
    RecyclerView rvChooseUser;
    @BindView(R.id.choose_person_search_result)
    RelativeLayout searchResult;
    @BindView(R.id.choose_user_result_list)
    RecyclerView searchLv;
    @BindView(R.id.choose_user_result_nodata)
    TextView tvNodata;
    @BindView(R.id.choose_person_header)
    RelativeLayout rlHeader;
    @BindView(R.id.choose_person_ok)
    IconTextView tvOk;
    @BindView(R.id.choose_person_nodata)
    TextView tvNodeptUser;

    /**
     * The level being shown. It is replaced by a new page on each department entry and by a cached
     * page on a breadcrumb tap.
     */
    private ChoosePersonPage currentPage;

    private List<Dept> depts; // 当前部门下的子部门
    private List<User> users; // 当前部门下用户
    private List<String> deptNames; // 部门路径名列表
    /**
     * Index i here matches index i in deptNames. The code reads pages.get(deptNames.size() - 1) as
     * the current page, so both lists must grow and shrink together.
     */
    private List<ChoosePersonPage> pages; // 选人的临时列表

    private ChoosePersonUserAdapter searchAdapter;
    private ChoosePersonAdapter userAdapter; //选人展示列表
    private ChoosePersonHeaderAdapter deptPathAdapter; // 部门路径列表

    private AnimationSet slideInAnimation;
    private AnimationSet slideOutAnimation;

    private ChooseUserListAdapter selectedAdapter;
    private int selectedMaxWidth;
    /**
     * It may be replaced by the list passed in the "chooseuser" extra. Entries are compared by
     * getUser_id(), never by object identity.
     */
    private ArrayList<User> selectedUsers = new ArrayList<>(); // 被选中用户
    private ArrayList<User> searchResults;
    private LinearLayoutManager layoutManager;

    /**
     * When false, the first tap on a user or a search result finishes the screen with that one
     * user.
     */
    private boolean multipleMode; // 多选标记
    /**
     * Set by each text change and cleared by the next key that onKeyDown passes to super. While it
     * is set, the delete key does not remove the last chosen user.
     */
    private boolean searching = false;

    @Override
    public void initViews() {
        getToolbar().setNavigationOnClickListener(view -> onNavigationClick(view));
        // A caller that sends no "multiple" extra gets multiple selection.
        multipleMode = getIntent().getBooleanExtra("multiple", Boolean.TRUE);
        currentPage = new ChoosePersonPage();
        tvOk.setText(R.string.if_on_send);
        pages = new ArrayList<>();
        Company company = DbManager.getInstance().getCompany();
        deptNames = new ArrayList<>();
        searchResults = new ArrayList<>();
        // The check comes before any adapter is built, so a missing company ends the screen with a
        // toast and nothing else runs.
        if (company == null) {
            ToastUtils.showToast("无人员列表,请清除缓存并重试", 1000);
            finish();
            return;
        }
        deptNames.add(company.getCompany_name());
        int companyId = company.getCompany_id(); // 公司id
        depts = DbManager.getInstance().getSubDepts(companyId); // 部门
        users = DbManager.getInstance().getUsersByDept(companyId); // 部门下用户
        currentPage.getDepts().addAll(depts);
        currentPage.getUsers().addAll(users);
        currentPage.setCurrentDeptId(companyId);
        currentPage.setCurrentDeptName(company.getCompany_name());

        // The root page sits at index 0, paired with the company name at deptNames index 0.
        pages.add(currentPage);
        etPerson.setMovementMethod(LinkMovementMethod.getInstance());//注意！需要实现选项的单击事件，必须要写此方法！
        etPerson.addTextChangedListener(this);
        // Order matters here: userAdapter, selectedUsers and slideInAnimation must all exist
        // before loadDeptUsers uses them at the end.
        initBreadcrumb();
        initUserList();
        initSlideInAnimation();
        initSlideOutAnimation();

        initSelectedList();
        initSearchList();
        // The root level, like every other, drops pending users and marks the preselected ones.
        loadDeptUsers(companyId);
        // The root page was filled before filtering. It is refilled with the filtered list so a
        // later breadcrumb tap back to the root restores what was on screen.
        currentPage.getUsers().clear();
        currentPage.getUsers().addAll(users);
    }

    /**
     * The toolbar arrow returns the selection with result code 1001, the same as the back key, not
     * RESULT_OK.
     */
    private void onNavigationClick(View view) {
        Intent chooseIntent = new Intent();
        chooseIntent.putExtra("chooseuser", selectedUsers);
        setResult(1001, chooseIntent);
        finish();
    }

    private void initSearchList() {
        layoutManager = new LinearLayoutManager(WhiteChoosePersonActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchLv.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        searchLv.setLayoutManager(layoutManager);
        searchAdapter = new ChoosePersonUserAdapter(WhiteChoosePersonActivity.this, searchResults, this);
        searchLv.setAdapter(searchAdapter);

    }

    /**
     * Null, an empty string or an empty list in the "chooseuser" extra all give a fresh empty
     * selection. Otherwise the passed list itself becomes selectedUsers.
     */
    private void initSelectedList() {
        Serializable selectedSerializable = getIntent().getSerializableExtra("chooseuser");
        if (selectedSerializable != null && !"".equals(selectedSerializable)) {
            ArrayList<User> users = (ArrayList<User>) selectedSerializable;
            if (users.size() <= 0) {
                selectedUsers = new ArrayList<>();
            } else {
                selectedUsers = (ArrayList<User>) selectedSerializable; // 已选列表
            }
        } else {
            selectedUsers = new ArrayList<>();
        }

        // This caps the selected strip, e.g. a 1080 px wide screen gives 864 px.
        selectedMaxWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        // The layoutManager field is overwritten by every init method. After initViews it holds
        // the search list's manager.
        layoutManager = new LinearLayoutManager(WhiteChoosePersonActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChooseUser.setLayoutManager(layoutManager);
        selectedAdapter = new ChooseUserListAdapter(this, selectedUsers, this);
        rvChooseUser.setAdapter(selectedAdapter);
        refreshSelectedWidth();
    }

    private void initBreadcrumb() {
        deptPathAdapter = new ChoosePersonHeaderAdapter(this, deptNames, this);
        layoutManager = new LinearLayoutManager(WhiteChoosePersonActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hlv.setLayoutManager(layoutManager);
        hlv.setAdapter(deptPathAdapter);
    }

    private void initUserList() {
        try {
            layoutManager = new LinearLayoutManager(WhiteChoosePersonActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));

            recycler.setLayoutManager(layoutManager);
            // The adapter starts on the root level's lists. This activity is registered for all
            // three of its callbacks.
            userAdapter = new ChoosePersonAdapter(this, users, depts);
            userAdapter.setListeners(this, this, this);
            recycler.setAdapter(userAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This loads the sub-departments and users of deptId into depts and users. It shows the
     * no-data text and returns early when both come back null or both are empty; the adapter then
     * keeps its old rows and the list stays hidden. Otherwise it drops excluded users, ticks those
     * already chosen, shows the rows and slides them in from the right.
     */
    private void loadDeptUsers(int deptId) {
        depts = DbManager.getInstance().getSubDepts(deptId);
        users = DbManager.getInstance().getUsersByDept(deptId);
        if (users == null && depts == null) {
            tvNodeptUser.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            return;
        } else if (users == null) {
            users = new ArrayList<>();
        }

        if (users.size() <= 0 && depts.size() <= 0) {
            tvNodeptUser.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            return;
        } else {
            // This wraps the id list in commas so a whole id must match, e.g. "3,15" becomes
            // ",3,15,", and user 5 looks for ",5," and is kept. Each call adds another pair of
            // commas to the shared static, which does not change which ids match. Null or empty
            // becomes "" so contains() never sees null.
            if (!TextUtils.isEmpty(BaseApplication.excludedUserIds)) {
                BaseApplication.excludedUserIds = BaseApplication.excludedUserIds + ",";
                BaseApplication.excludedUserIds = "," + BaseApplication.excludedUserIds;
            } else {
                BaseApplication.excludedUserIds = "";
            }
            // 去掉 excludedUserIds 中的用户，并标记已选用户
            for (int i = 0; i < users.size(); i++) {
                if (!BaseApplication.excludedUserIds.contains("," + users.get(i).getUser_id() + ",")) {
                    int user_id = users.get(i).getUser_id();
                    for (int j = 0; j < selectedUsers.size(); j++) {
                        if (user_id == selectedUsers.get(j).getUser_id()) {
                            users.get(i).setCheck(true);
                            break;
                        }
                    }
                } else {
                    // After a removal the next user shifts into index i, so i is stepped back to
                    // check it too.
                    users.remove(i);
                    i--;
                }
            }
        }
        // The third argument is false for a freshly loaded level; onPathClick passes the cached
        // page's check flag instead.
        userAdapter.setData(users, depts, false);
        recycler.startAnimation(slideInAnimation);
    }

    /**
     * This toggles the whole current level. It does nothing in single mode. The page flag is read
     * from the top of pages via deptNames.size() - 1. Unticking removes each user of the level
     * from selectedUsers by id. Ticking marks them all and adds them through addAllSelected, which
     * skips ids already chosen. Afterwards every user's flag is set to the page flag.
     */
    @Override
    public void onDeptClick(View view, int position) {
        if (!multipleMode) {
            return;
        }
        try {
            IconTextView tv = (IconTextView) view;
            if (pages.get(deptNames.size() - 1).isCheck()) {
                tv.setTextColor(getResources().getColor(R.color.huise));
                pages.get(deptNames.size() - 1).setCheck(false);
                // 移除
                for (int i = 0; i < users.size(); i++) {
                    int userId = users.get(i).getUser_id();
                    for (int j = selectedUsers.size() - 1; j >= 0; j--) {
                        if (userId == selectedUsers.get(j).getUser_id()) {
                            selectedUsers.remove(j);
                            break;
                        }
                    }
                }
                selectedAdapter.setUsers(selectedUsers);
            } else {
                tv.setTextColor(getResources().getColor(R.color.blue));
                pages.get(deptNames.size() - 1).setCheck(true);
                if (users != null && users.size() > 0) {
                    for (int i = 0; i < users.size(); i++) {
                        users.get(i).setCheck(true);
                    }
                    addAllSelected(users);
                }
            }
            refreshSelectedWidth();
            if (users != null) {
                for (int i = 0; i < users.size(); i++) {
                    users.get(i).setCheck(pages.get(deptNames.size() - 1).isCheck());
                }
                userAdapter.setUsers(users);
                // User rows start two positions after the department rows, e.g. with 3 departments
                // they start at adapter position 5.
                userAdapter.notifyItemRangeChanged(depts.size() + 2, users.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This opens a sub-department. The department is read from depts by position before
     * loadDeptUsers replaces depts, which is why its id and name are taken first.
     */
    @Override
    public void onDeptEnter(View view, int position) {
        try {
            currentPage = new ChoosePersonPage();
            deptNames.add(depts.get(position).getDept_name());
            deptPathAdapter.setHeaders(deptNames);
            hlv.smoothScrollToPosition(deptNames.size() - 1);
            int deptId = depts.get(position).getDept_id();
            currentPage.setCurrentDeptId(deptId);
            currentPage.setCurrentDeptName(depts.get(position).getDept_name());
            loadDeptUsers(deptId);
            // The new page keeps the filtered lists, so onPathClick can restore this level without
            // a database query.
            currentPage.getDepts().addAll(depts);
            currentPage.getUsers().addAll(users);
            pages.add(currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position indexes users, the list on screen. In multiple mode a tap toggles the user.
     * Unticking also clears the adapter's all-checked state and the user's flag in the top cached
     * page.
     */
    @Override
    public void onUserClick(View view, int position) {
        try {
            User user = users.get(position);
            if (!multipleMode) {
                // 单选模式，直接返回结果
                selectedUsers = new ArrayList<>();
                selectedUsers.add(user);
                Intent chooseIntent = new Intent();
                chooseIntent.putExtra("chooseuser", selectedUsers);
                setResult(Activity.RESULT_OK, chooseIntent);
                finish();
                return;
            }
            IconTextView tv = (IconTextView) view;
            if (user.isCheck()) {
                tv.setTextColor(getResources().getColor(R.color.huise));
                user.setCheck(false);
                userAdapter.setAllChecked(false);
                removeSelected(users.get(position));
                // This relies on the top page's user list lining up with users by position, which
                // holds because each page is filled from the filtered users.
                pages.get(pages.size() - 1).getUsers().get(position).setCheck(false);
            } else {
                tv.setTextColor(getResources().getColor(R.color.blue));
                user.setCheck(true);
                addSelected(users.get(position));
            }
            selectedAdapter.setUsers(selectedUsers);
            refreshSelectedWidth();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * position indexes selectedUsers as shown in the chip strip. removeSelected also unticks that
     * id in the tree and the search list.
     */
    @Override
    public void onRemove(View view, int position) {
        // 移除
        removeSelected(selectedUsers.get(position));
    }

    /**
     * This goes back to breadcrumb level position. Taps on the last crumb are ignored. The cached
     * lists are restored and their ticks recomputed from selectedUsers. The crumbs and pages above
     * position are then dropped, e.g. path A > B > C with a tap at 0 removes indices 2 and 1 and
     * leaves A.
     */
    @Override
    public void onPathClick(View view, int position) {
        try {
            if (position == 0 && pages.size() == 1) {
                return;
            }
            if (position == pages.size() - 1) {
                return;
            }

            currentPage = pages.get(position);

            depts = currentPage.getDepts();
            users = currentPage.getUsers();
            // loadDeptUsers may have hidden the list for an empty level, so it is made visible
            // again here.
            tvNodeptUser.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);

            // Re-marks cached users from the current selection, so users deselected meanwhile are
            // unchecked. With an empty selection, every user is unchecked.
            if (selectedUsers != null && selectedUsers.size() > 0) {
                for (int i = 0; i < users.size(); i++) {
                    int userId = users.get(i).getUser_id();
                    users.get(i).setCheck(false);
                    for (int j = 0; j < selectedUsers.size(); j++) {
                        if (userId == selectedUsers.get(j).getUser_id()) {
                            users.get(i).setCheck(true);
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < users.size(); i++) {
                    users.get(i).setCheck(false);
                }
            }

            // The page flag can only be cleared here. With no unticked user, or no users at all,
            // it keeps its cached value.
            for (int i = 0; i < users.size(); i++) {
                if (!users.get(i).isCheck()) {
                    currentPage.setCheck(false);
                }
            }
            userAdapter.setData(users, depts, currentPage.isCheck());
            // The rows slide in from the left, opposite to the slide used when entering a level.
            recycler.startAnimation(slideOutAnimation);

            // The loop runs from the end so remove(i) does not shift entries still to be removed.
            // It assumes deptNames and pages have equal size.
            for (int i = deptNames.size() - 1; i > position; i--) {
                deptNames.remove(i);
                pages.remove(i);
            }

            deptPathAdapter.setHeaders(deptNames); // 刷新路径列表
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view starts one screen width to the right and moves to its place in 200 ms. With
     * fill-after off, the view is left at its own layout position.
     */
    private void initSlideInAnimation() {
        slideInAnimation = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(ScreenUtils.getScreenWidth(this), 0, 0, 0);
        slideInAnimation.addAnimation(animation);
        slideInAnimation.setFillAfter(false);
        slideInAnimation.setDuration(200);
    }

    private void initSlideOutAnimation() {
        slideOutAnimation = new AnimationSet(true);
        // This mirrors the slide-in but starts one screen width to the left.
        TranslateAnimation animation = new TranslateAnimation(-ScreenUtils.getScreenWidth(this), 0, 0, 0);
        slideOutAnimation.addAnimation(animation);
        slideOutAnimation.setFillAfter(false);
        slideOutAnimation.setDuration(200);
    }

    /**
     * The width is 40 dp per chosen user, capped at selectedMaxWidth, e.g. 5 users at density 3
     * give 600 px.
     */
    private void refreshSelectedWidth() {
        int minWidth = (int) (selectedUsers.size() * 40 * ScreenUtils.getDensity(this)); //已选列表宽度随人数增长，最多占屏宽的 80%
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvChooseUser.getLayoutParams();
        if (minWidth >= selectedMaxWidth) {
            params.width = selectedMaxWidth;
        } else {
            params.width = minWidth;
        }
        rvChooseUser.setLayoutParams(params);
    }

    /**
     * Delete removes the last chosen user unless a search is in progress. Back returns the
     * selection with code 1001. Every other case clears searching and falls through to super,
     * including delete with an empty selection or during a search.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (selectedUsers == null) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DEL && selectedUsers.size() > 0) {
            // 删除，取消最后一个选中
            if (!searching) {
                userAdapter.setAllChecked(false);
                removeSelected(selectedUsers.get(selectedUsers.size() - 1));
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent chooseIntent = new Intent();
            chooseIntent.putExtra("chooseuser", selectedUsers);
            setResult(1001, chooseIntent);
            finish();
            return true;
        }
        searching = false;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A user whose id is already chosen is ignored, so the strip never shows the same id twice
     * from this path.
     */
    private void addSelected(User user) {
        for (User u : selectedUsers) {
            if (u.getUser_id() == user.getUser_id()) {
                return;
            }
        }
        selectedUsers.add(user);
        selectedAdapter.setUsers(selectedUsers);
        refreshSelectedWidth();
    }

    /**
     * finds ends false only when the inner loop breaks on a matching id. A user added earlier in
     * this loop counts as chosen, so an id repeated in users is added once.
     */
    private void addAllSelected(List<User> users) {
        boolean finds = true;
        for (User u : users) {
            for (User uu : selectedUsers) {
                if (u.getUser_id() == uu.getUser_id()) {
                    finds = false;
                    break;
                } else {
                    finds = true;
                }
            }
            if (finds) {
                selectedUsers.add(u);
            }
        }
        selectedAdapter.setUsers(selectedUsers);
        refreshSelectedWidth();
    }

    // 移除
    private void removeSelected(User user) {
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

        if (searchResults != null) {
            for (int i = 0; i < searchResults.size(); i++) {
                if (user.getUser_id() == searchResults.get(i).getUser_id()) {
                    searchResults.get(i).setCheck(false);
                    searchAdapter.setUsers(searchResults);
                    break;
                }
            }
        }
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (selectedUsers.get(i).getUser_id() == user.getUser_id()) {
                selectedUsers.remove(i);
                break;
            }
        }
        selectedAdapter.setUsers(selectedUsers);
        refreshSelectedWidth();
    }

    /**
     * position indexes searchResults, the filtered list last built by afterTextChanged.
     */
    @Override
    public void onSearchResultClick(View view, int position) {
        IconTextView tv = (IconTextView) view;
        User user = searchResults.get(position);

        // Single mode behaves like onUserClick: the first tap ends the picker.
        if (!multipleMode) {
            // 单选模式，直接返回结果
            selectedUsers = new ArrayList<>();
            selectedUsers.add(user);
            Intent chooseIntent = new Intent();
            chooseIntent.putExtra("chooseuser", selectedUsers);
            setResult(Activity.RESULT_OK, chooseIntent);
            finish();
            return;
        }

        if (user.isCheck()) {
            user.setCheck(false);
            tv.setTextColor(getResources().getColor(R.color.huise));
            searchResults.get(position).setCheck(false);
            removeSelected(searchResults.get(position));
        } else {
            user.setCheck(true);
            tv.setTextColor(getResources().getColor(R.color.blue));
            searchResults.get(position).setCheck(true);
            addSelected(searchResults.get(position));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Empty text brings back the department header and hides the results. Otherwise each change
     * queries the database again and replaces searchResults. Excluded ids are then dropped with
     * the same comma matching as loadDeptUsers, and users already chosen are ticked. Any exception
     * is printed and the view is left as it is.
     */
    @Override
    public void afterTextChanged(Editable text) {
        try {
            searching = true;
            if (text.length() <= 0) {
                rlHeader.setVisibility(View.VISIBLE);
                searchResult.setVisibility(View.GONE);
            } else {
                rlHeader.setVisibility(View.GONE);
                searchResult.setVisibility(View.VISIBLE);

                searchResults = DbManager.getInstance().searchUsers(text.toString());

                if (searchResults == null || searchResults.size() <= 0) {
                    tvNodata.setVisibility(View.VISIBLE);
                    searchAdapter.setUsers(searchResults);
                    return;
                } else {
                    tvNodata.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(BaseApplication.excludedUserIds)) {
                    BaseApplication.excludedUserIds = BaseApplication.excludedUserIds + ",";
                    BaseApplication.excludedUserIds = "," + BaseApplication.excludedUserIds;
                } else {
                    BaseApplication.excludedUserIds = "";
                }
                // 去掉 excludedUserIds 中的用户，并标记已选用户
                for (int i = 0; i < searchResults.size(); i++) {
                    int userId = searchResults.get(i).getUser_id();
                    if (!BaseApplication.excludedUserIds.contains("," + userId + ",")) {
                        for (int j = 0; j < selectedUsers.size(); j++) {
                            if (userId == selectedUsers.get(j).getUser_id()) {
                                searchResults.get(i).setCheck(true);
                                break;
                            }
                        }
                    } else {
                        // After a removal the next result shifts into index i, so i is stepped
                        // back to check it too.
                        searchResults.remove(i);
                        i--;
                    }
                }
                searchAdapter.setUsers(searchResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches finish with RESULT_OK and a list in "chooseuser", which is empty when nothing
     * is chosen. The back paths use code 1001 instead.
     */
    @OnClick(R.id.choose_person_ok)
    public void onClick(View view) {
        if (selectedUsers != null && selectedUsers.size() > 0) {
            Intent chooseIntent = new Intent();
            chooseIntent.putExtra("chooseuser", selectedUsers);
            setResult(Activity.RESULT_OK, chooseIntent);
            finish();
        } else {
            Intent chooseIntent = new Intent();
            chooseIntent.putExtra("chooseuser", new ArrayList<User>());
            setResult(Activity.RESULT_OK, chooseIntent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.av_choose_person;
    }
}
