package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity;
import com.td.ispirit2017.old.controller.adapter.EmailAdapter;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.old.presenter.EmailPresenter;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 邮件列表: inbox, sent mail and drafts as tabs (the ETYPE folders "receive", "send", "outbox"),
 * pulled down for newer mail and up for more, a row opens ReadEmailActivity, a long press deletes
 * the mail from its folder, and the compose button opens NewEmailActivity.
 */
public class EmailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TabLayout.OnTabSelectedListener {

    private static final String[] FOLDERS = {"receive", "send", "outbox"};
    private static final String[] TITLES = {"收件箱", "已发送", "草稿箱"};

    private EmailPresenter presenter;
    private EmailAdapter adapter;
    private PullToRefreshListView listView;
    private List<EmailBean> emails = new ArrayList<>();
    private String folder = FOLDERS[0];
    private String updateTime = "";

    @Override
    protected int getRootViewId() {
        return R.layout.activity_email;
    }

    @Override
    protected void initView() {
        presenter = new EmailPresenter(this);
        adapter = new EmailAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.plv);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(this);
        TabLayout tabs = (TabLayout) findViewById(R.id.email_tab_layout);
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(this);
        ((TextView) findViewById(R.id.sub_text)).setText("邮件");
        findViewById(R.id.back).setOnClickListener(this::back);
        findViewById(R.id.on_send).setOnClickListener(v -> startActivity(new Intent(this, NewEmailActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        ProgressDialogHelper.getInstance().showProgress(this, "加载中...", false);
        presenter.fetchEmails(folder);
    }

    public void showEmails(List<EmailBean> emails, String updateTime) {
        ProgressDialogHelper.getInstance().dismissProgress();
        this.updateTime = updateTime;
        setEmails(emails);
    }

    public void setEmails(List<EmailBean> emails) {
        this.emails = emails == null ? new ArrayList<>() : emails;
        adapter.setData(this.emails);
        listView.onRefreshComplete();
    }

    public void prependEmails(List<EmailBean> emails, String updateTime) {
        emails.addAll(this.emails);
        this.updateTime = updateTime;
        setEmails(emails);
    }

    public void appendEmails(List<EmailBean> emails, String updateTime) {
        this.emails.addAll(emails);
        this.updateTime = updateTime;
        setEmails(this.emails);
    }

    public void showNewMailToast(int count) {
        listView.onRefreshComplete();
        showToast(count == 0 ? getString(R.string.no_newnews) : count + "封新邮件");
    }

    public void showNoMoreData() {
        listView.onRefreshComplete();
        noMoreData();
    }

    public void onDeleteResult(String msg) {
        showToast(msg);
        load();
    }

    public void showToast(String msg) {
        ProgressDialogHelper.getInstance().dismissProgress();
        listView.onRefreshComplete();
        ToastUtils.showToast(msg, 1000);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (emails.isEmpty()) {
            presenter.fetchEmails(folder);
        } else {
            presenter.fetchNewEmails(folder, emails.get(0).getQ_id(), updateTime);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.fetchMoreEmails(emails.size(), folder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the pull-to-refresh header.
        EmailBean email = emails.get(position - 1);
        Intent intent = new Intent(this, ReadEmailActivity.class);
        intent.putExtra("subject", email.getSubject());
        intent.putExtra("senduserid", email.getFrom_user_id());
        intent.putExtra("deptname", email.getDept_name());
        intent.putExtra("privname", email.getPriv_name());
        intent.putExtra("senduser", email.getFrom_name());
        intent.putExtra("from_uid", email.getFrom_uid());
        intent.putExtra("copy_to_uid", email.getCopy_to_uid());
        intent.putExtra("to_uid", email.getTo_uid());
        intent.putExtra("qid", email.getQ_id());
        intent.putExtra("toname", email.getTo_name());
        intent.putExtra("copytoname", email.getCopy_to_name());
        intent.putExtra("specifictime", email.getSpecific_time());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        EmailBean email = emails.get(position - 1);
        new AlertDialog.Builder(this)
                .setMessage("确定删除这封邮件？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> presenter.operateEmails(
                        Collections.singletonList(Integer.valueOf(email.getQ_id())),
                        "outbox".equals(folder) ? "del_outbox" : folder))
                .show();
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        folder = FOLDERS[tab.getPosition()];
        emails = new ArrayList<>();
        adapter.setData(emails);
        load();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
