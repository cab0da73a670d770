/*
 * Lets the user browse external storage and pick a file, whose path is returned to the caller as
 * the "file" extra with RESULT_OK. loadFiles reads one directory into FileItems, gives each an
 * index letter through indexItems, and sorts them by that letter. onItemClick changes currentPath
 * and depth, then reloads the list or returns the picked file. currentPath, depth, fileList and
 * storedNames must stay in step: storedNames maps the items shown to their on-disk names, and a
 * load that fails puts the previous path and depth back.
 */
package com.td.ispirit2017.module.fileselector;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class LocalFileSelector extends BaseWaterMarkActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.local_file_list)
    RecyclerView rvFileList;
    private SdcardFileAdapter adapter;
    private List<FileItem> fileList;
    /**
     * Number of levels below the starting directory. At 0 no back entry is listed, so list
     * positions map straight to entries.
     */
    private int depth = 0;
    private String currentPath;
    /**
     * Maps each listed entry to its name on disk, which can differ from its display name.
     */
    private Map<FileItem, String> storedNames = new IdentityHashMap<>();

    @Override
    protected void initViews() {
        // If the starting directory cannot be listed, fileList stays null and the activity closes
        // after a toast.
        try {
            fileList = loadFiles(Environment.getExternalStorageDirectory());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileList == null) {
            ToastUtils.showToast("您没有文件存在", 1000);
            finish();
            return;
        }
        findViewById(R.id.back).setOnClickListener(view -> onNavigationClick(view));
        adapter = new SdcardFileAdapter(R.layout.item_select_sdcard_file, fileList);
        adapter.setOnItemClickListener(this);

        rvFileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFileList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvFileList.setAdapter(adapter);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_sdcard_file;
    }

    private List<FileItem> loadFiles(File rootFile) throws UnsupportedEncodingException, IOException {
        if (rootFile == null) return null;
        // Set before any check, so a failed load still changes currentPath; onItemClick restores
        // it when the result is null.
        currentPath = rootFile.getAbsolutePath();
        if (rootFile.exists() && rootFile.isDirectory()) {
            File[] files = null;
            List<FileItem> fileList = new ArrayList<>();
            Map<FileItem, String> names = new IdentityHashMap<>();
            files = rootFile.listFiles();
            if (files == null) return null;
            for (File file : files) {
                // Entries whose names start with "." and entries with empty names are not listed.
                if (file.getName().startsWith(".") || TextUtils.isEmpty(file.getName())) continue;
                // Only entries whose length() is positive are listed, so zero-length files are
                // left out.
                if (file.length() > 0) {
                    FileItem item = new FileItem();
                    if (file.isDirectory()) {
                        item.setTypeLabel(getString(R.string.if_select_file_folder));
                        item.setName(file.getName());
                    } else {
                        if (file != null && file.length() > 0) {
                            item.setTypeLabel(getString(R.string.if_select_file_file));
                        }
                        // Only names inside the attachments directory are rewritten for display.
                        // The on-disk name is still recorded in names, so navigation uses the real
                        // path.
                        if (rootFile.getPath().equals(AppDirectories.attachmentsDir)) {
                            item.setName(FileNameUtil.normalizeDisplayName(file.getName()));
                        } else {
                            item.setName(file.getName());
                        }
                    }
                    fileList.add(item);
                    names.put(item, file.getName());
                }

            }
            //将符合条件的文件名放入List
            List<FileItem> list = indexItems(fileList);
            // Sorts by index letter alone. Collections.sort is stable, so entries with the same
            // letter keep their listFiles order, and "#" (ASCII 35) sorts before "A" (65).
            Collections.sort(list, new FileNameComparator());
            // The back entry goes in only below the starting directory and has no stored name.
            // onItemClick therefore treats position 0 as "go up" whenever depth is not 0.
            if (depth != 0) {
                FileItem item = new FileItem();
                item.setName("返回上一层");
                item.setTypeLabel(getString(R.string.if_select_file_back));
                list.add(0, item);
            }
            // Replaced only after a listing succeeds, so a failed load leaves the map matching the
            // list still shown.
            storedNames = names;
            return list;
        }
        return null;
    }

    //为每一项设置索引首字母
    private List<FileItem> indexItems(List<FileItem> fileItems) {
        if (fileItems == null) {
            return null;
        }
        String firstWord;
        List<FileItem> items = new ArrayList<>();
        for (int i = 0; i < fileItems.size(); i++) {
            FileItem item = fileItems.get(i);
            // The first character of the name's pinyin form, uppercased, becomes the index letter.
            // A name that starts with a digit or symbol gets "#".
            firstWord = com.github.promeg.pinyinhelper.Pinyin.toPinyin(item.getName(), "").substring(0, 1).toUpperCase();
            //如果是字母那么就将其设置
            if (firstWord.matches("[A-Z]")) {
                item.setIndexLetter(firstWord.toUpperCase());
            } else {
                item.setIndexLetter("#");
            }
            items.add(item);
        }
        return items;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Ignores clicks when nothing is loaded, or when the position is past the current
            // list.
            if (fileList == null) return;
            if (position >= fileList.size()) return;
            String previousPath = currentPath;
            int previousDepth = depth;
            if (depth == 0) {
                currentPath += "/" + storedNames.get(fileList.get(position));
                depth++;
            } else {
                if (position == 0) {
                    // Going up trims the last path segment. For example, "/root/Docs" becomes
                    // "/root" and depth goes from 1 to 0.
                    currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
                    depth--;
                } else {
                    currentPath += "/" + storedNames.get(fileList.get(position));
                    depth++;
                }
            }
            // The new path is tested after depth and path change, so both must be rolled back when
            // it cannot be opened.
            File file = new File(currentPath);
            if (file.isDirectory()) {
                try {
                    List<FileItem> items = loadFiles(file);
                    if (items == null) {
                        // The entry cannot be listed, so the current listing stays.
                        currentPath = previousPath;
                        depth = previousDepth;
                        return;
                    }
                    fileList = items;
                    this.adapter.setNewData(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
                }
            } else {
                // A path that is not a directory counts as the chosen file and ends the selector.
                Intent intent = new Intent();
                intent.putExtra("file", file.getPath());
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class FileNameComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return this.compareIndex((FileItem) o1, (FileItem) o2);
        }

        public int compareIndex(FileItem o1, FileItem o2) {
            // Items are ordered only by their one-letter index, so items sharing a letter are not
            // ordered by full name.
            return o1.getIndexLetter().compareTo(o2.getIndexLetter());
        }
    }

}
