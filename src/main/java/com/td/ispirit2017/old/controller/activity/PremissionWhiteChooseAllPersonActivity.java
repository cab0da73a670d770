/*
 * Lets the user pick people from the cached company user list, either one person, returned on the
 * first tap, or several, gathered in a horizontal strip and returned by the OK button. initViews
 * loads users from DbManager, drops duplicate ids and filters them by BaseApplication's
 * excluded-id string and visible-user JSON. It then marks users preselected through the
 * "chooseusers" extra and sorts the list for the SideBar index. onItemClick, onRemove and
 * onActivityResult keep allUsers' check flags and selectedUsers in step by matching user ids.
 * Results go back under "chooseuser" and "chooseuserstr": in multiple mode as id and name strings
 * with a comma after each entry, whether chosen here or in the company picker.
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
import com.td.ispirit2017.base.BaseApplication;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PremissionWhiteChooseAllPersonActivity extends
        BaseWaterMarkActivity implements ChooseAllPersonAdapter.OnItemClickListener,
        ChooseUserListAdapter.OnChosenRemoveListener {

    @BindView(R.id.choose_all_person_rlv)
    RecyclerView sortListView;
    @BindView(R.id.choose_person_sidebar)
    SideBar sideBar;
    @BindView(R.id.choose_person_dialog)
    TextView dialog;
    @BindView(R.id.choose_all_person_choose_person)
    RecyclerView checkListView;
    @BindView(R.id.choose_all_person_tv_company)
    TextView tvCompany;
    @BindView(R.id.choose_all_person_ok)
    IconTextView tvOk;

    private ChooseAllPersonAdapter userAdapter;
    private ChooseUserListAdapter selectedAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Users currently chosen. It starts from the "chooseusers" extra and backs the strip in
     * checkListView.
     */
    private ArrayList<User> selectedUsers;
    /**
     * When false, the first tap returns that user at once. It defaults to true when the "multiple"
     * extra is absent.
     */
    private boolean multipleChoice;

    /**
     * The same list the person adapter shows, so positions from onItemClick index straight into
     * it.
     */
    private ArrayList<User> allUsers;

    @Override
    public void initViews() {
        try {
            selectedUsers = new ArrayList<>();
            // A failed cast is caught, which just leaves nothing preselected.
            Serializable s = getIntent().getSerializableExtra("chooseusers");
            if (s != null) {
                selectedUsers.addAll((ArrayList<User>) s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a cached company there is nothing to list. The screen shows a toast and closes,
        // and the return stops any later use of the null company.
        if (DbManager.getInstance().getCompany() == null) {
            ToastUtils.showToast("无人员列表,请清除缓存并重试", 1000);
            finish();
            return;
        }

        multipleChoice = getIntent().getBooleanExtra("multiple", true);

        tvCompany.setText(DbManager.getInstance().getCompany().getCompany_name());

        tvOk.setText(getString(R.string.if_on_send));

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sortListView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        sortListView.setLayoutManager(linearLayoutManager);

        UserSortComparator pinyinComparator = new UserSortComparator();

        sideBar.setTextView(dialog);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);

        allUsers = DbManager.getInstance().getAllUsers();
        // 去重复
        Map<Integer,User> userMap = new HashMap<>(allUsers.size());

        for (int i=0;i<allUsers.size();i++){
            userMap.put(allUsers.get(i).getUser_id(),allUsers.get(i));
        }
        // allUsers is rebuilt in place from the map's values, one entry per distinct id.
        allUsers.clear();

        for (int userId : userMap.keySet()){
            allUsers.add(userMap.get(userId));
        }



        // On an empty list only a dialog is shown and both adapters stay null, which
        // onActivityResult later makes up for.
        if (allUsers == null || allUsers.size() <= 0) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("无人员列表,请清除缓存并重试");
                builder.setTitle(null);
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        try {
            // filter users
            allUsers = filterUsers(allUsers);
            // Preselected users are matched to list entries by id rather than by object, and every
            // match gets its check flag set.
            for (User u : selectedUsers) {
                for (int j = 0; j < allUsers.size(); j++) {
                    if (u.getUser_id() == allUsers.get(j).getUser_id()) {
                        allUsers.get(j).setCheck(true);
                    }
                }
            }

            // Sorting runs after filterUsers has set each user's sort letter and pinyin name.
            Collections.sort(allUsers, pinyinComparator);
            userAdapter = new ChooseAllPersonAdapter(
                    PremissionWhiteChooseAllPersonActivity.this, allUsers, this);
            sortListView.setAdapter(userAdapter);
            initSelectedList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A position of -1 means the letter was not found, and nothing scrolls. With no adapter the
     * position stays 0, so the list goes to the top.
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
     * Drops users listed in BaseApplication.excludedUserIds. When getVisibleUsersJson is empty or "[]", every
     * remaining user is kept. Otherwise only users whose id appears quoted in it are kept, e.g.
     * "42" must appear as "\"42\"". Users with a null or empty pinyin are dropped.
     */
    private ArrayList<User> filterUsers(List<User> users) {
        ArrayList<User> result = new ArrayList<User>();
        // Wraps excludedUserIds in commas so ids match only whole, e.g. "3,15" becomes ",3,15,", and
        // ",1," does not match inside ",15,". The change is written back to the shared static
        // field.
        if (TextUtils.isEmpty(BaseApplication.excludedUserIds)) {
            BaseApplication.excludedUserIds = "";
        } else {
            BaseApplication.excludedUserIds += ",";
            BaseApplication.excludedUserIds = "," + BaseApplication.excludedUserIds;
        }
        String json = BaseApplication.getVisibleUsersJson();
        // Each user passes the exclusion check, then the visibility check, then needs a non-empty
        // pinyin before being added.
        for (int i = 0; i < users.size(); i++) {
            if (!BaseApplication.excludedUserIds.contains("," + users.get(i)
                    .getUser_id() + ",")) {
                if (TextUtils.isEmpty(json) || "[]".equals(json)) {
                    User user = users.get(i);
                    // Converts the name to pinyin with no separator. The first letter,
                    // upper-cased, becomes the sort letter, e.g. "wang" gives "W", while anything
                    // outside A–Z gives "#".
                    String pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(user.getUser_name(), "");
                    if (pinyin != null && pinyin.length() >= 1) {
                        String sortString = pinyin.substring(0, 1)
                                .toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            user.setSortLetters(sortString);
                        } else {
                            user.setSortLetters("#");
                        }
                        user.setUser_pinyin_name(pinyin);
                        result.add(user);
                    }
                } else {
                    if (json.contains("\"" + users.get(i).getUser_id() + "\"")) {
                        User user = users.get(i);
                        String pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(user.getUser_name(), "");
                        if (pinyin != null && pinyin.length() >= 1) {
                            String sortString = pinyin.substring(0, 1)
                                    .toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                user.setSortLetters(sortString);
                            } else {
                                user.setSortLetters("#");
                            }
                            user.setUser_pinyin_name(pinyin);
                            result.add(user);
                        }
                    }
                }

            }
        }
        return result;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions come from the adapter built over allUsers, so they index the same list.
        User user = allUsers.get(position);
        if (!multipleChoice) {
            Intent intent = new Intent();
            // Single choice returns the id as an int extra and ends the screen, unlike the
            // multi-choice path, which returns ids as a string.
            intent.putExtra("chooseuser", user.getUser_id());
            intent.putExtra("chooseuserstr", user.getUser_name());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        if (user.isCheck()) {
            user.setCheck(false);
            userAdapter.notifyItemChanged(position);
            // Removes the first selected entry with the same id, since selectedUsers may hold
            // objects other than the tapped one.
            for (int j = 0; j < selectedUsers.size(); j++) {
                if (selectedUsers.get(j).getUser_id() == user.getUser_id()) {
                    selectedUsers.remove(j);
                    break;
                }
            }
            selectedAdapter.setUsers(selectedUsers);
            // The strip is hidden once the last selected user is removed.
            if (selectedUsers != null && selectedUsers.size() > 0) {

            } else {
                checkListView.setVisibility(View.GONE);
            }
        } else {
            user.setCheck(true);
            userAdapter.notifyItemChanged(position);
            selectedUsers.add(user);
            // Only the new last row of the strip is announced, because the user was appended at
            // the end of selectedUsers.
            selectedAdapter.notifyItemInserted(selectedUsers.size() - 1);
            checkListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the horizontal strip, hidden while empty. Reassigning linearLayoutManager does not
     * affect the vertical list, which keeps the manager it was given in initViews.
     */
    private void initSelectedList() {
        if (selectedUsers == null || selectedUsers.size() <= 0) {
            checkListView.setVisibility(View.GONE);
        }
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        checkListView.setLayoutManager(linearLayoutManager);
        selectedAdapter = new ChooseUserListAdapter(this, selectedUsers, this);
        checkListView.setAdapter(selectedAdapter);
    }

    @Override
    public void onRemove(View view, int position) {
        try {
            User user = selectedUsers.get(position);
            for (int i = 0; i < allUsers.size(); i++) {
                if (user.getUser_id() == allUsers.get(i).getUser_id()) {
                    allUsers.get(i).setCheck(false);
                    break;
                }
            }
            selectedUsers.remove(position);
            userAdapter.setUsers(allUsers);
            selectedAdapter.setUsers(selectedUsers);
            if (selectedUsers != null && selectedUsers.size() > 0) {

            } else {
                checkListView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({ R.id.choose_all_person_company, R.id.choose_all_person_ok })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_all_person_company:
                // Opens the company picker with the current selection, mode and title, and its
                // result comes back in onActivityResult under request code 1001.
                Intent intent = new Intent(
                        PremissionWhiteChooseAllPersonActivity.this,
                        PremissionWhiteChoosePersonActivity.class);
                intent.putExtra("chooseuser", selectedUsers);
                intent.putExtra("multiple", multipleChoice);
                intent.putExtra("actionbar_title", getIntent().getStringExtra("actionbar_title"));
                startActivityForResult(intent, 1001);
                break;
            case R.id.choose_all_person_ok:
                // Each id and name is followed by a comma, e.g. ids 3 and 15 give "3,15,". An
                // empty selection still finishes with RESULT_OK and empty strings.
                String ids = "";
                String users = "";
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    for (User user : selectedUsers) {
                        ids += user.getUser_id();
                        ids += ",";
                        users += user.getUser_name() + ",";
                    }
                    Intent intent2 = new Intent();
                    intent2.putExtra("chooseuser", ids);
                    intent2.putExtra("chooseuserstr", users);
                    setResult(RESULT_OK,intent2);
                    finish();
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("chooseuser", "");
                    intent2.putExtra("chooseuserstr", "");
                    setResult(RESULT_OK,intent2);
                    finish();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK finishes here with the returned users, so the code below runs only when
        // the result is not OK or when the try block threw.
        if (resultCode == RESULT_OK) {
            try {
                ArrayList<User> users = (ArrayList<User>) data
                        .getSerializableExtra("chooseuser");
                if (users != null && users.size() > 0) {
                    String ids = "";
                    String name = "";
                    for (User user : users) {
                        ids += user.getUser_id();
                        ids += ",";
                        name += user.getUser_name() + ",";
                    }
                    Intent intent = new Intent();
                    intent.putExtra("chooseuser", ids);
                    intent.putExtra("chooseuserstr", name);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("chooseuser", "");
                    intent.putExtra("chooseuserstr", "");
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapters are created here if initViews returned before building them.
        if (userAdapter == null) {
            userAdapter = new ChooseAllPersonAdapter(
                    PremissionWhiteChooseAllPersonActivity.this, allUsers, this);
        }
        if (selectedAdapter == null) {
            selectedAdapter = new ChooseUserListAdapter(this, allUsers, this);
        }
        switch (requestCode) {

            case 1001:
                try {
                    ArrayList<User> chosenUsers = null;
                    chosenUsers = (ArrayList<User>) data
                            .getSerializableExtra("chooseuser");
                    // On a non-empty selection it is adopted, every check flag is cleared, and
                    // then only the chosen ids are checked again.
                    if (chosenUsers != null && chosenUsers.size() > 0) {
                        selectedUsers = chosenUsers;
                        if (selectedAdapter == null) {
                            return;
                        }
                        selectedAdapter.setUsers(chosenUsers);
                        checkListView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < allUsers.size(); i++) {
                            allUsers.get(i).setCheck(false);
                        }
                        for (User u : chosenUsers) {
                            for (int j = 0; j < allUsers.size(); j++) {
                                if (u.getUser_id() == allUsers.get(j)
                                        .getUser_id()) {
                                    allUsers.get(j).setCheck(true);
                                }
                            }
                        }
                        userAdapter.setUsers(allUsers);
                    } else {
                        // On an empty or missing selection all checks are cleared, and the strip
                        // gets the same value and is hidden.
                        for (int i = 0; i < allUsers.size(); i++) {
                            allUsers.get(i).setCheck(false);
                        }
                        userAdapter.setUsers(allUsers);
                        selectedUsers = chosenUsers;
                        selectedAdapter.setUsers(chosenUsers);
                        checkListView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_all_person;
    }

}
