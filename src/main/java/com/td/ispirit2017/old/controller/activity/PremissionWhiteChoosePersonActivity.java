/*
 * Lets the user pick people from the company's department tree, stepping into sub-departments and
 * back up through a breadcrumb strip, or searching by text, and returns the picks in the
 * "chooseuser" extra. Each visited level is kept as a ChoosePersonPage in pages, index-matched
 * with deptNames, so the last page is the level on screen. The users and depts fields hold the
 * rows shown now, while selectedUsers holds the picks across all levels and feeds the horizontal
 * chosen strip, whose width follows its size. When the "multiple" extra is false, tapping a user
 * or search result finishes at once with that one user.
 */
package com.td.ispirit2017.old.controller.activity;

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
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description〈选人页面〉<br>
 */
public class PremissionWhiteChoosePersonActivity extends BaseWaterMarkActivity implements TextWatcher, ChoosePersonAdapter.DeptClickListener,
        ChoosePersonAdapter.OnDeptEnterListener, ChoosePersonAdapter.OnUserClickListener, ChoosePersonHeaderAdapter.DeptPathClickListener, ChoosePersonUserAdapter.OnSearchResultClickListener, ChooseUserListAdapter.OnChosenRemoveListener {
    /**
     * Rows of the level on screen; loadDeptData and onPathClick replace these lists rather than
     * editing the adapter's copy.
     */
    private List<Dept> depts;
    private List<User> users;
    /**
     * Breadcrumb labels; entry i names the level stored in pages at index i, so both lists must
     * grow and shrink together.
     */
    private List<String> deptNames;
    private List<ChoosePersonPage> pages;
    private ChoosePersonPage currentPage;
    //处理横向滑动的底部选择人员栏
    private ChooseUserListAdapter selectedAdapter;
    /**
     * Picks across all levels; membership is decided by user_id, not by object identity, since
     * list rows and chosen entries can be different User objects.
     */
    private ArrayList<User> selectedUsers = new ArrayList<>();
    private ArrayList<User> searchResults;
    /**
     * Cap for the chosen strip, set to 80% of the screen width in initSelectedList.
     */
    private int maxChosenWidth;
    /**
     * Set on any text change and cleared by onKeyDown for keys it does not consume; while set, the
     * delete key does not remove the last pick.
     */
    private boolean searching = false;
    private boolean multipleChoice;
    @BindView(R.id.choose_person)
    EditText etPerson;
    @BindView(R.id.choose_user_list)
    RecyclerView rvChooseUser;
    @BindView(R.id.choose_person_header)
    RelativeLayout rlHeader;
    @BindView(R.id.choose_person_search_result)
    RelativeLayout searchResult;
    @BindView(R.id.choose_user_result_list)
    RecyclerView searchLv;
    @BindView(R.id.choose_user_result_nodata)
    TextView tvNodata;
    private ChoosePersonUserAdapter searchAdapter;
    /**
     * Shared scratch field overwritten by each init method; every RecyclerView keeps the instance
     * it was given.
     */
    private LinearLayoutManager layoutManager;
    private ChoosePersonAdapter userAdapter;
    @BindView(R.id.choose_person_recyler)
    RecyclerView recycler;
    /**
     * The enter animation plays when a deeper level loads; the exit animation plays when the
     * breadcrumb goes back up.
     */
    private AnimationSet enterAnimation;
    private AnimationSet exitAnimation;
    //上端面包屑导航
    private ChoosePersonHeaderAdapter breadcrumbAdapter;
    @BindView(R.id.choose_lv)
    RecyclerView hlv;

    @BindView(R.id.tv_ok)
    IconTextView tvOk;
    @BindView(R.id.choose_person_nodata)
    TextView tvNodeptUser;
    @Override
    protected int getLayoutId() {
        return R.layout.av_choose_person;
    }



    @Override
    public void initViews() {
        getToolbar().setNavigationOnClickListener(this::onNavigationClick);

        // A missing extra means multiple choice.
        multipleChoice = getIntent().getBooleanExtra("multiple", true);
        currentPage = new ChoosePersonPage();

        tvOk.setText(R.string.if_on_send);

        pages = new ArrayList<>();
        Company company = DbManager.getInstance().getCompany();
        deptNames = new ArrayList<>();
        searchResults = new ArrayList<>();

        // Without a cached company there is nothing to list, so the screen closes before any list
        // or adapter is set up.
        if (company == null) {
            ToastUtils.showToast("无人员列表,请清除缓存并重试",1000);
            finish();
            return;
        }
        deptNames.add(company.getCompany_name());

        int current_company_id = company.getCompany_id();
        depts = DbManager.getInstance().getSubDepts(current_company_id);
        users = DbManager.getInstance().getVisibleUsersByDept(current_company_id);

        // The root page is first filled from the unfiltered lists; the lines after loadDeptData
        // replace its users.
        currentPage.getDepts().addAll(depts);
        currentPage.getUsers().addAll(users);
        currentPage.setCurrentDeptId(current_company_id);
        currentPage.setCurrentDeptName(company.getCompany_name());
        pages.add(currentPage);

        etPerson.setMovementMethod(LinkMovementMethod.getInstance());
        etPerson.addTextChangedListener(this);
        // Order matters: loadDeptData needs userAdapter from initRecycler, enterAnimation from
        // initEnterAnimation and the preselected users from initSelectedList.
        initBreadcrumb();
        initRecycler();
        initEnterAnimation();
        initExitAnimation();
        initSelectedList();
        initSearchList();
        // The root level, like every other, drops pending users and marks the preselected ones.
        loadDeptData(current_company_id);
        // loadDeptData reassigns users to a freshly fetched, filtered list, so the root page is
        // refilled from it to match what the screen shows.
        currentPage.getUsers().clear();
        currentPage.getUsers().addAll(users);
    }

    /**
     * Toolbar navigation returns the current picks under result code 1001, as the back key does;
     * the OK button uses RESULT_OK instead.
     */
    private void onNavigationClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("chooseuser", selectedUsers);
        setResult(1001, intent);
        finish();
    }

    private void initSearchList() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchLv.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        searchLv.setLayoutManager(layoutManager);
        searchAdapter = new ChoosePersonUserAdapter(this, searchResults,this);
        searchLv.setAdapter(searchAdapter);
    }

    /**
     * A non-empty list passed as "chooseuser" becomes the starting selection; null or an empty
     * list gives a new empty list.
     */
    private void initSelectedList() {
        Serializable serializableExtra = getIntent().getSerializableExtra("chooseuser");
        if (serializableExtra == null || "".equals(serializableExtra)) {
            selectedUsers = new ArrayList<>();
        } else {
            ArrayList<User> chosenusers = (ArrayList<User>) serializableExtra;
            if (chosenusers.size() <= 0) {
                selectedUsers = new ArrayList<>();
            } else {
                selectedUsers = chosenusers;
            }
        }

        // For example, a 1080 px wide screen caps the strip at 864 px.
        maxChosenWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.80);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChooseUser.setLayoutManager(layoutManager);
        selectedAdapter = new ChooseUserListAdapter(this, selectedUsers, this);
        rvChooseUser.setAdapter(selectedAdapter);
        updateChosenWidth();
    }

    private void initBreadcrumb() {
        breadcrumbAdapter = new ChoosePersonHeaderAdapter(this, deptNames, this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hlv.setLayoutManager(layoutManager);
        hlv.setAdapter(breadcrumbAdapter);
    }

    /**
     * If building the adapter throws, the error is only printed and userAdapter stays null.
     */
    private void initRecycler() {
        try {
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
            recycler.setLayoutManager(layoutManager);
            userAdapter = new ChoosePersonAdapter(this, users, depts);
            userAdapter.setListeners(this, this, this);
            recycler.setAdapter(userAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Fetches the sub-departments and visible users of newDeptId into depts and users, shows the
     * empty view when there is nothing to list, and otherwise drops excluded users, marks picked
     * ones and animates the list in.
     */
    private void loadDeptData(int newDeptId) {
        depts = DbManager.getInstance().getSubDepts(newDeptId);
        users = DbManager.getInstance().getVisibleUsersByDept(newDeptId);
        if (users == null && depts == null) {
            tvNodeptUser.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            return;
        } else {
            if (users == null) {
                users = new ArrayList<>();
            }
            if (users.size() <= 0 && depts.size() <= 0) {
                tvNodeptUser.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                return;
            }
        }

        //两端补上逗号，以便按",id,"匹配需要剔除的人员
        if (BaseApplication.excludedUserIds!=null&&
                !TextUtils.isEmpty(BaseApplication.excludedUserIds)){
            BaseApplication.excludedUserIds = BaseApplication.excludedUserIds+",";
            BaseApplication.excludedUserIds = ","+BaseApplication.excludedUserIds;
        }else{
            BaseApplication.excludedUserIds = "";
        }

        // Removing at i shifts the next user into slot i, so i-- makes the loop check it too. Kept
        // users only ever get their check set to true here, never cleared.
        for (int i = 0; i < users.size(); i++) {
            if (!BaseApplication.excludedUserIds.contains(","+users.get(i).getUser_id()+",")){
                int userId = users.get(i).getUser_id();
                for (int j = 0; j < selectedUsers.size(); j++) {
                    if (userId == selectedUsers.get(j).getUser_id()) {
                        users.get(i).setCheck(true);
                        break;
                    }
                }
            }else{
                users.remove(i);
                i--;
            }
        }
        // Passes false for the flag that onPathClick fills from the page's own check state.
        userAdapter.setData(users, depts, false);
        recycler.startAnimation(enterAnimation);
    }

    /**
     * Toggles whole-level selection for the current page, pages.get(deptNames.size() - 1);
     * single-choice mode ignores it. Unchecking removes every user of this level from
     * selectedUsers by id, and checking adds them all, skipping ids already picked.
     */
    @Override
    public void onDeptClick(View view, int position) {
        if (!multipleChoice) return;

        try {
            IconTextView iconView = (IconTextView) view;
            if (pages.get(deptNames.size() - 1).isCheck()) {
                iconView.setTextColor(getResources().getColor(R.color.huise));
                pages.get(deptNames.size() - 1).setCheck(false);

                for (int i = 0; i < users.size(); i++) {
                    int userId = users.get(i).getUser_id();
                    // Scanning backwards removes one entry per user without skipping the entry
                    // that shifts into the removed slot.
                    for (int j = selectedUsers.size() - 1; j >= 0; j--) {
                        if (userId == selectedUsers.get(j).getUser_id()) {
                            selectedUsers.remove(j);
                            break;
                        }
                    }
                }
                selectedAdapter.setUsers(selectedUsers);
            } else {
                iconView.setTextColor(getResources().getColor(R.color.blue));
                pages.get(deptNames.size() - 1).setCheck(true);
                if (users != null && users.size() > 0) {
                    for (int i = 0; i < users.size(); i++) {
                        users.get(i).setCheck(true);
                    }
                    addSelectedUsers(users);
                }
            }
            updateChosenWidth();

            // Makes every row match the page state, then rebinds users.size() rows from position
            // depts.size() + 2; with 3 depts and 4 users, positions 5 to 8 are rebound.
            if (users != null) {
                for (int i = 0; i < users.size(); i++) {
                    users.get(i).setCheck(pages.get(deptNames.size() - 1).isCheck());
                }
                userAdapter.setUsers(users);
                userAdapter.notifyItemRangeChanged(depts.size() + 2, users.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes a new level: position indexes the current depts, so its name and id are read before
     * loadDeptData replaces depts, and the page is filled from the new lists afterwards.
     */
    @Override
    public void onDeptEnter(View view, int position) {
        try {
            currentPage = new ChoosePersonPage();
            deptNames.add(depts.get(position).getDept_name());
            breadcrumbAdapter.setHeaders(deptNames);
            hlv.smoothScrollToPosition(deptNames.size() - 1);
            int deptId = depts.get(position).getDept_id();
            currentPage.setCurrentDeptId(deptId);
            currentPage.setCurrentDeptName(depts.get(position).getDept_name());
            loadDeptData(deptId);
            currentPage.getDepts().addAll(depts);
            currentPage.getUsers().addAll(users);
            pages.add(currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the list in from one screen width to the right over 200 ms.
     */
    private void initEnterAnimation() {
        enterAnimation = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(ScreenUtils.getScreenWidth(this), 0f, 0f, 0f);
        enterAnimation.addAnimation(translateAnimation);
        enterAnimation.setFillAfter(false);
        enterAnimation.setDuration(200);
    }

    /**
     * Goes back to the breadcrumb level at position. Tapping the current (last) level does
     * nothing.
     */
    @Override
    public void onPathClick(View view, int position) {
        try {
            if (position == 0 && pages.size() == 1) return;
            if (position == pages.size() - 1) return;
            //从新的currentPage指向的数据重新加载人员列表，并检查已选中的人员
            currentPage = pages.get(position);
            // Reuses the lists stored when that level was visited instead of querying the database
            // again.
            depts = currentPage.getDepts();
            users = currentPage.getUsers();

            // Clears an empty view that loadDeptData may have shown for a deeper level.
            tvNodeptUser.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // Recomputes every check flag from selectedUsers, because picks may have changed on
            // deeper levels or in search.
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
            // The page's select-all flag is only cleared here, never set, so it stays checked only
            // if every user is picked.
            for (int i = 0; i < users.size(); i++) {
                if (!users.get(i).isCheck()) {
                    currentPage.setCheck(false);
                }
            }
            userAdapter.setData(users, depts, currentPage.isCheck());
            recycler.startAnimation(exitAnimation);

            //移除已经废弃的deptName，与pages列表中的page
            for (int i = deptNames.size() - 1; i > position; i--) {
                deptNames.remove(i);
                pages.remove(i);
            }
            breadcrumbAdapter.setHeaders(deptNames);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the list in from one screen width to the left, the reverse of the enter animation.
     */
    private void initExitAnimation() {
        exitAnimation = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(-ScreenUtils.getScreenWidth(this), 0f, 0f, 0f);
        exitAnimation.addAnimation(translateAnimation);
        exitAnimation.setFillAfter(false);
        exitAnimation.setDuration(200);
    }

    /**
     * Gives each pick 40 dp. At density 3, five picks need 600 px, under an 864 px cap, while
     * eight need 960 px and are cut to 864.
     */
    private void updateChosenWidth() {
        int userWidth = (int) (40 * selectedUsers.size() * ScreenUtils.getDensity(this));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvChooseUser.getLayoutParams();
        if (userWidth >= maxChosenWidth) {
            layoutParams.width = maxChosenWidth;
        } else {
            layoutParams.width = userWidth;
        }
        rvChooseUser.setLayoutParams(layoutParams);
    }

    /**
     * Consumes every key while selectedUsers is null. Delete removes the last pick unless a search
     * just changed the text; back returns the picks under 1001.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (selectedUsers == null) return true;
        if (keyCode == KeyEvent.KEYCODE_DEL && selectedUsers.size() > 0) {
            if (!searching) {
                userAdapter.setAllChecked(false);
                removeSelectedUser(selectedUsers.get(selectedUsers.size() - 1));
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("chooseuser", selectedUsers);
            setResult(1001, intent);
            finish();
            return true;
        }

        // A delete pressed while searching falls through here, clearing the flag, so the next
        // delete removes a pick.
        searching = false;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing if a user with the same id is already picked.
     */
    private void addSelectedUser(User item) {
        for (User user : selectedUsers) {
            if (user.getUser_id() == item.getUser_id()) {
                return;
            }
        }
        selectedUsers.add(item);
        selectedAdapter.setUsers(selectedUsers);
        updateChosenWidth();
    }

    /**
     * Adds each user whose id is not yet in selectedUsers, including users added earlier in this
     * same loop, then refreshes the strip once.
     */
    private void addSelectedUsers(List<User> users) {
        boolean search_flag = true;
        for (User user : users) {
            for (User item : selectedUsers) {
                if (user.getUser_id() == item.getUser_id()) {
                    search_flag = false;
                    break;
                } else {
                    search_flag = true;
                }
            }
            if (search_flag) {
                selectedUsers.add(user);
            }
        }
        selectedAdapter.setUsers(selectedUsers);
        updateChosenWidth();
    }

    /**
     * Empty text brings back the department view. Any other text runs searchVisibleUsers, drops
     * excluded ids with the same comma matching as loadDeptData, and marks results that are
     * already picked.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        try {
            searching = true;
            if (editable.length() <= 0) {
                rlHeader.setVisibility(View.VISIBLE);
                searchResult.setVisibility(View.GONE);
            } else {
                rlHeader.setVisibility(View.GONE);
                searchResult.setVisibility(View.VISIBLE);
                // searchResults is replaced by the query's list, which later clicks index into by
                // position.
                searchResults = DbManager.getInstance().searchVisibleUsers(editable.toString());

                if (searchResults != null && searchResults.size() > 0) {
                    tvNodata.setVisibility(View.GONE);

                    //两端补上逗号，以便按",id,"匹配需要剔除的人员
                    if (BaseApplication.excludedUserIds!=null&&
                            !TextUtils.isEmpty(BaseApplication.excludedUserIds)){
                        BaseApplication.excludedUserIds = BaseApplication.excludedUserIds+",";
                        BaseApplication.excludedUserIds = ","+BaseApplication.excludedUserIds;
                    }else{
                        BaseApplication.excludedUserIds = "";
                    }

                    for (int i = 0; i < searchResults.size(); i++) {
                        int userId = searchResults.get(i).getUser_id();
                        if (!BaseApplication.excludedUserIds.contains(","+userId+",")) {
                            for (int j = 0; j < selectedUsers.size(); j++) {
                                if (userId == selectedUsers.get(j).getUser_id()) {
                                    searchResults.get(i).setCheck(true);
                                    break;
                                }
                            }
                        }else{
                            searchResults.remove(i);
                            i--;
                        }
                    }
                    searchAdapter.setUsers(searchResults);
                } else {
                    // A null or empty result shows the no-data text.
                    tvNodata.setVisibility(View.VISIBLE);
                    searchAdapter.setUsers(searchResults);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * position indexes searchResults. Single choice finishes at once with only this user;
     * otherwise the tap toggles the pick and its icon colour.
     */
    @Override
    public void onSearchResultClick(View view, int position) {
        IconTextView iconView = (IconTextView) view;
        User user = searchResults.get(position);
        if (!multipleChoice) {
            selectedUsers = new ArrayList<>();
            selectedUsers.add(user);
            Intent intent = new Intent();
            intent.putExtra("chooseuser", selectedUsers);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (user.isCheck()) {
            user.setCheck(false);
            iconView.setTextColor(getResources().getColor(R.color.huise));
            searchResults.get(position).setCheck(false);
            removeSelectedUser(searchResults.get(position));
        } else {
            user.setCheck(true);
            iconView.setTextColor(getResources().getColor(R.color.blue));
            searchResults.get(position).setCheck(true);
            addSelectedUser(searchResults.get(position));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * position indexes users on the current level. Unchecking also clears the level's select-all
     * and the flag at the same index in the last page's stored users.
     */
    @Override
    public void onUserClick(View view, int position) {

        try {
            User user = users.get(position);
            if (!multipleChoice) {
                selectedUsers = new ArrayList<>();
                selectedUsers.add(user);
                Intent intent = new Intent();
                intent.putExtra("chooseuser", selectedUsers);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            IconTextView iconView = (IconTextView) view;

            if (user.isCheck()) {
                iconView.setTextColor(getResources().getColor(R.color.huise));
                user.setCheck(false);
                userAdapter.setAllChecked(false);
                removeSelectedUser(users.get(position));
                pages.get(pages.size() - 1).getUsers().get(position).setCheck(false);
            } else {
                iconView.setTextColor(getResources().getColor(R.color.blue));
                user.setCheck(true);
                addSelectedUser(users.get(position));
            }
            selectedAdapter.setUsers(selectedUsers);
            updateChosenWidth();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always finishes with RESULT_OK; a null or empty selection is sent as a new empty list.
     */
    @OnClick(R.id.tv_ok)
    public void onClick(View view) {

        if (selectedUsers == null || selectedUsers.size() <= 0) {
            Intent intent = new Intent();
            intent.putExtra("chooseuser", new ArrayList<>());
            setResult(RESULT_OK, intent);
            finish();

        } else {
            Intent intent = new Intent();
            intent.putExtra("chooseuser", selectedUsers);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Clears the user's check in the current level and in search results, clears the level's
     * select-all, removes the first pick with that id and resizes the strip. Matching is by
     * user_id throughout.
     */
    private void removeSelectedUser(User user) {

        if (this.users != null) {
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
        if (this.searchResults != null) {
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
        updateChosenWidth();
    }

    /**
     * position indexes the chosen strip, so it reads selectedUsers directly.
     */
    @Override
    public void onRemove(View view, int position) {
        removeSelectedUser(selectedUsers.get(position));
    }
}
