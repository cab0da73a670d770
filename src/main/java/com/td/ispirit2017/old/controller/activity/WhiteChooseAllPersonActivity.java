/*
 * Lets the user pick one or several people from the full user list cached in DbManager. The list
 * is deduplicated, sorted by the first pinyin letter and can be jumped through with a side letter
 * bar, and a horizontal strip below shows who is chosen. initViews reads any preselected users
 * from the "chooseusers" extra, builds the list, marks those users checked and then sets up the
 * strip. Taps and removals keep the check flags in users, the chooseusers list and both adapters
 * in step. The OK button returns comma-joined ids and names, and the company row hands the current
 * selection to WhiteChoosePersonActivity.
 */
package com.td.ispirit2017.old.controller.activity;

import android.app.Activity;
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
import java.util.Set;

public class WhiteChooseAllPersonActivity extends BaseWaterMarkActivity
        implements ChooseAllPersonAdapter.OnItemClickListener, ChooseUserListAdapter.OnChosenRemoveListener {

    // 全部人员列表
    @BindView(R.id.choose_all_person_rlv)
    RecyclerView sortListView;
    // 侧边栏
    @BindView(R.id.choose_person_sidebar)
    SideBar sideBar;
    // 弹出字母
    @BindView(R.id.choose_person_dialog)
    TextView dialog;

    // 已选人员列表
    @BindView(R.id.choose_all_person_choose_person)
    RecyclerView checkListView;

    // 确定按钮
    @BindView(R.id.choose_list_item_tv_ok)
    IconTextView tvOk;

    // 是否多选
    private boolean multiple;

    // 公司名称
    @BindView(R.id.choose_all_person_tv_company)
    TextView tvCompany;

    // 用户列表：布局管理器
    private LinearLayoutManager layoutManager;
    // 用户列表：适配器
    private ChooseAllPersonAdapter sortAdapter;

    // 用户选中列表：布局管理器
    private LinearLayoutManager layoutManager2;
    // 用户选中列表：适配器
    private ChooseUserListAdapter checkAdapter;

    /**
     * 当前所有人员列表
     */
    private ArrayList<User> users;

    /**
     * 已经选择的人员列表
     */
    private ArrayList<User> chooseusers;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_all_person;
    }

    @Override
    public void initViews() {

        // The passed list is copied into a list owned by this screen; if the cast fails, the error
        // is printed and chooseusers stays empty.
        try {
            chooseusers = new ArrayList<User>();
            Serializable userSer = getIntent().getSerializableExtra("chooseusers");
            if (userSer != null) {
                chooseusers.addAll((ArrayList<User>) userSer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a cached company there is no user data to show, so the screen closes before any
        // view setup, and the return stops the rest of initViews from running on a finishing
        // activity.
        if (DbManager.getInstance().getCompany() == null) {
            ToastUtils.showToast("无人员列表,请清除缓存并重试", 1000);
            finish();
            return;
        }

        // Multiple selection is the default when the caller passes no "multiple" flag.
        multiple = getIntent().getBooleanExtra("multiple", true);

        tvCompany.setText(DbManager.getInstance().getCompany().getCompany_name());
        tvOk.setText(getString(R.string.if_on_send));

        // 初始化用户列表
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sortListView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        sortListView.setLayoutManager(layoutManager);

        // 按首字母排序的比较器
        UserSortComparator pinyinComparator = new UserSortComparator();

        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(s -> scrollToLetter(s));
        users = DbManager.getInstance().getAllUsers();

        // 去掉重复id的
        Map<Integer, User> rigesterdUsers = new HashMap<>(users.size());
        // Keying by user_id keeps the last User seen for each id, so duplicates collapse to one
        // entry, e.g. ids [5, 7, 5] leave two users; HashMap order is arbitrary, which is why the
        // list is sorted further down.
        for (int i = 0; i < users.size(); i++) {
            rigesterdUsers.put(users.get(i).getUser_id(), users.get(i));
        }

        // The same list object is refilled in place from the map values.
        users.clear();
        Set<Integer> keys = rigesterdUsers.keySet();
        for (Integer key : keys) {
            users.add(rigesterdUsers.get(key));
        }

        if (users != null && users.size() > 0) {
            try {
                // filterAndSortUsers returns a new list without excluded users or users whose name
                // gives no pinyin, so the check marks are applied afterwards to the objects it
                // kept; matching is by id, at a cost of chosen × all users.
                users = filterAndSortUsers(users);
                for (User user : chooseusers){
                    for (int i = 0; i < users.size(); i++) {
                        if (user.getUser_id() == users.get(i).getUser_id()) {
                            users.get(i).setCheck(true);
                        }
                    }
                }

                // Sorting runs after filtering, once every kept user has its sort letter and
                // pinyin set.
                Collections.sort(users, pinyinComparator);
                // The adapter is given this same users list, so positions passed back to
                // onItemClick index into users.
                sortAdapter = new ChooseAllPersonAdapter(this, users, this);
                sortListView.setAdapter(sortAdapter);

                // The chosen strip and both adapters are created only in this branch, so in the
                // empty branch sortAdapter and checkAdapter stay null.
                setupChosenList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Unlike the missing-company case, the screen stays open and only shows a dialog.
            try {
                AlertDialog.Builder noAccAlertDlgBuilder = new AlertDialog.Builder(this);

                noAccAlertDlgBuilder.setMessage("无人员列表,请清除缓存并重试");
                noAccAlertDlgBuilder.setTitle(null);
                noAccAlertDlgBuilder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 根据首字母滚动到列表中相应位置
     */
    private void scrollToLetter(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return;
        }

        // With no adapter the position falls back to 0, scrolling to the top; -1 means no user
        // starts with that letter, and the list stays where it is.
        int position = sortAdapter != null ? sortAdapter.findSortLetterPosition(letter.charAt(0)) : 0;
        if (position != -1) {
            sortListView.scrollToPosition(position);
        }
    }


    /**
     * 过滤掉需要排除的用户，并设置拼音和首字母
     */
    private ArrayList<User> filterAndSortUsers(List<User> inputList) {
        // 最终输出集合
        ArrayList<User> outputList = new ArrayList<>();

        // excludedUserIds is a comma-separated id string held on BaseApplication. Wrapping it in
        // commas lets each id be matched as ",id,", so id 1 is not found inside 12; e.g. "3,12"
        // becomes ",3,12,", which drops user 12 and keeps user 1.
        if (!TextUtils.isEmpty(BaseApplication.excludedUserIds)) {
            BaseApplication.excludedUserIds += ",";
            BaseApplication.excludedUserIds = "," + BaseApplication.excludedUserIds;
        } else {
            // A null or empty value becomes "", so the contains check below never sees null.
            BaseApplication.excludedUserIds = "";
        }

        for (int i = 0; i < inputList.size(); i++) {

            // 过滤需要排除的用户
            if (!BaseApplication.excludedUserIds.contains("," + inputList.get(i).getUser_id() + ",")) {

                User user = inputList.get(i);
                // 将姓名转换成拼音
                String pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(user.getUser_name(), "");

                // Users whose name gives no pinyin are dropped from the list entirely rather than
                // grouped under "#".
                if ((pinyin == null) || (pinyin.length() < 1)) {
                    continue;
                }

                // 取拼音首字母
                String sort = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sort.matches("[A-Z]")) {
                    // 设置姓名的首字母
                    user.setSortLetters(sort);
                } else {
                    // Names whose first pinyin character is not A–Z after upper-casing, such as a
                    // digit, are grouped under "#".
                    user.setSortLetters("#");
                }

                user.setUser_pinyin_name(pinyin);
                // 将数据加入输出列表
                outputList.add(user);
            }
        }

        return outputList;
    }

    /**
     * 用户列表点击事件
     */
    @Override
    public void onItemClick(View v, int position) {
        // 用户列表点击效果
        User user = users.get(position);

        // In single mode "chooseuser" carries an int id, while the OK button in multiple mode puts
        // a comma-joined String under the same key, so callers must read it according to the mode.
        if (!multiple) {
            Intent intent = new Intent();
            intent.putExtra("chooseuser", user.getUser_id());
            intent.putExtra("chooseuserstr", user.getUser_name());
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        // Unchecking removes the first chooseusers entry with the same id; matching is by id
        // because that entry may be a separate object deserialized from the intent.
        if (user.isCheck()) {
            user.setCheck(false);
            sortAdapter.notifyItemChanged(position);
            for (int i = 0; i < chooseusers.size(); i++) {
                if (chooseusers.get(i).getUser_id() == user.getUser_id()) {
                    chooseusers.remove(i);
                    break;
                }
            }

            // The strip is reset with the whole list after a removal, since the removed index is
            // not passed on.
            checkAdapter.setUsers(chooseusers);

            if (chooseusers == null || chooseusers.size() <= 0) {
                checkListView.setVisibility(View.GONE);
            }
        } else {
            user.setCheck(true);
            sortAdapter.notifyItemChanged(position);
            chooseusers.add(user);
            // checkAdapter was built on chooseusers and the new user is appended, so only the last
            // index is announced.
            checkAdapter.notifyItemInserted(chooseusers.size() - 1);
            checkListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化底部已选人员列表
     */
    private void setupChosenList() {
        // The strip is hidden when empty, but its adapter is still attached below so later
        // additions can make it visible again.
        if (chooseusers == null || chooseusers.size() <= 0) {
            checkListView.setVisibility(View.GONE);
        }

        layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        checkListView.setLayoutManager(layoutManager2);

        // 已选人员适配器
        checkAdapter = new ChooseUserListAdapter(this, chooseusers, this);
        checkListView.setAdapter(checkAdapter);
    }

    /**
     * 底部已选联系人列表项删除按钮点击事件
     */
    @Override
    public void onRemove(View view, int position) {
        // position comes from the strip. The matching entry in the full list is unchecked by id
        // before the chosen entry is removed, and an exception such as a stale position is caught
        // and printed.
        try {
            User user = chooseusers.get(position);
            for (int i = 0; i < users.size(); i++) {
                if (user.getUser_id() == users.get(i).getUser_id()) {
                    users.get(i).setCheck(false);
                    break;
                }
            }
            chooseusers.remove(position);

            // Both adapters are refreshed whole because the full-list index of the unchecked user
            // is not kept.
            sortAdapter.setUsers(users);
            checkAdapter.setUsers(chooseusers);

            if (chooseusers == null || chooseusers.size() <= 0) {
                checkListView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.choose_list_item_tv_ok, R.id.choose_all_person_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_list_item_tv_ok:
                // Each id and name gets a trailing comma, e.g. users 3 and 8 give "3,8,". An empty
                // selection still returns RESULT_OK with empty strings.
                String userids = "";
                String names = "";
                if (chooseusers != null && chooseusers.size() > 0) {
                    for (User user : chooseusers) {
                        userids += user.getUser_id() + ",";
                        names += user.getUser_name() + ",";
                    }
                    Intent intent = new Intent();
                    intent.putExtra("chooseuser", userids);
                    intent.putExtra("chooseuserstr", names);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("chooseuser", "");
                    intent.putExtra("chooseuserstr", "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.choose_all_person_company:
                // The current selection is passed as the list itself under "chooseuser", together
                // with the mode and title, and the reply comes back to onActivityResult with
                // request code 1001.
                Intent intent = new Intent(this, WhiteChoosePersonActivity.class);
                intent.putExtra("chooseuser", chooseusers);
                intent.putExtra("multiple", multiple);
                intent.putExtra("actionbar_title", getIntent().getStringExtra("actionbar_title"));
                startActivityForResult(intent, 1001);
                break;
        }

    }

    //处理回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever its request code, is sent straight back to this screen's caller
        // in the same comma-joined form and the screen finishes, e.g. returned users 2 and 9 give
        // "2,9,". A missing or empty list returns empty strings, and a failed cast or null data
        // falls through to the code below.
        if (resultCode == RESULT_OK) {
            try {
                ArrayList<User> users = (ArrayList<User>) data.getSerializableExtra("chooseuser");
                if (users != null && users.size() > 0) {
                    String userids = "";
                    String names = "";
                    for (User user : users) {
                        userids += user.getUser_id() + ",";
                        names += user.getUser_name() + ",";
                    }
                    Intent intent1 = new Intent();
                    intent1.putExtra("chooseuser", userids);
                    intent1.putExtra("chooseuserstr", names);
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("chooseuser", "");
                intent.putExtra("chooseuserstr", "");
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapters are null when initViews took an early branch, so they are created here to
        // give the setUsers calls below a target.
        if (sortAdapter == null) {
            sortAdapter = new ChooseAllPersonAdapter(this, users, this);
        }
        if (checkAdapter == null) {
            checkAdapter = new ChooseUserListAdapter(this, users, this);
        }
        // Reached for request 1001 only when the result was not OK or the block above threw. An
        // empty or missing list clears every check and hides the strip; otherwise all checks are
        // cleared and then set again by id from the returned users.
        if (requestCode == 1001) {
            try {
                ArrayList<User> users = (ArrayList<User>) data.getSerializableExtra("chooseuser");
                if(users == null || users.size() <= 0) {
                    for (int j = 0; j < this.users.size(); j++) {
                        this.users.get(j).setCheck(false);
                    }

                    sortAdapter.setUsers(this.users);
                    chooseusers = users;
                    checkAdapter.setUsers(chooseusers);

                    checkListView.setVisibility(View.GONE);
                    return;
                }
                chooseusers = users;
                if (checkAdapter == null) {
                    return;
                }
                checkAdapter.setUsers(chooseusers);

                checkListView.setVisibility(View.VISIBLE);

                for (int j = 0; j < this.users.size(); j++) {
                    this.users.get(j).setCheck(false);
                }
                for (User user : chooseusers) {
                    for (int j = 0; j < this.users.size(); j++) {
                        if (user.getUser_id() == this.users.get(j).getUser_id()) {
                            this.users.get(j).setCheck(true);
                        }
                    }
                }
                sortAdapter.setUsers(this.users);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
