/*
 * Lets the user pick people from the cached company user list. In single mode one tap returns that
 * person at once; in multiple mode picks collect in a horizontal strip and are returned on
 * confirm. initViews reads the preselected users and launch options from the intent, then
 * deduplicates and filters the cached users, marks preselected ones checked, sorts them by initial
 * letter and binds both lists; the SideBar jumps within that sorted order. allUsers and
 * selectedUsers are shared state that onItemClick, onRemove and onActivityResult keep in step
 * through each user's check flag. Results go back as comma-terminated id and name strings under
 * "chooseuser" and "chooseuserstr".
 */
package com.td.ispirit2017.old.controller.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.controller.adapter.ChooseAllPersonAdapter;
import com.td.ispirit2017.old.controller.adapter.ChooseUserListAdapter;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;
import com.td.ispirit2017.old.widgets.rightalphabet.SideBar;
import com.td.ispirit2017.old.widgets.rightalphabet.UserSortComparator;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click callback for the full list adapter and the removal callback for the selected
 * strip; both adapters are handed this activity.
 */
public class ChooseSomePersonActivity extends BaseWaterMarkActivity implements ChooseAllPersonAdapter.OnItemClickListener, ChooseUserListAdapter.OnChosenRemoveListener {

    private LinearLayoutManager layoutManager;

    @BindView(R.id.choose_all_person_rlv)
    RecyclerView sortListView;

    @BindView(R.id.choose_person_sidebar)
    SideBar sideBar;

    @BindView(R.id.choose_person_dialog)
    TextView dialog;

    @BindView(R.id.choose_all_person_choose_person)
    RecyclerView checkListView;

    @BindView(R.id.tvOk)
    IconTextView tvOk;

    @BindView(R.id.choose_all_person_tv_company)
    TextView tvCompany;

    /**
     * Users picked so far, in pick order; this order decides the order of ids and names in the
     * returned strings.
     */
    private ArrayList<User> selectedUsers;

    /**
     * The listed users after dedup, filtering and sorting; row positions reported by userAdapter
     * index this list, and its check flags mirror selectedUsers.
     */
    private List<User> allUsers;

    /**
     * False means a single tap returns that one user and closes the screen.
     */
    private boolean multiple;

    private ChooseAllPersonAdapter userAdapter;

    private ChooseUserListAdapter selectedAdapter;

    /**
     * Comma-separated ids of the users that may be listed; filterByUsableUids wraps it in commas
     * before matching.
     */
    private String usableUids;

    @Override
    public void initViews() {
        ArrayList<User> selectedUsers = null;
        try {
            // The cast is unchecked; an extra of another type ends in the catch with an empty
            // list, while a missing extra gives null.
            selectedUsers = (ArrayList<User>) this.getIntent().getSerializableExtra("chooseusers");
        } catch (Exception e) {
            selectedUsers = new ArrayList<>();
        }
        // The field always gets a new list, so later adds and removes change only this list, not
        // the one read from the intent.
        this.selectedUsers = new ArrayList<User>();
        if (selectedUsers != null) {
            this.selectedUsers.addAll(selectedUsers);
        }

        // Without a company record there is nothing to list, so the screen closes before any view
        // is set up.
        if (DbManager.getInstance().getCompany() == null) {
            ToastUtils.showToast("无人员列表,请清除缓存并重试", 1000);
            finish();
            return;
        }

        // Multiple selection is the default when the caller sets no flag.
        multiple = this.getIntent().getBooleanExtra("multiple", true);

        usableUids = this.getIntent().getStringExtra("usableUids");

        tvCompany.setText(DbManager.getInstance().getCompany().getCompany_name());
        findViewById(R.id.dept_choose).setVisibility(View.GONE);
        tvOk.setText(getString(R.string.if_on_send));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sortListView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        sortListView.setLayoutManager(layoutManager);
        UserSortComparator userSortComparator = new UserSortComparator();
        // The SideBar shows the touched letter in the dialog TextView and reports it to
        // scrollToLetter.
        sideBar.setTextView(dialog);
        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            scrollToLetter(s);
        });

        allUsers = DbManager.getInstance().getAllUsers();
        // drop duplicate users by id
        HashMap<Integer, User> userLongHashMap = new HashMap<>(allUsers.size());
        for (int i = 0; i < allUsers.size(); i++) {
            userLongHashMap.put(allUsers.get(i).getUser_id(), allUsers.get(i));
        }
        // Later entries with the same id win: for ids 4, 9, 4 the map keeps two users, with the
        // second user 4 replacing the first. The list is refilled in map order, which the sort
        // below replaces.
        allUsers.clear();
        for (Integer userId : userLongHashMap.keySet()) {
            allUsers.add(userLongHashMap.get(userId));
        }

        if (allUsers != null && allUsers.size() > 0) {
            try {
                long start = System.currentTimeMillis();
                System.out.println("开始时间:" + start);
                // After this only users listed in usableUids and having a sort letter remain; a
                // preselected user outside that set stays in selectedUsers but has no row to
                // check.
                allUsers = filterByUsableUids(allUsers);
                // Each preselected user's row is checked by matching user ids, so the list starts
                // in step with the strip.
                for (User user : this.selectedUsers) {
                    for (int i = 0; i < allUsers.size(); i++) {
                        if (user.getUser_id() == allUsers.get(i).getUser_id()) {
                            allUsers.get(i).setCheck(true);
                        }
                    }
                }
                // The sort uses the sort letters that filterByUsableUids set. The SideBar lookup
                // in scrollToLetter depends on this order.
                Collections.sort(allUsers, userSortComparator);
                userAdapter = new ChooseAllPersonAdapter(ChooseSomePersonActivity.this, allUsers,
                        ChooseSomePersonActivity.this);
                sortListView.setAdapter(userAdapter);
                // Must run after userAdapter is set, because it builds selectedAdapter, which
                // onItemClick and onRemove rely on.
                initSelectedList();

                long end = System.currentTimeMillis();
                System.out.println("结束时间:" + end);
                System.out.println("耗时:" + (end - start));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when the cache holds no users; the dialog only informs and the screen stays
            // open.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("无人员列表,请清除缓存并重试");
                builder.setTitle(null);
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scrolls to the first row whose sort letter equals the first char of s. A result of -1 means
     * no row matched, and nothing scrolls; without an adapter the position stays 0 and the list
     * scrolls to the top.
     */
    private void scrollToLetter(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        int position = 0;
        if (userAdapter != null) {
            position = userAdapter.findSortLetterPosition(s.charAt(0));
        }
        if (position != -1) {
            sortListView.scrollToPosition(position);
        }
    }


    /**
     * Keeps users whose id appears in usableUids and whose name yields a non-empty pinyin, and
     * sets the uppercased first pinyin letter as the sort letter. Matching wraps the list and each
     * id in commas: "3,15" becomes ",3,15,", so id 5 tests ",5," and is not matched even though
     * "15" contains "5". With no usableUids the result is an empty list.
     */
    private List<User> filterByUsableUids(List<User> allUsers) {
        List<User> temp = new ArrayList<>();
        if (!TextUtils.isEmpty(usableUids)) {
            usableUids = usableUids + ",";
            usableUids = "," + usableUids;
            for (int i = 0; i < allUsers.size(); i++) {
                User user = allUsers.get(i);
                if (usableUids.contains("," + user.getUser_id() + ",")) {
                    String pingyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(user.getUser_name(), "");
                    if (pingyin != null && pingyin.length() >= 1) {
                        user.setSortLetters(pingyin.substring(0, 1).toUpperCase().toUpperCase());
                        temp.add(user);
                    }
                }
            }
        }
        return temp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_all_person;
    }


    /**
     * 当ListView选择某项后执行的动作
     *
     * @param position
     */
    @Override
    public void onItemClick(View v, int position) {
        // userAdapter was given allUsers, so the reported position indexes that list directly.
        User user = allUsers.get(position);
        // Single mode returns only this user's id, as a string, and name, without touching any
        // check flag.
        if (!multiple) {
            Intent i = new Intent();
            String uid = user.getUser_id() + "";
            i.putExtra("chooseuser", uid);
            i.putExtra("chooseuserstr", user.getUser_name());
            setResult(RESULT_OK, i);
            finish();
            return;
        }
        // Unchecking removes the first selectedUsers entry with the same id and hides the strip
        // once nothing is left.
        if (user.isCheck()) {
            user.setCheck(false);
            this.userAdapter.notifyItemChanged(position);
            for (int i = 0; i < selectedUsers.size(); i++) {
                if (selectedUsers.get(i).getUser_id() == user.getUser_id()) {
                    selectedUsers.remove(i);
                    break;
                }
            }
            selectedAdapter.setUsers(selectedUsers);

            if ((selectedUsers != null) && (selectedUsers.size() > 0)) {
                return;
            }
            this.checkListView.setVisibility(View.GONE);
            return;
        }
        // Checking appends the user; the insert notice names the last index because add placed the
        // user there.
        user.setCheck(true);
        this.userAdapter.notifyItemChanged(position);
        selectedUsers.add(user);
        selectedAdapter.notifyItemInserted(selectedUsers.size() - 1);
        this.checkListView.setVisibility(View.VISIBLE);
    }

    private void initSelectedList() {
        // The strip starts hidden when nothing is preselected; onItemClick shows it again on the
        // first pick.
        if ((selectedUsers == null) || (selectedUsers.size() <= 0)) {
            this.checkListView.setVisibility(View.GONE);
        }
        // The layoutManager field is reassigned for the horizontal strip; the vertical list keeps
        // the manager object it was given earlier.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.checkListView.setLayoutManager(layoutManager);
        selectedAdapter = new ChooseUserListAdapter(this, this.selectedUsers, this);
        this.checkListView.setAdapter(selectedAdapter);
    }

    /**
     * position indexes selectedUsers as shown in the strip. The first allUsers entry with that id
     * is unchecked, the entry is removed, and both adapters are given their lists again so the
     * rows redraw. An index out of range is caught and only printed.
     */
    @Override
    public void onRemove(View view, int position) {
        try {
            User user = this.selectedUsers.get(position);
            for (int i = 0; i < allUsers.size(); i++) {
                if (user.getUser_id() == allUsers.get(i).getUser_id()) {
                    allUsers.get(i).setCheck(false);
                    break;
                }
            }
            this.selectedUsers.remove(position);
            this.userAdapter.setUsers(this.allUsers);
            this.selectedAdapter.setUsers(this.selectedUsers);
            if ((this.selectedUsers != null) && (this.selectedUsers.size() > 0)) {
                return;
            }
            this.checkListView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tvOk, R.id.choose_all_person_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOk:
                // Confirm sends every selected user as comma-terminated strings, e.g. users 3 (A)
                // and 7 (B) give "3,7," and "A,B,". With nothing selected it still returns
                // RESULT_OK, with two empty strings.
                String useridString = "";
                String usernameString = "";
                if ((selectedUsers != null) && (selectedUsers.size() > 0)) {
                    for (User user : selectedUsers) {
                        useridString += user.getUser_id() + ",";
                        usernameString += user.getUser_name() + ",";
                    }
                    Intent i = new Intent();
                    i.putExtra("chooseuser", useridString);
                    i.putExtra("chooseuserstr", usernameString);
                    setResult(RESULT_OK, i);
                    finish();
                    break;
                }
                Intent i = new Intent();
                i.putExtra("chooseuser", "");
                i.putExtra("chooseuserstr", "");
                setResult(RESULT_OK, i);
                finish();
                break;
            // Opens ChoosePersonActivity with the current selection, mode and title; its answer
            // comes back in onActivityResult under request 1001.
            case R.id.choose_all_person_company:
                Intent intent = new Intent(this, ChoosePersonActivity.class);
                intent.putExtra("chooseuser", selectedUsers);
                intent.putExtra("multiple", multiple);
                intent.putExtra("actionbar_title", getIntent().getStringExtra("actionbar_title"));
                startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result is passed on: the returned "chooseuser" user list becomes the same comma
        // strings and this screen closes. If reading it throws, the error is printed and the
        // restore code below runs instead.
        if (resultCode == RESULT_OK) {
            try {
                ArrayList<User> selectedUsers = (ArrayList<User>) data.getSerializableExtra("chooseuser");
                if ((selectedUsers != null) && (selectedUsers.size() > 0)) {
                    String useridString = "";
                    String usernameString = "";
                    for (User user : selectedUsers) {
                        useridString += user.getUser_id() + ",";
                        usernameString += user.getUser_name() + ",";
                    }
                    Intent i = new Intent();
                    i.putExtra("chooseuser", useridString);
                    i.putExtra("chooseuserstr", usernameString);
                    setResult(RESULT_OK, i);
                    finish();
                    return;
                }
                Intent i = new Intent();
                i.putExtra("chooseuser", "");
                i.putExtra("chooseuserstr", "");
                setResult(RESULT_OK, i);
                finish();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Makes sure both adapters exist before the code below calls setUsers on them.
        if (userAdapter == null) {
            userAdapter = new ChooseAllPersonAdapter(this, allUsers, this);
        }

        if (selectedAdapter == null) {
            selectedAdapter = new ChooseUserListAdapter(this, allUsers, this);
        }

        if (requestCode == 1001) {
            try {
                // Otherwise the selection is restored from the "chooseusers" extra of the intent
                // that launched this screen.
                ArrayList<User> selectedUsersBackup = (ArrayList<User>) this.getIntent().getSerializableExtra("chooseusers");
                // With no preselection every check flag is cleared and the selection is emptied,
                // which matches the state at launch.
                if ((selectedUsersBackup == null) || (selectedUsersBackup.size() <= 0)) {
                    for (int i = 0; i < allUsers.size(); i++) {
                        allUsers.get(i).setCheck(false);
                    }
                    this.userAdapter.setUsers(allUsers);

                    selectedUsers = new ArrayList<>();
                    selectedAdapter.setUsers(selectedUsers);
                    this.checkListView.setVisibility(View.GONE);
                    return;
                }
                selectedUsers = new ArrayList<>(selectedUsersBackup);

                if (selectedAdapter == null) {
                    return;
                }

                selectedAdapter.setUsers(selectedUsers);
                this.checkListView.setVisibility(View.VISIBLE);

                // Flags are cleared first and then set from the restored selection, so picks made
                // here since launch are dropped.
                for (int i = 0; i < allUsers.size(); i++) {
                    allUsers.get(i).setCheck(false);
                }
                for (User user : selectedUsers) {
                    for (int i = 0; i < allUsers.size(); i++) {
                        if (user.getUser_id() == allUsers.get(i).getUser_id()) {
                            allUsers.get(i).setCheck(true);
                        }
                    }
                }
                userAdapter.setUsers(allUsers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
