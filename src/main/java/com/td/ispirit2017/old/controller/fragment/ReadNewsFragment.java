/*
 * Shows a pull-to-refresh list of news items and opens the selected one in a web reader. A
 * NewsPresenter loads the list during setup and again on every resume. The public methods
 * showNews, prependNews, appendNews, showNewCountToast and showError take loaded items, counts and
 * errors, update the shared news list and searchKeyword, and push them to the adapter. Pulling
 * down asks for items newer than the first one, and pulling up asks for more from the current
 * count.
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
import com.td.ispirit2017.model.entity.News;
import com.td.ispirit2017.old.controller.activity.ReadAnnouncementActivity;
import com.td.ispirit2017.old.controller.adapter.NewsAdapter;
import com.td.ispirit2017.old.presenter.NewsPresenter;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ScreenUtils;

import java.util.List;

/**
 * 新闻阅读界面
 */

public class ReadNewsFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private NewsPresenter presenter;
    /**
     * Rows in display order; null until showNews runs, then replaced or extended by the merge
     * methods.
     */
    private List<News> news;
    private NewsAdapter adapter;
    /**
     * Keyword stored with each result and passed back on pull-down so new items keep the same
     * filter.
     */
    private String  searchKeyword;

    @BindView(R.id.plv)
    PullToRefreshListView listView;

    @BindView(R.id.no_data_layout)
    View error_layout;

    @BindView(R.id.error_img)
    ImageView img;

    @BindView(R.id.error_content)
    TextView tv;

    /**
     * Starts the first fetch, then sets the refresh labels, shows a blocking progress dialog and
     * attaches the listeners; showNews dismisses the dialog.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        this.presenter = new NewsPresenter(ReadNewsFragment.this);
        this.adapter = new NewsAdapter(getContext());
        this.listView.setAdapter(adapter);
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.presenter.fetchNews(this);

        //下拉刷新
        ILoadingLayout startLabels = this.listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("放开刷新...");

        //上拉加载
        ILoadingLayout endLabels = this.listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多新闻...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");
        ProgressDialogHelper.getInstance().showProgress(getContext(), "加载中...", false);
        this.listView.setOnRefreshListener(this);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plv;
    }

    /**
     * Reloads the list on every resume, including the return from the reader activity started by
     * onItemClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.presenter.fetchNews(this);
    }


    /**
     * News and keyword are stored even when empty, so a null result leaves news null and both pull
     * handlers do nothing. An empty result turns refresh off and shows the no-data layout.
     */
    public void showNews(List<News> news,String searchKeyword) {
        ProgressDialogHelper.getInstance().dismissProgress();
        if (news == null || news.size() <= 0) {
            img.setImageResource(R.mipmap.no_data);
            tv.setText("无新闻");
            listView.setEmptyView(error_layout);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
            this.news = news;
            this.adapter.setData(news);
            this.searchKeyword = searchKeyword;

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Sends the top item's q_id as text so only newer items are requested.
        if (this.news != null && this.news.size() > 0) {
            this.presenter.fetchNewNews(this,this.news.get(0).getQ_id() + "",searchKeyword);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passes the row count as a text offset: with 15 items loaded it sends "15".
        if (this.news != null) {
            this.presenter.fetchMoreNews(this,this.news.size() + "");
        }
    }

    /**
     * Marks the item read locally before opening it, so the list shows it as read at once.
     * Position is treated as one past the list index. The URL carries the saved psession value and
     * the item id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.news.get(position - 1).setRead_flag(1);
        this.adapter.setData(this.news);
        Intent intent = new Intent(getActivity(), ReadAnnouncementActivity.class);
        intent.putExtra("title", "新闻");
        intent.putExtra("url", "/mobile/news/read.php?P=" + getPref("psession") + "&NEWS_ID=" + this.news.get(position - 1).getQ_id());
        startActivity(intent);
    }

    /**
     * Skips when the fragment is detached or has no context or activity. A zero count ends the
     * refresh and shows the no-new-news text; otherwise the count is followed by the item_newnews
     * string. Either way the toast sits 50 dp below the top.
     */
    public void showNewCountToast(int count) {

        if (!isAdded()) {
            return;
        }
        if (context == null || activity == null) {
            return;
        }

        View toastView = activity.getLayoutInflater().inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(context);
        toast.setView(toastView);
        TextView toastTv = (TextView) toastView.findViewById(R.id.toastinfo);
        if (count == 0) {
            listView.onRefreshComplete();
            toastTv.setText(getString(R.string.no_newnews));
            toastTv.setTextColor(Color.WHITE);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (50 * ScreenUtils.getDensity(getContext())));
            toast.show();

        } else {
            String Itemnewnews = getString(R.string.item_newnews);
            toastTv.setText(String.valueOf(count) + Itemnewnews);
            toastTv.setTextColor(Color.WHITE);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (50 * ScreenUtils.getDensity(getContext())));
            toast.show();

        }
    }
    /**
     * Puts incoming items before current ones and keeps the incoming list, so new [C] with current
     * [A, B] becomes [C, A, B]. The caller's list is changed in place, and this.news must already
     * be set.
     */
    public void prependNews(List<News> news, String searchKeyword) {
        news.addAll(this.news);
        this.news = news;
        this.searchKeyword = searchKeyword;
        this.adapter.setData(this.news);
        this.listView.onRefreshComplete();
    }

    /**
     * Adds onto the existing list, which must be non-null; onPullUpToRefresh asks for more only
     * when it is.
     */
    public void appendNews(List<News> news, String searchKeyword) {
        this.news.addAll(news);
        this.searchKeyword = searchKeyword;
        this.adapter.setData(this.news);
        this.listView.onRefreshComplete();
    }
    @Override
    public void showError(String error) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        },300);
        super.showError(error);
        // When the wrapped list's adapter reports two or fewer rows, the error image and text
        // replace the list and pulling is turned off; otherwise the loaded items remain.
        if (this.listView.getRefreshableView().getAdapter().getCount() <= 2) {
            img.setImageResource(R.mipmap.go_error);
            tv.setText(error);
            listView.setEmptyView(error_layout);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
