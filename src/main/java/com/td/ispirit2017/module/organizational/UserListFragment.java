/*
 * Shows the company directory as one flat list of GroupUserBean rows, where each row's level
 * stands for its depth in the department tree. initData reads the company's top departments and
 * users from DbManager into the shared depts and users fields, and loadChildren turns them into
 * rows in items. Expanding a department reloads those two fields for it and inserts its children
 * just below; collapsing removes the deeper rows that follow it. After each change the whole items
 * list goes back to the GroupUserAdapter. A server request for online users, run at start and on
 * every resume, passes their ids to the adapter as a comma-wrapped string, and EventBus events
 * about creating a discussion group end in a toast or a limit dialog.
 */
package com.td.ispirit2017.module.organizational;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import okhttp3.Call;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.weight.StateView;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.model.entity.Company;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.GroupUserBean;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.old.controller.adapter.GroupUserAdapter;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *Description:企业通讯录列表
 */
public class UserListFragment extends BaseFragment implements GroupUserAdapter.UserActionListener {

    @BindView(R.id.fm_user_rv)
    RecyclerView rvUsers;

    /**
     * Created only in initData after the first rows exist; an early return there leaves it null.
     */
    private GroupUserAdapter adapter;

    /**
     * depts and users hold the children of the department being loaded; initData and
     * onItemExpanded overwrite them just before calling loadChildren, which reads them.
     */
    private List<Dept> depts;

    private List<User> users;
    @BindView(R.id.fm_user_company)
    AppCompatTextView tvCompany;


    /**
     * The flattened tree as shown: a department's descendants sit directly after it, each with a
     * higher level, up to the next row of the same level.
     */
    private List<GroupUserBean> items;
    @BindView(R.id.fm_session_no_data)
    StateView mStateView;
    public  static String TAG5 = "UserListFragment";

    /**
     * 加载子部门
     */
    private void loadChildren(int position, int level) {

        // A null or empty list is swapped for a fresh one so the loops below run without a null
        // check.
        if (this.users == null || users.size() <= 0) {
            this.users = new ArrayList<>();
        }
        String cache = BaseApplication.getVisibleUsersJson();
        // When a visible-users JSON is cached, a user stays only if its id appears in quotes in
        // that text; for id 7 the text must contain "7" with its quotes. ii steps back after a
        // removal, so the user that slid into that index is still checked.
        if (!TextUtils.isEmpty(cache) && !"[]".equals(cache)) {
            for (int ii = 0; ii < this.users.size(); ii++) {
                if (!cache.contains("\"" + this.users.get(ii).getUser_id() + "\"")) {
                    this.users.remove(ii);
                    ii--;
                }

            }
        }
        // Users go in first, at position, position+1 and so on, each one level deeper than the
        // parent, with a guid equal to its index.
        for (int i = 0; i < this.users.size(); i++) {
            GroupUserBean item = new GroupUserBean();
            item.setId(this.users.get(i).getUser_id());
            item.setExpand(false);
            item.initUserState();
            item.setLevel(level + 1);
            item.setSex(this.users.get(i).getUser_sex());
            item.setName(this.users.get(i).getUser_name());
            item.onNameSet();
            item.setType("user");
            item.setGuid(position + i);
            this.items.add(position + i, item);
        }

        // Departments follow the users: with position 3 and two users, the first sub-department
        // lands at index 5.
        position = this.users.size() + position;

        for (int i = 0; i < this.depts.size(); i++) {
            GroupUserBean item = new GroupUserBean();
            item.setId(this.depts.get(i).getDept_id());
            item.setExpand(false);
            item.setLevel(level + 1);
            item.setName(this.depts.get(i).getDept_name());
            item.onNameSet();
            item.setType("dept");
            item.setGuid(position + i);
            this.items.add(position + i, item);

        }
        // Prints every row name to standard output after each load.
        for (GroupUserBean item : items) {
            System.out.println("item.getName:" + item.getName());
        }
    }

    @Override
    public void onItemSelected(int userId) {
        // The user id goes in as a string extra under "uid".
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("uid", "" + userId);
        startActivity(intent);

    }

    @Override
    public void onItemExpanded(int deptId, boolean needExpand, int position, int level) {
        // Any exception while editing items is printed and swallowed, leaving the list as far as
        // the edit got.
        try {
            // A true needExpand closes the department at position. The scan counts that row as the
            // first of its level, deletes each deeper row it meets, and stops at the second
            // same-level row. For [A(0), a1(1), a2(1), B(0)], collapsing A at 0 leaves [A, B].
            if (needExpand) {
                GroupUserBean item = this.items.get(position);
                item.setExpand(false);
                int count = 0;
                for (int i = position; i < items.size(); ) {
                    if (this.items.get(i).getLevel() == level) {
                        //遇到下一个同级项时停止删除
                        count++;
                        if (count > 1) {
                            break;
                        }
                    }

                    if (this.items.get(i).getLevel() > level) {
                        this.items.remove(i);
                        // i-- followed by i++ keeps i on the same index, which now holds the row
                        // shifted in by the removal.
                        i--;
                    }
                    i++;
                }
                adapter.setUsers(items);
            } else {
                // Otherwise the department opens: its sub-departments and users are read for
                // deptId and inserted from position + 1.
                this.items.get(position).setExpand(true);
                this.depts = DbManager.getInstance().getSubDepts(deptId);
                this.users = DbManager.getInstance().getUsersByDept(deptId);
                loadChildren(position + 1, level);
                adapter.setUsers(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param id 部门id
     */
    @Override
    public void onItemNamed(int id, String name) {

        // Reads the department's users and builds a comma list that starts with the current user's
        // id. It returns as soon as the current user turns up in the department, or once the loop
        // ends.
        List<User> users = DbManager.getInstance().getUsersByDept(id);

        StringBuilder sb = new StringBuilder(BaseApplication.CURRECT_UID + ",");
        if (users != null && users.size() > 0) {
            for (User u : users) {
                if (u.getUser_id() == BaseApplication.CURRECT_UID) {
                    return;
                }
                sb.append(u.getUser_id()).append(",");
            }
            return;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; toChat receives SessionEvent only while
        // registered.
        EventBus.getDefault().register(this);
        mStateView.setEmptyResource(R.layout.view_empty1);
        // When watermarkAlpha is 1, only the empty state is shown, and no list, adapter or
        // online-user request is set up here.
        if(BaseApplication.watermarkAlpha==1){
            mStateView.showEmpty();
            return;
        }
        Company company = DbManager.getInstance().getCompany();

        // Without a cached company there is no root to list, so a warning dialog replaces the
        // list.
        if (company == null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("无人员列表,请清除缓存并重试");
                builder.setTitle("警告");
                AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ;
        }

        // The company id serves as the root department id for both queries.
        depts = DbManager.getInstance().getSubDepts(company.getCompany_id());

        users = DbManager.getInstance().getUsersByDept(company.getCompany_id());

        tvCompany.setText(company.getCompany_name());

        items = new ArrayList<>();
        // Builds the top level: rows start at index 0 with level 1, since loadChildren adds one to
        // the level it is passed.
        loadChildren(0, 0);
        adapter = new GroupUserAdapter(items, context, this);
        rvUsers.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        rvUsers.addItemDecoration(new DividerItemDecoration2(context, LinearLayoutManager.VERTICAL));
        rvUsers.setAdapter(adapter);

        loadOnlineUsers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_user;
    }

    @Subscribe
    public void toChat(SessionEvent event) {
        switch (event.getType()) {
            case CREATE_DISC_SUCC:
                ToastUtils.showToast("创建成功", 1000);
                break;
            case CREATE_DISC_ERROR:
                // For this event type, the code carries the discussion group size limit shown in
                // the dialog.
                int count = event.getCode();
                showLimitDialog(count);
                break;
        }
    }

    public void showLimitDialog(int count) {
        // Any error while building or showing the dialog is printed and ignored.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("讨论组人数限制为：" + count + "人");
            builder.setTitle("警告");

            AlertDialog dialog = builder.create();

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the ids in commas on both sides, so "3,7" becomes ",3,7," and ",3," stays as is; a
     * null string fails at endsWith.
     */
    public void setSelectedIds(String selectedIds) {
        if (!selectedIds.endsWith(",")) {
            selectedIds = selectedIds + ",";
        }

        if (!selectedIds.startsWith(",")) {
            selectedIds = "," + selectedIds;
        }
        // Needs adapter to exist, which happens only once initData has built the list.
        adapter.setSelectedIds(selectedIds);
    }

    /**
     * Handles the online-user reply: errors are ignored, and a success passes the uid_str field to
     * setSelectedIds.
     */
    private class ContactListCallback extends com.zhy.http.okhttp.callback.StringCallback {
        @Override
        public void onError(Call request, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // A reply that is not JSON, or that lacks uid_str, ends in the printed exception
                // and leaves the selection as it was.
                JSONObject obj = JSON.parseObject(response);
                String users = obj.getString("uid_str");
                setSelectedIds(users);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void loadOnlineUsers() {
        try {
            // Both the URL base and the session come from getPref, and psession goes in twice, as
            // P and as PHPSESSID.
            String POST_URL = getPref("network_ip") + "/mobile/inc/get_contactlist.php";

            com.zhy.http.okhttp.OkHttpUtils.post()
                    .addParams("P", getPref("psession"))
                    .addParams("A", "user_online")
                    .addParams("PHPSESSID", getPref("psession"))
                    .url(POST_URL)
                    .build()
                    .execute(new ContactListCallback());
        } catch (Exception e) {
            // Any exception while building or sending the request shows a network-address error
            // toast.
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the online ids each time the fragment resumes.
        loadOnlineUsers();
    }

}
