/*
 * Lets the user browse external storage one directory at a time and returns the absolute path of
 * the file they tap. The fields path, level and fileList together describe the directory on
 * screen. getFileList reads a directory into rows and adds a back row at position 0 below the top
 * level. onItemClick moves path and level down or up before relisting, and restores both if the
 * new directory can't be read. Only the top-level listing is given first letters by filledData and
 * sorted; deeper listings keep listFiles order.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity;
import com.td.ispirit2017.old.controller.adapter.SelectFileAdapter;
import com.td.ispirit2017.old.controller.fileselector.SDCardFile;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.old.widgets.rightalphabet.CharacterParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择手机文件
 */
@ContentView(R.layout.activity_select_sdcard_file)
public class SelectSDCardFileActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.local_file_list1)
    private ListView lv;

    /**
     * Rows held by the adapter; onItemClick reads names from this list by position, so it must
     * always be the list the adapter shows.
     */
    private List<SDCardFile> fileList;

    private SelectFileAdapter mAdapter;

    /**
     * 0 at the storage root; any level above 0 puts a back row at position 0.
     */
    private int level;// 标记层级关系

    private CharacterParser characterParser;

    /**
     * Absolute path of the directory being listed; getFileList sets it and onItemClick edits it.
     */
    private String path;

    @Override
    protected int getRootViewId() {
        return R.layout.activity_select_sdcard_file;
    }

    @Override
    public void initView() {
        // nothing processes the xUtils annotations: the list is looked up and wired here, and
        // shown in place of the RecyclerView the shared layout holds for LocalFileSelector
        lv = (ListView) findViewById(R.id.local_file_list1);
        lv.setOnItemClickListener(this);
        lv.setVisibility(View.VISIBLE);
        findViewById(R.id.local_file_list).setVisibility(View.GONE);
        // 获取SD卡根目录下的所有文件
        fileList = getFileList(Environment.getExternalStorageDirectory());

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        fileList = filledData(fileList);
        // Null means the storage root is missing, is not a directory, or is unreadable; an empty
        // root still shows an empty list.
        if (fileList == null) {
            ToastUtils.showShortToast("您没有文件存在");
            this.finish();
        } else {
            // 根据a-z进行排序源数据
            Collections.sort(fileList, new firstLetter());

            mAdapter = new SelectFileAdapter(this, fileList);
            level = 0;
            lv.setAdapter(mAdapter);
        }
    }

    /**
     * 获取文件列表
     */
    private List<SDCardFile> getFileList(File file) {
        // path changes even when the listing then fails, so callers that need the old value keep
        // their own copy, as onItemClick does.
        path = file.getAbsolutePath();
        if (null == file) {
            return null;
        } else if (!file.exists() || !file.isDirectory()) {
            return null;
        } else {
            List<SDCardFile> list = new ArrayList<>();
            // 生成返回上一层选项
            if (level != 0) {
                SDCardFile temp = new SDCardFile();
                temp.setFileName("返回上一层");
                temp.setType(getString(R.string.if_select_file_back));
                list.add(temp);
            }

            // listFiles returns null when the directory can't be read, and that case is reported
            // as null, like a missing directory.
            if (file.listFiles() == null) {
                return null;
            }
            // 获得文件列表
            for (File item : file.listFiles()) {
                SDCardFile temp = new SDCardFile();
                // 文件夹标记为文件夹类型
                if (item.isDirectory()) {
                    temp.setType(getString(R.string.if_select_file_folder));
                } else {
                    // 保证是文件且大小大于0
                    if (item != null && item.length() > 0) {
                        temp.setType(getString(R.string.if_select_file_file));
                    }
                }
                temp.setFileName(item.getName());
                list.add(temp);
            }
            return list;
        }
    }


    /**
     * 点击事件监听
     */
    @Override
    @OnItemClick(R.id.local_file_list1)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String lastPath = path;
        int lastLevel = level;
        // 如果层数为0，说明在文件的第一层
        if (level == 0) {
            // At level 0 there is no back row, so position 0 is a real entry.
            path += "/" + fileList.get(position).getFileName();
            level++;
        } else {
            // 如果点中的是第一个＂返回上一层＂
            if (position == 0) {
                // Going up drops the last path segment; for example, /a/b/c becomes /a/b.
                path = path.substring(0, path.lastIndexOf("/"));
                level--;
            } else {
                // 点中一个文件夹
                path += "/" + fileList.get(position).getFileName();
                level++;
            }
        }
        // File对象
        File file = new File(path);
        // 如果是文件夹则刷新列表，否则返回文件路径
        if (file.isDirectory()) {
            List<SDCardFile> list = getFileList(file);
            // For an unreadable folder, the current list stays on screen and path and level are
            // restored.
            if (list == null) {
                path = lastPath;
                level = lastLevel;
                return;
            }
            fileList = list;
            mAdapter.setData(fileList);
        } else {   //选择文件,返回文件路径
            Intent in = new Intent();
            // Tapping anything that is not a directory returns its absolute path under "file" with
            // RESULT_OK.
            in.putExtra("file", file.getAbsolutePath());
            this.setResult(RESULT_OK, in);
            finish();
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<SDCardFile> filledData(List<SDCardFile> files) {
        if (files == null) {
            return null;
        } else {
            List<SDCardFile> mSortList = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                SDCardFile sortModel = files.get(i);
                // 汉字转换成拼音
                String pinyin = characterParser.getPinyin(files.get(i).getFileName());
                // Only the first pinyin character counts; any character outside A to Z falls
                // through to "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                // The same row objects are kept, with only their sort letter set.
                mSortList.add(sortModel);
            }
            return mSortList;
        }
    }


    /**
     * 按首字母排序的比较器
     */
    private static class firstLetter implements Comparator<SDCardFile> {
        @Override
        public int compare(SDCardFile lhs, SDCardFile rhs) {

            //递增排序
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }
}
