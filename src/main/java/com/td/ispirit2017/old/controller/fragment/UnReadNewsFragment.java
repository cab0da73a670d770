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
 * 未读新闻: the unread tab of NewsActivity, the twin of ReadNewsFragment. NewsPresenter routes the
 * "_u" replies here; opening a row moves it to the read tab on the server.
 */
public class UnReadNewsFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private NewsPresenter presenter;
    private List<News> news;
    private NewsAdapter adapter;
    private String updateTime;

    @BindView(R.id.plv)
    PullToRefreshListView listView;

    @BindView(R.id.no_data_layout)
    View error_layout;

    @BindView(R.id.error_img)
    ImageView img;

    @BindView(R.id.error_content)
    TextView tv;

    @Override
    public void initData(Bundle savedInstanceState) {
        this.presenter = new NewsPresenter(UnReadNewsFragment.this);
        this.adapter = new NewsAdapter(getContext());
        this.listView.setAdapter(adapter);
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        ProgressDialogHelper.getInstance().showProgress(getContext(), "加载中...", false);
        this.listView.setOnRefreshListener(this);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so a news item read meanwhile leaves this list.
        this.presenter.fetchNews(this);
    }

    public void onNewsLoaded(List<News> news, String updateTime) {
        ProgressDialogHelper.getInstance().dismissProgress();
        if (news == null || news.size() <= 0) {
            img.setImageResource(R.mipmap.no_data);
            tv.setText("无未读新闻");
            listView.setEmptyView(error_layout);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        this.news = news;
        this.adapter.setData(news);
        this.updateTime = updateTime;
    }

    public void onNewerNewsLoaded(List<News> news, String updateTime) {
        news.addAll(this.news);
        this.news = news;
        this.updateTime = updateTime;
        this.adapter.setData(this.news);
        this.listView.onRefreshComplete();
    }

    public void onMoreNewsLoaded(List<News> news, String updateTime) {
        this.news.addAll(news);
        this.updateTime = updateTime;
        this.adapter.setData(this.news);
        this.listView.onRefreshComplete();
    }

    /**
     * Ends the pull and shows how many news items came, or that none did.
     */
    public void showRefreshResult(int count) {
        listView.onRefreshComplete();
        if (!isAdded() || context == null || activity == null) {
            return;
        }
        View toastView = activity.getLayoutInflater().inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(context);
        toast.setView(toastView);
        TextView toastTv = (TextView) toastView.findViewById(R.id.toastinfo);
        toastTv.setText(count == 0 ? getString(R.string.no_newnews) : count + getString(R.string.item_newnews));
        toastTv.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (50 * ScreenUtils.getDensity(getContext())));
        toast.show();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.news != null && this.news.size() > 0) {
            this.presenter.fetchNewNews(this, this.news.get(0).getQ_id() + "", updateTime);
        } else {
            this.presenter.fetchNews(this);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.news != null) {
            this.presenter.fetchMoreNews(this, this.news.size() + "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the pull-to-refresh header.
        News item = this.news.remove(position - 1);
        this.adapter.setData(this.news);
        Intent intent = new Intent(getActivity(), ReadAnnouncementActivity.class);
        intent.putExtra("title", "新闻");
        intent.putExtra("url", "/mobile/news/read.php?P=" + getPref("psession") + "&NEWS_ID=" + item.getQ_id());
        startActivity(intent);
    }

    @Override
    public void showError(String error) {
        listView.postDelayed(() -> listView.onRefreshComplete(), 300);
        super.showError(error);
        if (this.listView.getRefreshableView().getAdapter().getCount() <= 2) {
            img.setImageResource(R.mipmap.go_error);
            tv.setText(error);
            listView.setEmptyView(error_layout);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
