package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.old.controller.adapter.EmailAdapter;
import com.td.ispirit2017.old.presenter.EmailPresenter;
import com.td.ispirit2017.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件列表: inbox, unread, sent box and drafts, one folder (ETYPE) at a time. Pull down asks for
 * newer mail, pull up for more, the search box queries the folder on each edit, a long press
 * starts multi-select for deleting. A tap opens ReadEmailActivity (inbox), ReadOutBoxActivity (sent
 * box) or NewEmailActivity with action "draft" (drafts).
 */
public class EmailActivity extends BaseWaterMarkActivity implements TabLayout.OnTabSelectedListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher {

    /**
     * ETYPE of each tab, in tab order. The delete operation of a folder is its ETYPE, except drafts,
     * which are deleted with "del_outbox".
     */
    private static final String[] FOLDERS = {"receive", "unread_email", "send", "outbox"};
    private static final String[] FOLDER_NAMES = {"收件箱", "未读", "发件箱", "草稿箱"};

    private TextView sub_text;
    private IconTextView on_send;
    private EditText mSearchView;
    private PullToRefreshListView plv;
    private View error_layout;
    private ImageView error_img;
    private TextView error_content;

    private EmailPresenter presenter;
    private EmailAdapter adapter;
    private List<EmailBean> emails = new ArrayList<>();
    private String folder = FOLDERS[0];
    private String updateTime = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email;
    }

    @Override
    protected void initViews() {
        sub_text = (TextView) findViewById(R.id.sub_text);
        on_send = (IconTextView) findViewById(R.id.on_send);
        mSearchView = (EditText) findViewById(R.id.fragment_inbox_et);
        plv = (PullToRefreshListView) findViewById(R.id.plv);
        error_layout = findViewById(R.id.no_data_layout);
        error_img = (ImageView) findViewById(R.id.error_img);
        error_content = (TextView) findViewById(R.id.error_content);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.email_tab_layout);

        sub_text.setText("邮件");
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        on_send.setOnClickListener(v -> onActionClick());
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.addTextChangedListener(this);

        presenter = new EmailPresenter(this);
        adapter = new EmailAdapter(this);
        plv.setAdapter(adapter);
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = plv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = plv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多邮件...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");
        plv.setOnRefreshListener(this);
        plv.setOnItemClickListener(this);
        plv.getRefreshableView().setOnItemLongClickListener(this);

        for (String name : FOLDER_NAMES) {
            tabLayout.addTab(tabLayout.newTab().setText(name));
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so read marks, sent mail and saved drafts show up.
        loadFolder();
    }

    private void loadFolder() {
        adapter.setSelectMode(false);
        on_send.setText(R.string.if_new_group);
        ProgressDialogHelper.getInstance().showProgress(this, "加载中...", false);
        String keyword = mSearchView.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            presenter.fetchEmails(folder);
        } else {
            presenter.searchEmails(folder, keyword);
        }
    }

    /**
     * Writes a new mail, or in select mode deletes the checked mails.
     */
    private void onActionClick() {
        if (!adapter.isSelectMode()) {
            startActivity(new Intent(this, NewEmailActivity.class));
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (EmailBean email : emails) {
            if (email.isChecked()) {
                ids.add(Integer.valueOf(email.getQ_id()));
            }
        }
        if (ids.isEmpty()) {
            showToast("请选择要删除的邮件");
            return;
        }
        presenter.operateEmails(ids, "outbox".equals(folder) ? "del_outbox" : folder);
    }

    @Override
    public void onBackPressed() {
        if (adapter != null && adapter.isSelectMode()) {
            for (EmailBean email : emails) {
                email.setChecked(false);
            }
            adapter.setSelectMode(false);
            on_send.setText(R.string.if_new_group);
            return;
        }
        finish();
    }

    public void showEmails(List<EmailBean> emails, String updateTime) {
        ProgressDialogHelper.getInstance().dismissProgress();
        plv.onRefreshComplete();
        this.emails = emails == null ? new ArrayList<>() : emails;
        this.updateTime = updateTime;
        if (this.emails.isEmpty()) {
            error_img.setImageResource(R.mipmap.no_data);
            error_content.setText("无邮件");
            plv.setEmptyView(error_layout);
        }
        adapter.setData(this.emails);
    }

    /**
     * Search results replace the list.
     */
    public void setEmails(List<EmailBean> emails) {
        showEmails(emails, updateTime);
    }

    public void prependEmails(List<EmailBean> newEmails, String updateTime) {
        showNewMailToast(newEmails.size());
        newEmails.addAll(emails);
        showEmails(newEmails, updateTime);
    }

    public void appendEmails(List<EmailBean> moreEmails, String updateTime) {
        emails.addAll(moreEmails);
        showEmails(emails, updateTime);
    }

    @Override
    public void showNoMoreData() {
        plv.onRefreshComplete();
        super.showNoMoreData();
    }

    @Override
    public void showToast(String msg) {
        if (plv != null) {
            plv.post(() -> plv.onRefreshComplete());
        }
        super.showToast(msg);
    }

    public void showNewMailToast(int count) {
        ProgressDialogHelper.getInstance().dismissProgress();
        plv.onRefreshComplete();
        float density = getResources().getDisplayMetrics().density;
        View view = getLayoutInflater().inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(this);
        toast.setView(view);
        TextView infoTV = (TextView) view.findViewById(R.id.toastinfo);
        infoTV.setText(count <= 0 ? "没有新的邮件" : count + "封新的邮件");
        infoTV.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, (int) (50 * density));
        toast.show();
    }

    public void onDeleteResult(String msg) {
        showToast(TextUtils.isEmpty(msg) ? "删除成功" : msg);
        loadFolder();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (emails.size() > 0) {
            presenter.fetchNewEmails(folder, emails.get(0).getQ_id(), updateTime);
        } else {
            presenter.fetchEmails(folder);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.fetchMoreEmails(emails.size(), folder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 of the list is the pull-to-refresh header.
        int index = position - 1;
        if (index < 0 || index >= emails.size()) {
            return;
        }
        EmailBean email = emails.get(index);
        if (adapter.isSelectMode()) {
            email.setChecked(!email.isChecked());
            adapter.notifyDataSetChanged();
            return;
        }
        Intent intent;
        switch (folder) {
            case "send":
                intent = new Intent(this, ReadOutBoxActivity.class);
                intent.putExtra("qid", email.getQ_id());
                intent.putExtra("subject", email.getSubject());
                // The sent box reader shows its recipients under these two extras.
                intent.putExtra("fromname", email.getTo_name());
                intent.putExtra("fromuserid", email.getTo_uid());
                intent.putExtra("copytoname", email.getCopy_to_name());
                intent.putExtra("copytoid", email.getCopy_to_uid());
                intent.putExtra("specifictime", email.getSpecific_time());
                break;
            case "outbox":
                intent = new Intent(this, NewEmailActivity.class);
                intent.putExtra("action", "draft");
                intent.putExtra("q_id", email.getQ_id());
                intent.putExtra("subject", email.getSubject());
                intent.putExtra("content", email.getD_content());
                intent.putExtra("toname", email.getTo_name());
                intent.putExtra("toid", email.getTo_uid());
                intent.putExtra("copytoname", email.getCopy_to_name());
                intent.putExtra("copyid", email.getCopy_to_uid());
                intent.putExtra("web_eamil", email.getTo_webmail());
                if (!TextUtils.isEmpty(email.getAttachment_id())) {
                    intent.putExtra("att_path", email.getAttachment_link());
                    intent.putExtra("att_name", email.getAttachment_name());
                    intent.putExtra("att_id", email.getAttachment_id());
                    intent.putExtra("att_from", "online");
                }
                break;
            default:
                intent = new Intent(this, ReadEmailActivity.class);
                intent.putExtra("qid", email.getQ_id());
                intent.putExtra("subject", email.getSubject());
                intent.putExtra("senduserid", email.getFrom_user_id());
                intent.putExtra("senduser", email.getFrom_name());
                intent.putExtra("from_uid", email.getFrom_uid());
                intent.putExtra("deptname", email.getDept_name());
                intent.putExtra("privname", email.getPriv_name());
                intent.putExtra("toname", email.getTo_name());
                intent.putExtra("to_uid", email.getTo_uid());
                intent.putExtra("copytoname", email.getCopy_to_name());
                intent.putExtra("copy_to_uid", email.getCopy_to_uid());
                intent.putExtra("specifictime", email.getSpecific_time());
                break;
        }
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        if (index < 0 || index >= emails.size()) {
            return false;
        }
        emails.get(index).setChecked(true);
        adapter.setSelectMode(true);
        on_send.setText("删除");
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        folder = FOLDERS[tab.getPosition()];
        emails = new ArrayList<>();
        adapter.setData(emails);
        loadFolder();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        loadFolder();
    }
}
