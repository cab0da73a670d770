/*
 * Lists the files in the app's attachment directory and lets the user open, rename or delete one.
 * onItemClick remembers the tapped file's name and path, then shows a menu whose listener is this
 * activity. The same onClick also receives the menu's cancel button and the rename dialog's
 * confirm button, so it branches on the which value. In the rename flow, the menu's rename case
 * fills etName and extension, and the confirm case reads them later. After a rename or a delete,
 * loadList rereads the directory.
 */
package com.td.ispirit2017.old.controller.filemanager;

import com.td.ispirit2017.module.filemanager.FileInfo;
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
import com.td.ispirit2017.base.BaseActivity;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//文档管理器
public class FileManagerActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DialogInterface.OnClickListener {

    @BindView(R.id.file_manager_recycler)
    RecyclerView rvFileList;
    @BindView(R.id.datanull)
    LinearLayout llNoData;
    private FileManagerAdapter mAdapter;

    private List<FileInfo> fileList;

    @Override
    protected int getRootViewId() {
        return R.layout.activity_file_manager;
    }

    @Override
    public void initView() {
        rvFileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFileList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new FileManagerAdapter(null, R.layout.item_file_list);
        mAdapter.setOnItemClickListener(this);
        rvFileList.setAdapter(mAdapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadList();
    }

    /**
     * If listing throws, fileList keeps its previous value, so the retry dialog appears only when
     * no listing has ever succeeded. Choosing confirm calls loadList again.
     */
    public void loadList() {
        try {
            fileList = FileNameUtil.listFileInfos(AppDirectories.attachmentsDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fileList == null) {

            new DialogHelper().showConfirmDialog(this, "文件读取错误,确定重新加载", "警告", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadList();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // An empty directory swaps the list for the no-data view; a non-empty one replaces the
        // adapter's data.
        if (fileList.size() <= 0) {
            llNoData.setVisibility(View.VISIBLE);
            rvFileList.setVisibility(View.GONE);
        } else {
            mAdapter.setNewData(fileList);
        }
    }

    //对话框
    private EditText etName = null;
    /**
     * Menu positions 0, 1 and 2 match the open, rename and delete cases in onClick.
     */
    private final String[] menuList = {"打开文件", "重命名", "删除文件"};
    private String fileName;
    private String filePath;
    private String extension;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // BUTTON_POSITIVE is -1, so it cannot collide with menu positions 0 to 2. The menu's
            // cancel button, BUTTON_NEGATIVE, matches no case and only dismisses.
            case DialogInterface.BUTTON_POSITIVE:
                //重命名确认
                if (fileName.equals(etName.getText().toString() + extension)) {
                    ToastUtils.showToast("未修改文件名称", 1000);
                    return;
                }
                fileName = etName.getText().toString() + extension;
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showToast("文件名不能为空", 1000);
                    return;
                }
                // The 30-character limit counts only the edited text, not the extension.
                if (etName.getText().toString().length() > 30) {
                    ToastUtils.showToast("文件名太长", 1000);
                    return;
                }
                // Inside the brackets every character is literal, so any of ? | ! = ( ) # % & \ /
                // in the new name rejects it, for example "a(1).pdf".
                String regEx = "[?|!|=|(|)|#|%|&|\\|/]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(fileName);
                if (m.find()) {
                    ToastUtils.showToast("文件名不能含有特殊字符", 1000);
                    return;
                }
                File file;
                // A file whose parent path contains the attachment directory gets its new name
                // through FileNameUtil.normalizeFileName. Any other file is renamed within its own
                // folder under the plain name.
                try {
                    //附件目录下的文件名需要加密
                    if (new File(filePath).getParent().contains(AppDirectories.attachmentsDir)) {
                        file = new File(AppDirectories.attachmentsDir + "/" + FileNameUtil.normalizeFileName(fileName));
                    } else {
                        file = new File(new File(filePath).getParent() + "/" + fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("修改失败", 1000);
                    return;
                }
                // An existing file at the target path stops the rename before renameTo is tried.
                if (file.exists()) {
                    ToastUtils.showToast("已有同名文件", 1000);
                    return;
                }
                boolean renamed = new File(filePath).renameTo(file);
                if (renamed) {
                    ToastUtils.showToast("修改成功", 1000);
                    loadList();
                } else {
                    ToastUtils.showToast("修改失败", 1000);
                }
                break;
            case 0:
                //打开文件
                try {
                    // Opening builds the path from the attachment directory and the normalized
                    // name, not from filePath. A null intent is reported as a file that cannot be
                    // opened.
                    Intent in = FileNameUtil.createOpenFileIntent(AppDirectories.attachmentsDir + "/" + FileNameUtil.normalizeFileName(fileName));
                    if (in == null) {
                        ToastUtils.showToast("无法打开该文件", 1000);
                    } else {
                        startActivity(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("无法打开该文件", 1000);
                }

                break;
            case 1:
                //重命名

                etName = new EditText(this);
                // Everything up to and including the first "-@-" is dropped, for example
                // "abc-@-report.pdf" becomes "report.pdf".
                if (fileName.contains("-@-")) {
                    fileName = fileName.substring(fileName.indexOf("-@-") + "-@-".length(), fileName.length());
                }
                // The extension keeps its dot. For example, "report.pdf" gives extension ".pdf" and
                // editor text "report".
                int dot = fileName.lastIndexOf(".");
                // With no dot the extension is empty and the whole name goes into the editor, for
                // example "notes".
                if (dot < 0) {
                    dot = fileName.length();
                }
                extension = fileName.substring(dot, fileName.length());
                etName.setText(fileName.substring(0, dot));

                new AlertDialog.Builder(this).setNegativeButton("取消", null).setPositiveButton("确定", this).setView(etName).show();
                break;
            case 2:
                new AlertDialog.Builder(this).setTitle("注意").setMessage("确定删除此文件吗").setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is reloaded whether or not the delete succeeded.
                        boolean deleted = new File(filePath).delete();
                        if (deleted) {
                            loadList();
                        } else {
                            loadList();

                        }
                    }
                }).setNegativeButton("取消", null).show();
                break;

        }
        // Reached for the open, rename and delete menu choices and the cancel button; the early
        // returns in the confirm case skip it.
        dialog.dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //弹出对话框  重命名 打开  删除
        fileName = (fileList.get(position)).getName();
        filePath = (fileList.get(position)).getPath();
        new AlertDialog.Builder(this).setItems(menuList, this).setTitle("请选择要进行的操作").setNegativeButton("取消", this).show();
    }
}
