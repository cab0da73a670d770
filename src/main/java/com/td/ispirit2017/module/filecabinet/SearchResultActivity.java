/*
 * Searches the public file cabinet by text and lets the user browse into folders among the
 * results. A submitted query goes to the presenter, and showResults takes each returned list. A
 * list whose first row has no last_sort counts as fresh search results, and their now_sort values
 * are recorded in sortHistory. Any other list is treated as a folder level and shows the back
 * button. goUp uses sortHistory to decide whether going back reruns the search or loads the parent
 * folder.
 */
package com.td.ispirit2017.module.filecabinet;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.td.ispirit2017.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.List;

public class SearchResultActivity extends BaseWaterMarkActivity implements SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.r_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.go_back_layout)
    View go_back;
    PublicFileSearchResultAdapter resultAdapter;
    FileCabinetPresenter presenter;

    /**
     * The list currently shown. Row clicks and goUp read it, so showResults replaces it together
     * with the adapter data.
     */
    List<FileCabine> fileList;
    /**
     * Comma-wrapped now_sort values of the latest search results. goUp uses them to tell when the
     * next step up leaves folder browsing.
     */
    String sortHistory = "";

    @Override
    protected void initViews() {
        initSearchView();
        styleSearchIcons();

        mSearchView.setOnQueryTextListener(this);
        presenter = new FileCabinetPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(SearchResultActivity.this, LinearLayoutManager.VERTICAL));
        resultAdapter = new PublicFileSearchResultAdapter(R.layout.item_filecabine, fileList);
        mRecyclerView.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(this);
    }

    /**
     * 去掉底部红色的下划线
     */
    private void initSearchView() {
        try {
            // mSearchPlate and mCursorDrawableRes are private framework fields reached by
            // reflection. If either lookup fails, the exception is printed and all styling after
            // that point is skipped.
            Field mSearchPlate = mSearchView.getClass().getDeclaredField("mSearchPlate");
            mSearchPlate.setAccessible(true);
            View searchPlateView = (View) mSearchPlate.get(mSearchView);
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
            SearchView.SearchAutoComplete mSearchSrcTextView = (SearchView.SearchAutoComplete)
                    mSearchView.findViewById(R.id.search_src_text);
            mSearchSrcTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mSearchSrcTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mSearchSrcTextView.setHintTextColor(ContextCompat.getColor(this, R.color.error_item_color));

            //设置光标
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(mSearchSrcTextView, R.drawable.cursor_color);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void styleSearchIcons() {
        ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        // The close button's layout params are replaced so it fills the row height and centers
        // vertically. LayoutParams margins are in pixels, so the -25 right margin is not scaled
        // with screen density.
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLp.gravity = Gravity.CENTER_VERTICAL;
        imageLp.rightMargin = -25;
        closeButton.setLayoutParams(imageLp);

        closeButton.setImageResource(R.mipmap.text_del);

        ImageView searchIcon = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);

        searchIcon.setImageResource(R.mipmap.icon_sssss);//set new icon for SearchView
        LinearLayout.LayoutParams searchIconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        searchIconLp.gravity = Gravity.CENTER_VERTICAL;
        searchIcon.setLayoutParams(searchIconLp);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @OnClick(2131296598)
    @Override
    public void back(View v) {
        super.back(v);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        presenter.searchFiles(query);

        // Returning false marks the query as unhandled, so SearchView still performs its default
        // submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone starts no search; only a submit does.
        return false;
    }

    /**
     * A null or empty list skips the bookkeeping, so sortHistory and the back button keep their
     * state. The adapter and fileList still receive that list.
     */
    public void showResults(List<FileCabine> files) {
        if (files != null && files.size() > 0) {
            if (files.get(0).getLast_sort() == null) {
                //第一次搜索
                go_back.setVisibility(View.GONE);
                sortHistory = ",";
                for (FileCabine fileCabine : files) {
                    // sortHistory is reset for each search and wrapped in commas. For example,
                    // now_sort values 3 and 7 give ",3,7,".
                    sortHistory = sortHistory + fileCabine.getNow_sort() + ",";
                }
            } else {
                // A non-null last_sort marks a folder level opened from the results.
                go_back.setVisibility(View.VISIBLE);

            }


        }
        this.fileList = files;
        resultAdapter.setNewData(files);


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Folder rows load their contents through the paged fetch. Other rows open
        // ReadFileActivity, where manage_priv becomes true only for the text "true".
        if (fileList.get(position).getFile_type().equals("folder")) {

            String q_id = fileList.get(position).getQ_id();
            presenter.fetchPublicFilesByFolderPage(q_id);
        } else {

            Intent intent = new Intent(this, ReadFileActivity.class);
            String manage_priv = fileList.get(position).getManage_priv();
            intent.putExtra("q_id", fileList.get(position).getQ_id());
            intent.putExtra("manage_priv", Boolean.valueOf(manage_priv));
            startActivity(intent);
        }
    }

    @OnClick(R.id.go_back_layout)
    public void goUp() {
        // Any exception while going up is printed, and the screen stays as it is.
        try {
            if (fileList != null && fileList.size() > 0) {
                // If the first row's last_sort appears in the comma-joined history, going back
                // returns to search level and the current query runs again. The test matches
                // whole comma-separated values only.
                if (sortHistory.contains("," + fileList.get(0).getLast_sort() + ",")) {
                    presenter.searchFiles(mSearchView.getQuery().toString());


                } else {
                    // Otherwise the parent folder of the first row is loaded, which moves one
                    // level up.
                    presenter.fetchPublicFilesByFolderPage(fileList.get(0).getParent_sort());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same top-of-screen custom toast as PublicFileSearchActivity, offset 50 dp from the
     * top. At density 2.0 that offset is 100 pixels.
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

    /**
     * Dismisses the progress dialog before the short no-results toast and leaves the current list
     * on screen.
     */
    public void showNoSearchResult() {
        ProgressDialogHelper.getInstance().dismissProgress();
        ToastUtils.showShortToast("无搜索结果");
    }
}
