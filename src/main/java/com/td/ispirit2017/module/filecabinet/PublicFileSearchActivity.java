/*
 * Browses the public file cabinet one level at a time. initViews asks the presenter for the
 * top-level public list, and showFiles puts each non-empty list into the recycler view or shows
 * the empty layout instead. Tapping a folder row asks the presenter for that folder's contents,
 * and tapping any other row opens ReadFileActivity with the row's q_id. The field fileCabines
 * holds the list on screen, and both row clicks and the back button read it, so it must match the
 * adapter's data. The root, back and search buttons share one click handler.
 */
package com.td.ispirit2017.module.filecabinet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.old.model.bean.FileCabine;
import com.td.ispirit2017.old.controller.activity.ReadFileActivity;
import com.td.ispirit2017.old.presenter.FileCabinetPresenter;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.SystemUtils;

import java.util.List;

public class PublicFileSearchActivity extends BaseWaterMarkActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.public_file_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.public_file_data_null)
    LinearLayout ll;
    @BindView(R.id.go_back_layout)
    LinearLayout go_back_view;

    PublicFileSearchResultAdapter adapter;

    /**
     * The list currently shown. It is replaced only when showFiles gets a non-empty list, so after
     * an empty result it still holds the last level that was displayed.
     */
    private List<FileCabine> fileCabines;

    private FileCabinetPresenter presenter;


    @Override
    protected void initViews() {
        presenter = new FileCabinetPresenter(this);
        presenter.fetchAllPublicFiles();
        // ScrollSafeLayoutManager stops an IndexOutOfBoundsException thrown during layout from
        // ending the activity. The list is vertical and not reversed.
        mRecyclerView.setLayoutManager(new ScrollSafeLayoutManager(PublicFileSearchActivity.this, LinearLayoutManager.VERTICAL,false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(PublicFileSearchActivity.this, LinearLayoutManager.VERTICAL));
        // The adapter starts with whatever fileCabines holds at this point, and later lists reach
        // it through setNewData in showFiles.
        adapter = new PublicFileSearchResultAdapter(R.layout.item_filecabine, fileCabines);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @OnClick(R.id.back)
    @Override
    public void back(View v) {
        super.back(v);
    }


    public void showFiles(List<FileCabine> files) {
        // The progress dialog is dismissed on both branches, so a finished load never leaves it
        // showing.
        ProgressDialogHelper.getInstance().dismissProgress();
        if (files != null && files.size() > 0) {
            fileCabines = files;
            ll.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Only the first row's parent_sort is checked. An empty value hides the back button,
            // and any other value, including "0", shows it.
            if (TextUtils.isEmpty(fileCabines.get(0).getParent_sort())) {
                go_back_view.setVisibility(View.GONE);
            } else {
                go_back_view.setVisibility(View.VISIBLE);
            }
            adapter.setNewData(files);

        } else {
            // fileCabines is left untouched here, and the back handler relies on that to restore
            // the previous level.
            ll.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }


    }

    /**
     * Unlike showFiles, this shows the empty layout without hiding the recycler view, so the
     * list's visibility stays as it was.
     */
    public void showEmptyView() {
        ll.setVisibility(View.VISIBLE);
        ProgressDialogHelper.getInstance().dismissProgress();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The size check rejects a click position that does not fit the stored list. Any
            // exception thrown in this branch is caught and only printed.
            if (fileCabines != null && fileCabines.size() > 0 && position < fileCabines.size()) {
                FileCabine fileCabine = fileCabines.get(position);
                go_back_view.setTag(fileCabine.getParent_sort());
                if (fileCabine.getFile_type().equals("folder")) {

                    String q_id = fileCabines.get(position).getQ_id();

                    presenter.fetchPublicFilesByFolder(q_id);

                } else {

                    Intent intent = new Intent(this, ReadFileActivity.class);
                    String manage_priv = fileCabines.get(position).getManage_priv();
                    intent.putExtra("q_id", fileCabines.get(position).getQ_id());
                    // Boolean.valueOf yields true only when manage_priv is "true", ignoring case.
                    // Null or any other text, such as "1", gives false.
                    intent.putExtra("manage_priv", Boolean.valueOf(manage_priv));
                    startActivity(intent);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_file1;
    }

    @OnClick({R.id.public_file_root_directory, R.id.search, R.id.go_back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back_layout:
                // Back is only visible after a non-empty list was shown, so index 0 exists. A
                // parent_sort of "0" leads to the full public list instead of a folder fetch.
                // After an empty folder, the level that holds it is shown again.
                if (mRecyclerView.getVisibility() != View.VISIBLE) {
                    showFiles(fileCabines);
                } else if ("0".equals(fileCabines.get(0).getParent_sort())) {

                    presenter.fetchAllPublicFiles();
                } else {
                    presenter.fetchPublicFilesByFolder(fileCabines.get(0).getParent_sort());
                }
                break;
            case R.id.public_file_root_directory:

                presenter.fetchAllPublicFiles();
                break;
            case R.id.search:
                // Search opens SearchResultActivity, which creates its own presenter for queries.
                SystemUtils.startActivity(this, SearchResultActivity.class);
                break;

        }
    }

    /**
     * Shows a short custom toast stretched across the top of the screen, 50 dp below the top edge.
     * The dp value is multiplied by the density, so density 3.0 gives an offset of 150 pixels.
     */
    public void showFolderEmptyToast() {

        String message = getString(R.string.folder_is_empty);
        View view = getLayoutInflater().inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        TextView toastInfo = (TextView) view.findViewById(R.id.toastinfo);
        toastInfo.setTextColor(Color.WHITE);
        toastInfo.setText(message);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, (int) (50 * ScreenUtils.getDensity(this)));

        toast.setDuration(Toast.LENGTH_SHORT);


        toast.show();
    }

    static class ScrollSafeLayoutManager extends LinearLayoutManager {

        public ScrollSafeLayoutManager(Context context, int orientation, boolean b) {
            super(context, orientation, b);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException from the normal layout pass is printed and swallowed,
            // so the pass ends early instead of crashing the screen.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


}
