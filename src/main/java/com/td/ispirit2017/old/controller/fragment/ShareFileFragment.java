/*
 * Lists shared cabinet files with folder navigation through a FileCabinetPresenter. initData
 * requests the root listing, and the presenter answers through setFiles, showEmptyView or
 * showError. Tapping a folder that has content requests that folder's listing, and tapping a file
 * opens ReadFileActivity. parentSort, taken from the last non-empty listing, decides whether
 * navigateUp finishes the activity, reloads the root or loads another folder.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.old.model.bean.FileCabine;
import com.td.ispirit2017.old.controller.activity.ReadFileActivity;
import com.td.ispirit2017.old.controller.adapter.FileCabineAdapter;
import com.td.ispirit2017.old.presenter.FileCabinetPresenter;
import com.td.ispirit2017.util.ScreenUtils;

import java.util.List;

public class ShareFileFragment extends BaseFragment {


    @BindView(R.id.fragment_person_file_list)
    ListView mlistview;
    @BindView(R.id.fragment_person_file_note_data)
    LinearLayout datanull;
    @BindView(R.id.fragment_person_file_note_data_text)
    TextView textnull;
    @BindView(R.id.no_data)
    ImageView error_img;

    private List<FileCabine> files;
    private FileCabineAdapter adapter;
    private FileCabinetPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_file;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new FileCabinetPresenter(this);
        presenter.fetchShareFiles();
        adapter = new FileCabineAdapter(context, null);
        mlistview.setAdapter(adapter);
    }

    /**
     * files is set only by a non-empty setFiles, and position indexes it directly with no offset.
     */
    @OnItemClick(R.id.fragment_person_file_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //两种如果文件夹可以点开文件夹，
        // 如果是文件进入在线阅读
        if (files.get(position).getFile_type().equals("folder")) {

            //如果数据不为空
            if (files.get(position).getIs_file().equals("1")) {
                //这是交给presenter 去处理
                presenter.fetchShareFilesByFolder(files.get(position).getQ_id());
            } else {
                showEmptyFolderToast();
            }
        } else {
            Intent intent = new Intent(context, ReadFileActivity.class);
            String q_id = files.get(position).getQ_id();
            // manage_priv is set to false for every file opened from this list.
            intent.putExtra("manage_priv", false);
            intent.putExtra("q_id", q_id);
            startActivity(intent);
        }
    }

    private void showEmptyFolderToast() {
        String toastText = getString(R.string.folder_is_empty);
        LayoutInflater mInflater = activity.getLayoutInflater();
        View appView = mInflater.inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(appView);
        TextView toastinfo = (TextView) appView.findViewById(R.id.toastinfo);
        toastinfo.setTextColor(Color.WHITE);
        toastinfo.setText(toastText);
        float density = ScreenUtils.getDensity(context);
        // Places the toast across the top, 50 dp down, scaled by the screen density.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (50 * density));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showEmptyView() {
        datanull.setVisibility(View.VISIBLE);
        textnull.setText("无共享文件");
    }

    /**
     * Null or empty input shows the no-shared-files note but leaves files, parentSort and the
     * adapter's rows as they were. Otherwise parentSort comes from the first item, for example
     * "12", and the note is hidden.
     */
    public void setFiles(List<FileCabine> files) {
        if(files==null||files.size()<=0){
            datanull.setVisibility(View.VISIBLE);
            textnull.setText("无共享文件");
        }else {
            parentSort=files.get(0).getParent_sort();
            this.files=files;
            adapter.setData(files);
            datanull.setVisibility(View.GONE);
        }
    }

    /**
     * Stays "-1", which makes navigateUp finish the activity, until a non-empty listing replaces
     * it.
     */
    private String parentSort="-1";

    /**
     * 网盘导向上键
     */
    public void navigateUp() {
        // null or "-1" finishes the activity, "0" reloads the root, and any other value, such as
        // "12", is sent to fetchShareFilesByFolder as a folder id.
        if (parentSort == null || parentSort.equals("-1")) {
            if (activity != null) {
                activity.finish();
            }
        } else if (parentSort != null && parentSort.equals("0")) {
            //返回根目录
            presenter.fetchShareFiles();
        } else {
            presenter.fetchShareFilesByFolder(parentSort);
        }
    }

    public void reloadRoot() {
        presenter.fetchShareFiles();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Both recognised messages switch to the error image; any other message keeps the current
        // image. Every error shows the note with its text.
        if (error.equals("获取数据失败")) {
            error_img.setImageResource(R.mipmap.go_error);
        } else if (error.equals("网络断开连接，请联网后重试")) {
            error_img.setImageResource(R.mipmap.go_error);
        }
        datanull.setVisibility(View.VISIBLE);
        textnull.setText(error);
    }
}
