/*
 * Screen that lists the files in the attachments directory and lets the user open, rename or
 * delete one. loadFiles fetches the list into files and hands it to the adapter. Tapping a row
 * saves its name and path and shows an action menu. A single onClick handles both the menu choice
 * and the rename dialog's confirm button, which it tells apart by the which value. The confirm
 * step therefore depends on nameInput and fileExtension, which the rename menu choice sets first.
 */
package com.td.ispirit2017.module.filemanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileManagerActivity extends BaseWaterMarkActivity implements DialogInterface.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.file_manager_recycler)
    RecyclerView rvFileList;

    @BindView(R.id.datanull)
    LinearLayout llNoData;

    private FileManagerAdapter adapter;

    /**
     * onItemClick reads the row at the adapter position from this list, so it must be the list
     * last given to the adapter.
     */
    private List<FileInfo> files;

    /**
     * Set from the tapped row; the rename branch later overwrites it with the new full name.
     */
    private String fileName;
    private EditText nameInput = null;
    private String fileExtension;
    private String filePath;

    /**
     * Order matters: setItems reports the tapped index, and onClick treats 0 as open, 1 as rename
     * and 2 as delete.
     */
    private final String[] menuItems = {"打开文件", "重命名", "删除文件"};


    @Override
    public void initViews() {
        rvFileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFileList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Starts with no data. loadFiles fills it.
        adapter = new FileManagerAdapter(null, R.layout.item_file_list);
        adapter.setOnItemClickListener(this);
        rvFileList.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(this::onNavigationClick);

        loadFiles();
    }

    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * If listing throws, files keeps its previous value, so the retry dialog appears only when no
     * list was ever loaded or the call returned null. Confirming that dialog runs this method
     * again through reloadFiles.
     */
    public void loadFiles() {
            try {
                files = FileNameUtil.listFileInfos(AppDirectories.attachmentsDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (files == null) {
                new DialogHelper().showConfirmDialog(this, "文件读取错误,确定重新加载", "警告", this::reloadFiles, FileManagerActivity::dismissDialog);
                return;
            }
            // An empty list swaps the recycler for the no-data view and is not handed to the
            // adapter.
            if (files.size() <= 0) {
                llNoData.setVisibility(View.VISIBLE);
                rvFileList.setVisibility(View.GONE);
            } else {
                adapter.setNewData(files);
            }
    }

    private static void dismissDialog(DialogInterface d, int id) {
        d.dismiss();
    }

    private void reloadFiles(DialogInterface d, int id) {
        loadFiles();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is DialogInterface.BUTTON_POSITIVE, sent by the rename dialog's confirm button.
            // Menu indexes are never negative, so the two sources cannot clash.
            case -1:
                // 确认重命名的操作
                /* getText() 所输入的 名称*/
                if (fileName.equals(nameInput.getText().toString() + fileExtension)) {
                    ToastUtils.showToast("未修改文件名称", 1000);
                    return;
                }
                // From here on, fileName is the new full name; for example, input report2 with the
                // kept extension .docx gives report2.docx.
                fileName = nameInput.getText().toString() + fileExtension;
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    ToastUtils.showToast("文件名不能为空", 1000);
                    return;
                }
                if (nameInput.getText().toString().length() > 30) {
                    ToastUtils.showToast("文件名太长", 1000);
                    return;
                }
                // Create a Pattern object
                Pattern r = Pattern.compile("[?|!|=|(|)|#|%|&||/]");
                // Now create matcher object.
                Matcher m = r.matcher(fileName);
                // The pattern is one character class, so a single ?, !, =, (, ), #, %, &, / or |
                // anywhere in the name rejects it.
                if (m.find()) {
                    ToastUtils.showToast("文件名不能含有特殊字符", 1000);
                    return;
                }

                File newName = null;
                try {
                    File file = new File(filePath);
                    // A file whose parent path contains the attachments directory is renamed into
                    // that directory under the normalized name. Any other file stays in its own
                    // folder under the name as typed.
                    if (file.getParent().contains(AppDirectories.attachmentsDir)) {
                        newName = new File(AppDirectories.attachmentsDir + "/" +
                                FileNameUtil.normalizeFileName(fileName));
                    } else {
                        newName = new File(new File(filePath).getParent() + "/" + fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("修改失败", 1000);
                    return;
                }
                if (newName == null) {
                    return;
                }
                // An existing target is refused before renameTo is tried, and a false result from
                // renameTo is only toasted, with no reload.
                if (newName.exists()) {
                    ToastUtils.showToast("已有同名文件", 1000);
                    return;
                } else {
                    if (new File(filePath).renameTo(newName)) {
                        ToastUtils.showToast("修改成功", 1000);
                        loadFiles();
                    } else {
                        ToastUtils.showToast("修改失败", 1000);
                    }
                }
                break;
            case 0:// 打开文件的操作
                // Any exception while building or starting the open intent is logged and toasted.
                try {
                    // The path is rebuilt from the attachments directory and the stored name
                    // passed through normalizeFileName; filePath is not used.
                    String filepath = AppDirectories.attachmentsDir + "/" + FileNameUtil.normalizeFileName(fileName);

                    Intent openIntent = null;
                    openIntent = FileNameUtil.createOpenFileIntent(filepath);
                    if (openIntent == null) {
                        ToastUtils.showToast("无法打开该文件", 1000);
                    } else {
                        startActivity(openIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("无法打开该文件", 1000);
                }
                break;
            case 1:// 重命名的操作
                nameInput = new EditText(this);
                // Drops everything up to and including the first -@-, so abc-@-report.docx becomes
                // report.docx.
                if (fileName.contains("-@-")) {
                    fileName = fileName.substring(fileName.indexOf("-@-") + 3, fileName.length());
                }
                // 没有扩展名时整个名称都可编辑
                int dotIndex = fileName.lastIndexOf(".");
                // With no dot, as in README, dotIndex becomes 6, so the extension is empty and the
                // whole name is editable.
                if (dotIndex < 0) {
                    dotIndex = fileName.length();
                }
                fileExtension = fileName.substring(dotIndex, fileName.length());
                nameInput.setText(fileName.substring(0, dotIndex));
                // The confirm button uses this listener, so it comes back to onClick with which
                // set to -1.
                new AlertDialog.Builder(this).setNegativeButton("取消", null).setPositiveButton("确定", this)
                        .setView(nameInput).show();
                break;
            case 2:// 删除文件
                // The delete confirmation is a neutral button with its own listener, so it never
                // reaches the switch above. The list reloads whether or not the delete succeeds.
                new AlertDialog.Builder(this).setTitle("注意").setMessage("确定删除此文件吗")
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (new File(filePath).delete()) {
                                    loadFiles();
                                } else {
                                    loadFiles();
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                break;

        }
        // Runs for every case that ends with break, including the menu's cancel button, whose
        // which value of -2 matches no case. Early returns skip it.
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_manager;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fileName = files.get(position).getName();
        filePath = files.get(position).getPath();
        new AlertDialog.Builder(this).setItems(menuItems, this).setTitle("请选择要进行的操作").setNegativeButton("取消", this).show();
    }
}
