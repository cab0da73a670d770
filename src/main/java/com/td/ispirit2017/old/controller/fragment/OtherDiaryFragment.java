/*
 * Shows a searchable, pull-to-refresh list of other people's work diaries and opens one on tap. A
 * DiaryPresenter built with the "other" tag loads the data. The public methods showSearchResult,
 * prependDiaries, appendDiaries and showError take loaded results and errors, replace or merge the
 * shared diaries list, and push it to the adapter. Pulling down asks for entries newer than the
 * first diary, and pulling up asks for more from the current count. Each edit of the search box
 * restarts the list with the typed text.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.model.entity.WorkDiary;
import com.td.ispirit2017.old.controller.activity.ReadDiaryActivity;
import com.td.ispirit2017.old.controller.adapter.WorkDiaryAdapter;
import com.td.ispirit2017.old.presenter.DiaryPresenter;
import com.td.ispirit2017.util.ProgressDialogHelper;

import java.util.List;

/**
 * 他人日志
 */

public class OtherDiaryFragment extends BaseFragment implements TextWatcher,AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Pull-to-refresh list whose mode is switched between BOTH and DISABLED as results arrive or
     * fail.
     */
    @BindView(R.id.plv)
    PullToRefreshListView listView;

    /**
     * Used as the list's empty view for both the no-data state and the error state; the image and
     * text below are swapped to tell them apart.
     */
    @BindView(R.id.no_data_layout)
    View error_layout;

    @BindView(R.id.error_img)
    ImageView error_img;

    @BindView(R.id.error_content)
    TextView error_content;

    private DiaryPresenter presenter;
    private WorkDiaryAdapter adapter;
    /**
     * Rows currently shown, in display order; null until the first result. The pull handlers read
     * its first item and its size, and the merge methods rebuild it.
     */
    private List<WorkDiary> diaries;


    @BindView(R.id.fragment_inbox_et)
    EditText mSearchView;
    /**
     * Keyword from the last non-empty search result or prepend; it is sent again on pull-down so
     * new entries follow the same filter.
     */
    private String searchKeyword;

    /**
     * Registers the text watcher and list listeners, then shows a blocking progress dialog and
     * requests the unfiltered list with a null keyword; showSearchResult dismisses that dialog.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mSearchView.setVisibility( View.VISIBLE);
        mSearchView.addTextChangedListener(this);
        this.presenter = new DiaryPresenter(OtherDiaryFragment.this, "other");
        this.adapter = new WorkDiaryAdapter(context, null, false);
        this.listView.setAdapter(adapter);
        // BOTH turns on pull-down for newer entries and pull-up for older ones.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.setOnRefreshListener(this);
        this.listView.setOnItemClickListener(OtherDiaryFragment.this);
        //下拉刷新
        ILoadingLayout startLabels = this.listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("放开刷新...");

        //上拉加载
        ILoadingLayout endLabels = this.listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多邮件...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");
        ProgressDialogHelper.getInstance().showProgress(context, "加载中...", false);
        this.presenter.requestOtherDiaries(null);
    }

    /**
     * With no diaries, the list shows the no-data layout and refresh is turned off, so an empty
     * search cannot be pulled; the keyword is left unchanged in that case. Otherwise refresh is
     * turned back on and any running refresh indicator stops.
     */
    public void showSearchResult(List<WorkDiary> diaries, String searchKeyword){
        if (diaries == null||diaries.size() == 0) {
            error_content.setText("无日志");
            error_img.setImageResource(R.mipmap.no_data);
            listView.setEmptyView(error_layout);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            this.diaries = diaries;
        }else {
            this.searchKeyword = searchKeyword;
            this.diaries = diaries;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.onRefreshComplete();
        }
        this.adapter.setData(this.diaries);
        ProgressDialogHelper.getInstance().dismissProgress();
    }
    /**
     * Expects diaries to be non-null already, since it adds onto that list. The toast reports how
     * many were loaded, and a count of zero ends the refresh there too.
     */
    public void appendDiaries(List<WorkDiary> diaries) {

        showNewCountToast(diaries.size());

        this.diaries.addAll(diaries);
        this.listView.onRefreshComplete();
        adapter.setData(this.diaries);
    }

    /**
     * Adds the current rows after the incoming ones and keeps the incoming list, so newer entries
     * come first: new [C] with current [A, B] becomes [C, A, B]. The caller's list is changed in
     * place.
     */
    public void prependDiaries(List<WorkDiary> diaries, String searchKeyword) {

        showNewCountToast(diaries.size());

        this.searchKeyword = searchKeyword;
        diaries.addAll(this.diaries);
        this.diaries = diaries;
        this.listView.onRefreshComplete();
        adapter.setData(diaries);
    }

    /**
     * Asks for entries newer than the top diary, identified by its q_id, under the current
     * keyword; with no rows nothing is requested.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (diaries != null && diaries.size() > 0) {
            presenter.requestOtherNewDiaries(searchKeyword,diaries.get(0).getQ_id());
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Uses the row count as the paging offset: with 20 diaries shown, the request starts at
        // 20.
        if (diaries != null) {
            this.presenter.requestOtherMoreDiaries(diaries.size());
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        mSearchView.clearFocus();
    }

    /**
     * Returns early when the fragment is detached or has no context or activity, because inflating
     * and showing the toast need them. The toast sits 50 dp below the top: on a density-2 screen
     * that is 100 px.
     */
    public void showNewCountToast(int count) {

        if (!isAdded()) {
            return;
        }
        if (context == null || activity == null) {
            return;
        }

        float pixelsMultiplier = context.getResources().getDisplayMetrics().density;
        View toastView = activity.getLayoutInflater().inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(activity);
        toast.setView(toastView);
        TextView toastTv = (TextView) toastView.findViewById(R.id.toastinfo);
        // A zero count also ends the refresh animation at once.
        if (count == 0) {
            listView.onRefreshComplete();

            toastTv.setText("没有新的日志");
            toastTv.setTextColor(Color.WHITE);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (50 * pixelsMultiplier));
            toast.show();

        } else {

            toastTv.setText(String.valueOf(count) + "条新的日志");
            toastTv.setTextColor(Color.WHITE);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (50 * pixelsMultiplier));
            toast.show();

        }
    }

    /**
     * Position i is treated as one past the diary index, so position 1 opens diaries.get(0). The
     * reader opens in share mode with the diary's id, reply flag and subject.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (diaries == null) {
            return;
        }

        if (diaries.size() < i) {
            return;
        }

        String diaryId = diaries.get(i - 1).getQ_id() + "";

        Intent intent = new Intent(context, ReadDiaryActivity.class);
        intent.putExtra("ftype", "share");
        intent.putExtra("q_id", diaryId);
        intent.putExtra("read_flag",diaries.get(i-1).getReply_flag());
        intent.putExtra("diary_title",diaries.get(i-1).getSubject());
        startActivity(intent);
    }

    private void stopRefreshing(){
        listView.onRefreshComplete();
    }
    @Override
    public void showError(String error) {
        listView.postDelayed(()->stopRefreshing(),300);
        super.showError(error);
        // When the wrapped list's adapter reports two or fewer rows, the error image and message
        // replace the list and pulling is turned off; with more rows the shown diaries stay and
        // only the base error handling runs.
        if (this.listView.getRefreshableView().getAdapter().getCount() <= 2) {
            error_img.setImageResource(R.mipmap.go_error);
            error_content.setText(error);
            listView.setEmptyView(error_layout);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_plv;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Each edit re-requests the whole list filtered by the current text, so typing three letters
     * sends three requests.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        presenter.requestOtherDiaries(mSearchView.getText().toString());
    }
}
