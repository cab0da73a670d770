/*
 * Lists the user's personal file cabinet and lets them walk into folders, open files and step back
 * up. A FileCabinetPresenter loads the root or a folder's contents, and showFiles, showEmptyView
 * and showError take the outcome. parentSort records where goBack should go: the activity closes
 * at "-1", the root reloads at "0", and any other value is fetched as a folder id.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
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

public class PersonFileFragment extends BaseFragment {

    @BindView(R.id.fragment_person_file_list)
    ListView mlistview;

    @BindView(R.id.fragment_person_file_note_data)
    LinearLayout datanull;

    @BindView(R.id.no_data)
    ImageView error_img;

    @BindView(R.id.fragment_person_file_note_data_text)
    TextView textnull;

    private FileCabinetPresenter presenter;
    private FileCabineAdapter adapter;
    /**
     * Entries currently listed; stays null until a non-empty result arrives, and onItemClick
     * indexes into it directly.
     */
    private List<FileCabine> files;

    /**
     * Starts at "-1" so that going back before anything loads closes the activity; showFiles
     * overwrites it with the first entry's parent_sort.
     */
    private String parentSort = "-1";

    @Override
    public void initData(Bundle savedInstanceState) {

        this.presenter = new FileCabinetPresenter(PersonFileFragment.this);
        this.presenter.fetchPersonFiles();
        this.adapter = new FileCabineAdapter(context, null);
        mlistview.setAdapter(adapter);
    }

    /**
     * An empty or null list only shows the placeholder; files, parentSort and the adapter keep the
     * previous folder's data.
     */
    public void showFiles(List<FileCabine> files) {
        if (files != null && files.size() > 0) {
            parentSort = files.get(0).getParent_sort();
            this.files = files;
            adapter.setData(files);
            datanull.setVisibility(View.GONE);
        } else {
            datanull.setVisibility(View.VISIBLE);
            textnull.setText("无个人文件");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_file;
    }

    /**
     * A folder whose is_file is "1" stores its parent_sort and has its contents fetched, while any
     * other folder only shows an empty-folder toast. Non-folder entries open the reader with their
     * q_id and management rights.
     */
    @OnItemClick(R.id.fragment_person_file_list)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (files.get(i).getFile_type().equals("folder")) {
            if(files.get(i).getIs_file().equals("1")){
                parentSort = files.get(i).getParent_sort();
                presenter.fetchPersonFilesByFolder(files.get(i).getQ_id());
            }else {
                showEmptyFolderToast();
            }
        } else {
            Intent intent = new Intent(context, ReadFileActivity.class);
            intent.putExtra("q_id", files.get(i).getQ_id());
            intent.putExtra("manage_priv", true);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    /**
     * Offsets the toast 50 dp from the top using the screen density: density 3 gives 150 px.
     */
    private void showEmptyFolderToast(){

        String toastText = getString(R.string.folder_is_empty);
        View toastView = activity.getLayoutInflater().inflate(R.layout.dialog_email_show_toast, null);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(toastView);
        TextView toastTv = (TextView) toastView.findViewById(R.id.toastinfo);
        toastTv.setTextColor(Color.WHITE);
        toastTv.setText(toastText);

        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) (ScreenUtils.getDensity(context) * 50));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    public void reloadRoot(){
        presenter.fetchPersonFiles();
    }
    public void showEmptyView() {
        datanull.setVisibility(View.VISIBLE);
        textnull.setText("无个人文件");
    }

    /**
     * For example, a parentSort of "12" fetches folder 12, while "0" reloads the root listing.
     */
    public void goBack(){
        if (parentSort == null||parentSort.equals("-1")) {
            activity.finish();
        } else if (parentSort != null && parentSort.equals("0")) {
            presenter.fetchPersonFiles();
        } else
            presenter.fetchPersonFilesByFolder(parentSort);
    }

    /**
     * Two specific messages set the error image, and any other message keeps the current image. In
     * every case the placeholder shows the error text.
     */
    @Override
    public void showError(String error) {
        super.showError(error);

        if(error.equals("获取数据失败")){
            error_img.setImageResource(R.mipmap.go_error);
        }else if(error.equals("网络断开连接，请联网后重试")){
            error_img.setImageResource(R.mipmap.go_error);
        }
        datanull.setVisibility(View.VISIBLE);
        textnull.setText(error);
    }
}
