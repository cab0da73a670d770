/*
 * Shows announcements in a pull-to-refresh list fed by an AnnouncementPresenter. initData and each
 * onResume request the first page, which arrives in setAnnouncements. Pulling down sends the
 * newest q_id and cursor, answered through prependAnnouncements. Pulling up sends the loaded
 * count, answered through appendAnnouncements. The announcements field is what the adapter shows
 * and what item clicks index into. Tapping an item marks it read and opens
 * ReadAnnouncementActivity on a server page built from the stored session.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.model.entity.Announcement;
import com.td.ispirit2017.old.controller.activity.ReadAnnouncementActivity;
import com.td.ispirit2017.old.controller.adapter.AnnouncementAdapter;
import com.td.ispirit2017.old.presenter.AnnouncementPresenter;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class UnAnnouncementFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.plv)
    PullToRefreshListView plv;
    @BindView(R.id.error_content)
    TextView tv;
    @BindView(R.id.no_data_layout)
    View error_layout;
    @BindView(R.id.error_img)
    ImageView img;

    private AnnouncementAdapter adapter;
    private AnnouncementPresenter presenter;
    private List<Announcement> announcements;

    /**
     * Replaced by setAnnouncements, prependAnnouncements and appendAnnouncements, and sent back on
     * each pull-down.
     */
    private String cursor; //游标，刷新用

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plv;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any exception here is printed and posted to the Bugly crash reporter, and the remaining
        // setup steps in the block are skipped.
        try {
            presenter = new AnnouncementPresenter(this);
            adapter = new AnnouncementAdapter(getContext());
            plv.setAdapter(adapter);
            plv.setMode(PullToRefreshBase.Mode.BOTH);
            presenter.loadAnnouncements(this);

            ILoadingLayout startLabels = plv.getLoadingLayoutProxy(true, false);
            startLabels.setPullLabel("下拉刷新...");
            startLabels.setRefreshingLabel("正在刷新...");
            startLabels.setReleaseLabel("放开刷新...");

            ILoadingLayout endLabels = plv.getLoadingLayoutProxy(false, true);
            endLabels.setPullLabel("加载更多公告...");
            endLabels.setRefreshingLabel("正在载入...");
            // 释放位置的显示
            endLabels.setReleaseLabel("放开加载...");

            // Only setAnnouncements dismisses this dialog.
            ProgressDialogHelper.getInstance().showProgress(getContext(), "加载中...", false);
            plv.setOnRefreshListener(this);
            plv.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadAnnouncements(this);
    }

    /**
     * Null or empty input disables both pulls and shows the no-announcement layout; otherwise both
     * pulls are re-enabled. In either case the given list, even a null one, becomes the shown list
     * and the cursor is stored. Nothing here ends a running pull animation.
     */
    public void setAnnouncements(List<Announcement> announcements, String cursor) {
        ProgressDialogHelper.getInstance().dismissProgress();
        if (announcements == null || announcements.size() <= 0) {
            img.setImageResource(R.mipmap.no_data);
            tv.setText("无公告");
            plv.setEmptyView(error_layout);
            plv.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            plv.setMode(PullToRefreshBase.Mode.BOTH);
        }
        this.announcements = announcements;
        adapter.setData(this.announcements);
        this.cursor = cursor;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded there is no newest q_id, so no request is made.
        if (announcements != null && announcements.size() > 0) {
            presenter.loadNewAnnouncements(this, announcements.get(0).getQ_id(), cursor);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (announcements != null) {
            // The loaded count is the offset; for example, 20 shown announcements calls
            // loadMoreAnnouncements(this, 20).
            presenter.loadMoreAnnouncements(this, announcements.size());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position n maps to index n - 1. Any exception, for example from a position with no
            // announcement, is printed and nothing opens.
            announcements.get(position - 1).markRead();
            adapter.setData(announcements);
            Intent intent = new Intent(getActivity(), ReadAnnouncementActivity.class);
            Integer q_id = announcements.get(position - 1).getQ_id();
            intent.putExtra("title", "公告通知");
            // A relative page path carrying the psession preference and the announcement id; id 42
            // ends in "&NOTIFY_ID=42".
            intent.putExtra("url", "/mobile/notify/read.php?" +
                    "P=" + getPref("psession") + "" +
                    "&NOTIFY_ID=" + q_id);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示消息
     *
     * @param count 刷新数量
     */

    public void showRefreshToast(final int count) {
        if (!isAdded()) {
            return;
        }
        if (context != null && activity != null) {
            float density = context.getResources().getDisplayMetrics().density;
            LayoutInflater mInflater = activity.getLayoutInflater();
            View appView = mInflater.inflate(R.layout.dialog_email_show_toast, null);
            Toast toast = new Toast(context);
            toast.setView(appView);
            TextView toastinfo = (TextView) appView.findViewById(R.id.toastinfo);
            String toastinfores = "没有新的公告通知";
            // A negative count shows the no-more-data text and zero shows the no-new text, and
            // both end the pull here. A positive count, such as 5, shows "5条新的公告通知" and leaves
            // ending the pull to the caller.
            if (count < 0) {
                toastinfores = "没有更多数据啦";
            }
            if (count <= 0) {
                plv.onRefreshComplete();
                toastinfo.setText(toastinfores);
                toastinfo.setTextColor(Color.WHITE);
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,
                        0, (int) (50 * density));
                toast.show();
            } else {
                toastinfo.setText(String.valueOf(count) + "条新的公告通知");
                toastinfo.setTextColor(Color.WHITE);
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,
                        0, (int) (50 * density));
                toast.show();
            }
        }
    }

    public void prependAnnouncements(List<Announcement> announcements, String cursor) {
        // The current list is appended onto the given one, which is then kept, so the new items
        // lead. For example, 2 new and 20 shown gives 22. Both lists must be non-null, and the
        // given one is modified.
        announcements.addAll(this.announcements);
        this.announcements = announcements;
        this.cursor = cursor;
        adapter.setData(this.announcements);
        plv.onRefreshComplete();
    }

    public void appendAnnouncements(List<Announcement> announcements, String cursor) {
        // Adds the older page at the end and takes the new cursor; the current list must already
        // exist.
        this.announcements.addAll(announcements);
        this.cursor = cursor;
        adapter.setData(this.announcements);
        plv.onRefreshComplete();
    }

    @Override
    public void showError(final String error) {
        // Ends the refresh animation 300 ms later on the list's queue rather than at once.
        plv.postDelayed(new Runnable() {
            @Override
            public void run() {
                plv.onRefreshComplete();
            }
        }, 300);
        super.showError(error);
        // A count of at most two is treated as no announcements shown. Only then are the error
        // image and text shown and both pulls disabled.
        if (plv.getRefreshableView().getAdapter().getCount() <= 2) {
            //第一次进入列表发生错误的时候，没有数据
            img.setImageResource(R.mipmap.go_error);
            tv.setText(error);
            plv.setEmptyView(error_layout);
            plv.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
