/*
 * Shows the public file cabinet as a browsable list. initView asks FileCabinetPresenter for every
 * public cabinet and shows a progress dialog, which setData and setNoData close when results come
 * back. Tapping a folder requests that folder's contents, and tapping a file opens
 * ReadFileActivity. The back control navigates by the parent_sort of the first listed item. The
 * list callbacks and the navigation clicks share the fileList field and the isNeedBack flag.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity;
import com.td.ispirit2017.old.controller.adapter.FileCabineAdapter;
import com.td.ispirit2017.old.model.bean.FileCabine;
import com.td.ispirit2017.old.model.presenter.FileCabinetPresenter;
import com.td.ispirit2017.util.DialogUtils;
import com.td.ispirit2017.util.ScreenUtils;

import java.util.List;

//公共文件柜，显示文件列表
public class PublicFileActivity extends BaseActivity {

    @BindView(R.id.public_file_list)
    ListView mListView;
    @BindView(R.id.public_file_data_null)
    LinearLayout ll;
    /**
     * Holds the last non-empty listing. An empty result does not overwrite it, so it still holds
     * the folder the user came from.
     */
    private List<FileCabine> fileList;
    private FileCabinetPresenter presenter;
    @BindView(R.id.go_back_layout)
    LinearLayout go_back_view;
    /**
     * True after an empty result. It tells the back control to redisplay fileList instead of
     * asking the presenter again.
     */
    private boolean isNeedBack = false;


    private int myposition;

    @Override
    public void initView() {
        presenter = new FileCabinetPresenter(this);
        presenter.getAllPublicFile();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DialogUtils.getInstance().showProgressDialog(this, "加载中...", false);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_public_file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the item and click handlers through
        // PublicFileActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    private String needQId;

    @OnItemClick(R.id.public_file_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        FileCabine fileItem = fileList.get(position);

        go_back_view.setTag(fileItem.getParent_sort());

        // Only the exact string "folder" counts as a folder; every other type opens the reader.
        if (fileItem.getFile_type().equals("folder")) {
            //文件夹
            needQId = fileList.get(position).getQ_id();
            presenter.getPublicFileByFolder(needQId);
        } else {
            //文件
            Intent intent = new Intent(this, ReadFileActivity.class);
            String manage_priv = fileList.get(position).getManage_priv();
            String q_id = fileList.get(position).getQ_id();
            intent.putExtra("q_id",q_id);
            // Boolean.valueOf gives true only for "true" in any letter case, so null or any other
            // text gives false.
            intent.putExtra("manage_priv",Boolean.valueOf(manage_priv));
            startActivity(intent);
        }

    }

    //请求成功
    public void setData(List<FileCabine> fileList) {
        DialogUtils.getInstance().dismissDialog();
        if (fileList == null || fileList.size() <= 0) {
            //请求失败  空数据
            ll.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            isNeedBack = true;
        } else {
            //请求成功
            isNeedBack = false;
            ll.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            this.fileList = fileList;
            FileCabineAdapter mAdapter = new FileCabineAdapter(this, this.fileList);
            // The back control's visibility depends only on the first item's parent_sort: an empty
            // value hides it and anything else shows it.
            if (TextUtils.isEmpty(fileList.get(0).getParent_sort())) {
                go_back_view.setVisibility(View.GONE);
            } else {
                go_back_view.setVisibility(View.VISIBLE);
            }
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Unlike the empty branch of setData, this shows the empty view without hiding the list or
     * changing isNeedBack.
     */
    public void setNoData() {
        ll.setVisibility(View.VISIBLE);
        DialogUtils.getInstance().dismissDialog();
    }

    public void showtoast() {
        String folder_is_empty = getString(R.string.folder_is_empty);
        View toastRoot = this.getLayoutInflater().inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(toastRoot);
        TextView tv = (TextView) toastRoot.findViewById(R.id.toastinfo);
        tv.setTextColor(Color.WHITE);
        tv.setText(folder_is_empty);
        // The vertical offset is 50 density-independent pixels converted to pixels, for example
        // 100 on a screen of density 2.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (50 * ScreenUtils.getDensity(this)));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @OnClick({R.id.go_back_layout, R.id.public_file_root_directory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // After an empty result, fileList is redisplayed; if nothing has loaded yet it is null
            // and the empty view stays. A parent_sort of "0" reloads the full cabinet list. Any
            // other value requests the folder with that id.
            case R.id.go_back_layout:
                //返回上级目录
                if (isNeedBack) {
                    //空文件夹，重新显示其所在目录
                    setData(fileList);
                } else if ("0".equals(fileList.get(0).getParent_sort())) {
                    //所有公共柜
                    presenter.getAllPublicFile();
                } else {
                    //文件夹
                    presenter.getPublicFileByFolder(fileList.get(0).getParent_sort());
                }

                break;
            case R.id.public_file_root_directory:
                //根目录
                presenter.getAllPublicFile();
                break;
        }
    }
}
