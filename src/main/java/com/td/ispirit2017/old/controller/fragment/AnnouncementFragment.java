/*
 * Shows the announcement list with pull-to-refresh at both ends, handing loads to
 * AnnouncementPresenter and getting results back through showAnnouncements, prependAnnouncements,
 * appendAnnouncements, showNewCountToast and showError. The fields announcements and pageToken
 * hold the current list and the last token the presenter returned. Each callback replaces or
 * extends that list and pushes it into the adapter. Pulling down asks for items relative to the
 * first entry, pulling up passes the current size, and tapping a row marks it read and opens
 * ReadAnnouncementActivity.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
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

import java.util.List;

public class AnnouncementFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private AnnouncementAdapter adapter;
    private List<Announcement> announcements;
    @BindView(R.id.no_data_layout)
    View error_layout;
    @BindView(R.id.error_img)
    ImageView img;
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    @BindView(R.id.error_content)
    TextView tv;
    private String pageToken;
    private AnnouncementPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plv;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new AnnouncementPresenter(this);
        adapter = new AnnouncementAdapter(getContext());
        plv.setAdapter(adapter);
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        presenter.loadAnnouncements(this);

        ILoadingLayout startLabels = plv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = plv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多公告...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
        // The progress dialog opened here stays up until showAnnouncements dismisses it.
        ProgressDialogHelper.getInstance().showProgress(getContext(), "加载中...", false);
        plv.setOnRefreshListener(this);
        plv.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again on every resume, so each return to the fragment replaces the list through
        // showAnnouncements.
        presenter.loadAnnouncements(this);

    }

    /**
     * A null or empty result shows the no-data layout and turns off both pull gestures, and any
     * other result turns both back on. The list, adapter data and token are replaced either way,
     * so announcements may be null afterwards.
     */
    public void showAnnouncements(List<Announcement> announcements, String pageToken) {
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
        this.adapter.setData(announcements);
        this.pageToken = pageToken;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Entry 0's q_id is sent together with pageToken. With a null or empty list, no request is
        // made.
        if (announcements != null && announcements.size() > 0) {
            presenter.loadNewAnnouncements(this,
                    announcements.get(0).getQ_id().intValue(), pageToken);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (announcements != null) {
            // Passes the current count, for example 20 when twenty entries are shown.
            presenter.loadMoreAnnouncements(this, announcements.size());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions arrive one higher than the list index, so tapping the first row gives
            // position 1 and reads index 0. An out-of-range index is caught below and only logged.
            int titlePos = position - 1;
            announcements.get(titlePos).markRead();
            adapter.setData(announcements);
            Intent intent = new Intent(getActivity(), ReadAnnouncementActivity.class);
            Integer notifyId = this.announcements.get(titlePos).getQ_id();
            intent.putExtra("title", "公告通知");
            // The reader URL carries the stored psession value and the announcement's q_id as
            // query parameters.
            intent.putExtra("url", "/mobile/notify/read.php?P=" + getPref("psession") + "&NOTIFY_ID=" + notifyId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A negative count shows the no-more-data text, zero shows the no-new text, and 3 shows
     * "3条新的公告通知". Only the non-positive branch ends the refresh animation here. The isAdded check
     * returns early once the fragment is detached, because activity resources are needed.
     */
    public void showNewCountToast(int new_count) {
        if (!isAdded()) {
            return;
        }
        float f = activity.getResources().getDisplayMetrics().density;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(activity);
        toast.setView(view);

        TextView infoTV = view.findViewById(R.id.toastinfo);
        String result = "没有新的公告通知";
        if (new_count < 0) {
            result = "没有更多数据啦";
        }

        if (new_count <= 0) {
            plv.onRefreshComplete();
            infoTV.setText(result);
            infoTV.setTextColor(Color.WHITE);
            // The toast spans the width at the top, 50 dp down, which is 100 pixels at density
            // 2.0.
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, (int) (50 * f));
            toast.show();
        } else {
            result = String.valueOf(new_count) + "条新的公告通知";
            infoTV.setText(result);
            infoTV.setTextColor(Color.WHITE);
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, (int) (50 * f));
            toast.show();
        }
    }

    public void prependAnnouncements(List<Announcement> new_announcements, String pageToken) {
        // Puts the new items first by appending the old list onto the incoming one, which is
        // changed in place and becomes the stored list.
        new_announcements.addAll(announcements);
        this.announcements = new_announcements;
        this.pageToken = pageToken;
        this.adapter.setData(announcements);
        plv.onRefreshComplete();
    }

    public void appendAnnouncements(List<Announcement> more_announcements, String pageToken) {
        // Extends the stored list in place, so it must be non-null, as it is after a non-empty
        // showAnnouncements.
        announcements.addAll(more_announcements);
        this.pageToken = pageToken;
        adapter.setData(announcements);
        plv.onRefreshComplete();
    }

    private void finishRefresh() {
        plv.onRefreshComplete();
    }

    @Override
    public void showError(String msg) {
        // Ends the refresh 300 ms later through the list's message queue rather than at once.
        plv.postDelayed(() -> finishRefresh(), 300L);
        super.showError(msg);
        int count = plv.getRefreshableView().getAdapter().getCount();
        // When the list holds two or fewer adapter rows, the error image and message replace it
        // and pulling is turned off. Larger lists keep their content.
        if (count <= 2) {
            img.setImageResource(R.mipmap.go_error);
            tv.setText(msg);
            plv.setEmptyView(error_layout);
            plv.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

}
