/*
 * Lets the user pick one or several people from the company's full user list. The list is shown
 * alphabetically with a letter side bar, and in multiple mode a horizontal strip shows the people
 * chosen so far. initViews loads users from DbManager, drops duplicate ids, fills pinyin sort
 * letters, checks the users passed in under "chooseusers" and sorts the list. onItemClick and
 * onRemove keep the check flags in allUsers and the selectedUsers list in step. A single-mode
 * click or the OK button returns ids and names; the company row opens ChoosePersonActivity
 * (request 1001), whose result onActivityResult passes back the same way.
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

// 全部人员选择列表
public class ChooseAllPersonActivity extends BaseWaterMarkActivity implements ChooseAllPersonAdapter.OnItemClickListener, ChooseUserListAdapter.OnChosenRemoveListener {

    @BindView(R.id.choose_all_person_rlv)
    RecyclerView sortListView;
    @BindView(R.id.choose_person_sidebar)
    SideBar sideBar;
    @BindView(R.id.choose_person_dialog)
    TextView dialog;
    @BindView(R.id.choose_all_person_choose_person)
    RecyclerView checkListView;
    @BindView(R.id.ok)
    IconTextView tvOk;
    @BindView(R.id.choose_all_person_tv_company)
    TextView tvCompany;

    private ChooseAllPersonAdapter personAdapter;// 所有人员的列表适配器
    private ChooseUserListAdapter selectedAdapter;// 选择的人员的列表适配器
    private ArrayList<User> selectedUsers;// 选择的人员列表
    private ArrayList<User> allUsers;// 所有的人员列表
    private LinearLayoutManager layoutManager;
    private boolean multiple;// 多选还是单选

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_all_person;
    }

    @Override
    public void initViews() {
        ArrayList<User> allTempUsers;// 传入的已选人员列表
        try {
            // If the extra cannot be cast to an ArrayList, the catch falls back to an empty list.
            allTempUsers = (ArrayList<User>) getIntent().getSerializableExtra("chooseusers");
        } catch (Exception e) {
            allTempUsers = new ArrayList<>();
        }

        // selectedUsers is a separate list, so removing from it leaves allTempUsers intact;
        // allTempUsers is read again below to mark the checked users.
        selectedUsers = new ArrayList<>();
        selectedUsers.addAll(allTempUsers);

        // Without a cached company there is nothing to show. The return is needed because finish()
        // alone would not stop the rest of initViews from running.
        if (DbManager.getInstance().getCompany() == null) {
            ToastUtils.showToast("无人员列表,请清除缓存并重试", 1000);
            finish();
            return;
        }

        // Defaults to multiple selection when the caller passes no flag.
        multiple = getIntent().getBooleanExtra("multiple", true);// 是否多选

        tvCompany.setText(DbManager.getInstance().getCompany().getCompany_name());
        tvOk.setText(getString(R.string.if_on_send));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sortListView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        sortListView.setLayoutManager(layoutManager);

        UserSortComparator userSortComparator = new UserSortComparator();
        sideBar.setTextView(dialog);
        // Touching a letter on the side bar scrolls the main list to the first user filed under
        // that letter.
        sideBar.setOnTouchingLetterChangedListener(s -> scrollToLetter(s));

        final HashMap<Integer, User> userHashMap;// 用于去重

        // allUsers is cleared and refilled below, so the list DbManager returned is changed in
        // place.
        allUsers = DbManager.getInstance().getAllUsers();

        // 去重
        userHashMap = new HashMap<>(allUsers.size());
        // Keyed by user id, so a later entry with the same id replaces an earlier one; for
        // example, ids 5, 7, 5 leave two users. HashMap iteration order is arbitrary, which is why
        // the list is sorted again afterwards.
        for (int i = 0; i < allUsers.size(); i++) {
            User user = allUsers.get(i);
            userHashMap.put(user.getUser_id(), user);
        }
        allUsers.clear();
        for (Integer user_id : userHashMap.keySet()) {
            allUsers.add(userHashMap.get(user_id));
        }

        if (allUsers != null && allUsers.size() > 0) {
            try {
                // fillSortLetters returns a new list without users whose names give no pinyin, so
                // from here on allUsers and all adapter positions refer to the filtered list.
                allUsers = fillSortLetters(allUsers);
                // Matches preselected users by id rather than by reference, because users that
                // came through the intent are separate objects from the ones loaded from the
                // database.
                for (User user : allTempUsers) {
                    for (int i = 0; i < allUsers.size(); i++) {
                        if (user.getUser_id() == allUsers.get(i).getUser_id()) {
                            allUsers.get(i).setCheck(true);
                        }
                    }
                }
                // After sorting, allUsers order is the display order, because the adapter is built
                // on this same list; onItemClick relies on that when it indexes allUsers by
                // adapter position.
                Collections.sort(allUsers, userSortComparator);
                personAdapter = new ChooseAllPersonAdapter(this, allUsers, this);
                sortListView.setAdapter(personAdapter);
                // The selected strip is set up only when users exist; otherwise selectedAdapter
                // stays null until onActivityResult creates one.
                initSelectedList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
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

    // 按索引字母滚动到对应位置，适配器为空时滚动到顶部
    private void scrollToLetter(String s) {
        // An empty letter is ignored. Only the first character is looked up, and a result of -1
        // leaves the list where it is.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        int position = 0;
        char header = s.charAt(0);
        if (personAdapter != null) {
            position = personAdapter.findSortLetterPosition(header);
        }
        if (position != -1) {
            sortListView.scrollToPosition(position);
        }
    }

    // 填充拼音和排序字母，拼音为空的人员被过滤
    private ArrayList<User> fillSortLetters(List<User> users) {
        // Each kept user is changed in place and also added to the new list. Pinyin.toPinyin joins
        // the syllables with no separator. For example, a name whose pinyin starts with "zh" is
        // filed under "Z", and a name starting with a digit is filed under "#".
        ArrayList<User> users1 = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            String pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(user.getUser_name(), "");
            if (pinyin != null && pinyin.length() >= 1) {
                String first = pinyin.substring(0, 1).toUpperCase();
                if (first.matches("[A-Z]")) {
                    user.setSortLetters(first);
                } else {
                    user.setSortLetters("#");
                }
                user.setUser_pinyin_name(pinyin);
                users1.add(user);
            }
        }
        return users1;
    }

    @Override
    public void onItemClick(View view, int position) {

        // position indexes allUsers directly, which holds because personAdapter was built on this
        // same list.
        User user = allUsers.get(position);

        // Single mode returns this one user's id and name with no trailing comma and closes the
        // screen.
        if (!multiple) {
            String id = user.getUser_id() + "";
            String name = user.getUser_name();

            Intent intent = new Intent();
            intent.putExtra("chooseuser", id);
            intent.putExtra("chooseuserstr", name);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // Unchecking removes the first selected entry with the same id, compared by id because
        // preselected entries are separate objects.
        if (user.isCheck()) {
            user.setCheck(false);
            personAdapter.notifyItemChanged(position);
            for (int i = 0; i < selectedUsers.size(); i++) {
                if (selectedUsers.get(i).getUser_id() == user.getUser_id()) {
                    selectedUsers.remove(i);
                    break;
                }
            }
        } else {
            // Checking appends the user and notifies only the new last item; the return skips the
            // full strip refresh below, which is needed only after a removal.
            user.setCheck(true);
            personAdapter.notifyItemChanged(position);
            selectedUsers.add(user);
            selectedAdapter.notifyItemInserted(selectedUsers.size() - 1);// 添加一个item
            checkListView.setVisibility(View.VISIBLE);
            return;
        }
        // 更新了一个删除，需要刷新
        selectedAdapter.setUsers(selectedUsers);
        if (selectedUsers == null || selectedUsers.size() <= 0) {
            checkListView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the horizontal strip of chosen users on selectedUsers, hiding it when the list is
     * empty.
     */
    private void initSelectedList() {

        if (selectedUsers == null || selectedUsers.size() <= 0) {
            checkListView.setVisibility(View.GONE);
        }

        // Reuses the layoutManager field for the strip. The vertical manager built in initViews
        // stays attached to sortListView.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        checkListView.setLayoutManager(layoutManager);
        selectedAdapter = new ChooseUserListAdapter(this, selectedUsers, this);
        checkListView.setAdapter(selectedAdapter);
    }

    @Override
    public void onRemove(View view, int position) {
        try {
            // position indexes selectedUsers. The user's check is cleared on the first allUsers
            // entry with the same id, and then both adapters are reset, because the matching row
            // in the main list has no known position. Any exception is only logged.
            User user = selectedUsers.get(position);
            for (int i = 0; i < allUsers.size(); i++) {
                if (user.getUser_id() == allUsers.get(i).getUser_id()) {
                    allUsers.get(i).setCheck(false);
                    break;
                }
            }
            selectedUsers.remove(position);

            personAdapter.setUsers(allUsers);
            selectedAdapter.setUsers(selectedUsers);
            if (selectedUsers == null || selectedUsers.size() <= 0) {
                checkListView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.choose_all_person_company, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_all_person_company:
                // Hands over the current selection as a User list under "chooseuser". The answer
                // comes back through onActivityResult with request code 1001.
                Intent intent = new Intent(this, ChoosePersonActivity.class);
                intent.putExtra("chooseuser", selectedUsers);
                intent.putExtra("multiple", multiple);
                intent.putExtra("actionbar_title", getIntent().getStringExtra("actionbar_title"));
                startActivityForResult(intent, 1001);
                break;
            case R.id.ok:
                // For example, ids 3 and 8 named A and B give "3," then "3,8," and "A,B,". With
                // nothing selected, both extras are empty strings, still sent with RESULT_OK.
                String ids = "";
                String names = "";
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    for (User user : selectedUsers) {
                        ids = ids + user.getUser_id() + ",";
                        names = names + user.getUser_name() + ",";
                    }
                    Intent chooseToIntent = new Intent();
                    chooseToIntent.putExtra("chooseuser", ids);
                    chooseToIntent.putExtra("chooseuserstr", names);
                    setResult(RESULT_OK, chooseToIntent);
                    finish();
                } else {
                    Intent chooseToIntent = new Intent();
                    chooseToIntent.putExtra("chooseuser", "");
                    chooseToIntent.putExtra("chooseuserstr", "");
                    setResult(RESULT_OK, chooseToIntent);
                    finish();
                }
                break;
        }

    }


    // 选择界面返回后的处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A RESULT_OK from the child also closes this screen and forwards the child's list in the
        // same comma form. The code below runs only when the child did not return RESULT_OK or the
        // forwarding threw.
        if (resultCode == RESULT_OK) {
            try {
                ArrayList<User> list = (ArrayList<User>) data.getSerializableExtra("chooseuser");
                if (list == null || list.size() <= 0) {
                    Intent chooseToIntent = new Intent();
                    chooseToIntent.putExtra("chooseuser", "");
                    chooseToIntent.putExtra("chooseuserstr", "");
                    setResult(RESULT_OK, chooseToIntent);
                    finish();
                    return;
                } else {
                    Intent chooseToIntent = new Intent();
                    String ids = "";
                    String names = "";
                    for (User user : list) {
                        ids = ids + user.getUser_id() + ",";
                        names = names + user.getUser_name() + ",";
                    }
                    chooseToIntent.putExtra("chooseuser", ids);
                    chooseToIntent.putExtra("chooseuserstr", names);
                    setResult(RESULT_OK, chooseToIntent);
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Adapters are null when initViews found no users, so they are created here before the
        // refresh below.
        if (personAdapter == null) {
            personAdapter = new ChooseAllPersonAdapter(this, allUsers, this);
        }

        if (selectedAdapter == null) {
            selectedAdapter = new ChooseUserListAdapter(this, allUsers, this);
        }

        // 从 ChoosePersonActivity 返回
        if (requestCode == 1001) {
            try {
                ArrayList<User> clickList = (ArrayList<User>) data.getSerializableExtra("chooseuser");
                // An empty or missing list clears every check, starts a new empty selection and
                // hides the strip.
                if (clickList == null || clickList.size() <= 0) {
                    for (int i = 0; i < allUsers.size(); i++) {
                        allUsers.get(i).setCheck(false);
                    }
                    personAdapter.setUsers(allUsers);

                    selectedUsers = new ArrayList<>();
                    selectedAdapter.setUsers(selectedUsers);
                    checkListView.setVisibility(View.GONE);
                } else {
                    // 刷新
                    selectedUsers= clickList;
                    if (selectedAdapter == null) {
                        return;
                    }

                    selectedAdapter.setUsers(selectedUsers);
                    checkListView.setVisibility(View.VISIBLE);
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
                    personAdapter.setUsers(allUsers);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
