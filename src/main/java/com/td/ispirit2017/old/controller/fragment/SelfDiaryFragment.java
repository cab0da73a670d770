/*
 * Shows the user's own work diaries in a pull-to-refresh list fed by a DiaryPresenter created with
 * the "self" scope. initData builds the list, adapter and presenter and raises a progress dialog,
 * and each onResume requests the first page, which arrives in setDiaries. Pulling down sends the
 * cursor and newest q_id, and the answer arrives in prependDiaries. Pulling up sends the loaded
 * count, and the answer arrives in appendDiaries. The diaries field is both what the adapter shows
 * and what clicks index into, so each callback reassigns or extends it before adapter.setData.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.td.ispirit2017.model.entity.WorkDiary;
import com.td.ispirit2017.old.controller.activity.ReadDiaryActivity;
import com.td.ispirit2017.old.controller.adapter.WorkDiaryAdapter;
import com.td.ispirit2017.old.presenter.DiaryPresenter;
import com.td.ispirit2017.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class SelfDiaryFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.plv)
    PullToRefreshListView plv;
    @BindView(R.id.error_img)
    ImageView error_img;
    @BindView(R.id.error_content)
    TextView error_content;
    @BindView(R.id.no_data_layout)
    View error_layout;
    private List<WorkDiary> diaries;
    private WorkDiaryAdapter adapter;
    private DiaryPresenter presenter;

    /**
     * Stored by setDiaries and by a non-null prependDiaries reply, and sent back on the next
     * pull-down; appendDiaries leaves it unchanged.
     */
    private String cursor; //游标，刷新用

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plv;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        diaries = new ArrayList<>();

        // BOTH enables the header pull, which asks for newer diaries, and the footer pull, which
        // asks for older ones.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        plv.setOnRefreshListener(this);

        adapter = new WorkDiaryAdapter(context, diaries, true);
        presenter = new DiaryPresenter(this, "self");

        plv.setAdapter(adapter);
        plv.setOnItemClickListener(this);

        ILoadingLayout startLabels = plv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = plv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多邮件...");
        endLabels.setRefreshingLabel("正在载入...");
        // 释放位置的显示
        endLabels.setReleaseLabel("放开加载...");
        // Only setDiaries dismisses this dialog; the append and prepend callbacks do not.
        ProgressDialogHelper.getInstance().showProgress(context, "加载中", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.requestMyDiaries();
    }

    /**
     * On null or empty input it shows the no-data layout as the empty view and disables both
     * pulls, then returns before storing the cursor or calling onRefreshComplete. Otherwise it
     * re-enables both pulls, which an earlier empty or error state may have turned off, and
     * replaces the shown list.
     */
    public void setDiaries(List<WorkDiary> diaries, String cursor) {
        ProgressDialogHelper.getInstance().dismissProgress();
        if (diaries == null || diaries.size() == 0) {
            error_content.setText("无日志");
            error_img.setImageResource(R.mipmap.no_data);
            plv.setEmptyView(error_layout);
            plv.setMode(PullToRefreshBase.Mode.DISABLED);
            return;
        }
        this.cursor = cursor;
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        this.diaries = diaries;
        // 刷新完成
        plv.onRefreshComplete();
        adapter.setData(this.diaries);
    }

    /**
     * A null reply only ends the footer animation. An empty list still shows the zero-count toast
     * and leaves the rows unchanged.
     */
    public void appendDiaries(List<WorkDiary> diaries) {
        if (diaries == null) {
            plv.onRefreshComplete();
            return;
        }
        showRefreshToast(diaries.size());
        this.diaries.addAll(diaries);
        adapter.setData(this.diaries);
        plv.onRefreshComplete();
    }

    /**
     * The current diaries are appended onto the given list, which is then kept, so the newer items
     * come first. For example, 3 new and 20 shown gives 23. The given list is modified in place.
     */
    public void prependDiaries(List<WorkDiary> diaries, String cursor) {
        if (diaries == null) {
            plv.onRefreshComplete();
            return;
        }
        showRefreshToast(diaries.size());
        this.cursor = cursor;
        diaries.addAll(this.diaries);
        this.diaries = diaries;
        adapter.setData(diaries);
        plv.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (diaries == null) {
            return;
        }
        // Row position n is read as diaries index n - 1, so position 1 opens the first diary;
        // positions past the last diary do nothing.
        if (position - 1 >= diaries.size()) {
            return;
        }
        String q_id = String.valueOf(diaries.get(position - 1).getQ_id());
        // ReadDiaryActivity receives the clicked diary's reply flag, id as a string, subject and
        // date, plus the fixed type "diary".
        Intent intent = new Intent(context, ReadDiaryActivity.class);
        intent.putExtra("read_flag", diaries.get(position - 1).getReply_flag());
        intent.putExtra("ftype", "diary");
        intent.putExtra("q_id", q_id);
        intent.putExtra("diary_title", diaries.get(position - 1).getSubject());
        intent.putExtra("diary_date", diaries.get(position - 1).getDia_time());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded there is no newest q_id to send, so no request is made.
        if (diaries != null && diaries.size() > 0) {
            presenter.requestMyNewDiaries(cursor, diaries.get(0).getQ_id());
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (diaries != null) {
            // The loaded count is the offset; for example, 20 shown diaries calls
            // requestMyMoreDiaries(20).
            presenter.requestMyMoreDiaries(diaries.size());
        }
    }

    /**
     * 显示提示消息
     *
     * @param count 刷新数量
     */

    public void showRefreshToast(int count) {
        if (!isAdded()) {
            return;
        }
        if (context != null && activity != null) {
            float density = context.getResources().getDisplayMetrics().density;
            LayoutInflater mInflater = activity.getLayoutInflater();
            View appView = mInflater.inflate(R.layout.dialog_email_show_toast, null);
            Toast toast = new Toast(getActivity());
            toast.setView(appView);
            TextView toastinfo = (TextView) appView.findViewById(R.id.toastinfo);
            // A zero count also ends the pull animation here; for a positive count the caller ends
            // it. For example, 3 shows "3条新的日志".
            if (count == 0) {
                plv.onRefreshComplete();
                toastinfo.setText("没有新的日志");
                toastinfo.setTextColor(Color.WHITE);
                // Spans the width near the top, 50 dp down, which is 100 px at density 2.
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,
                        0, (int) (50 * density));
                toast.show();
            } else {
                toastinfo.setText(String.valueOf(count) + "条新的日志");
                toastinfo.setTextColor(Color.WHITE);
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,
                        0, (int) (50 * density));
                toast.show();
            }
        }
    }

    @Override
    public void showError(final String error) {
        // Ends the refresh animation 300 ms later on the list's queue instead of at once.
        plv.postDelayed(new Runnable() {
            @Override
            public void run() {
                plv.onRefreshComplete();
            }
        }, 300);
        super.showError(error);
        // A count of at most two is treated as no diaries shown. Only then are the error image and
        // text swapped in and both pulls disabled.
        if (plv.getRefreshableView().getAdapter().getCount() <= 2) {
            //第一次进入列表发生错误的时候，没有数据
            error_img.setImageResource(R.mipmap.go_error);
            error_content.setText(error);
            plv.setEmptyView(error_layout);
            plv.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
