/*
 * Sends the work diary requests: list loads, paging, incremental refresh, detail, share editing,
 * attachment removal, and submission with uploaded files. Each method clears the inherited params
 * map, fills in the fields for one action and posts it. The list variants differ only in FTYPE
 * (diary or share) and in the A action. Submission walks the diary's file list, turns local files
 * into named multipart parts, and sends everything in one upload call.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.model.entity.WorkDiary;
import com.td.ispirit2017.old.api.service.WorkDiaryService;
import com.td.ispirit2017.old.callback.ResultCallback;
import com.td.ispirit2017.util.FileNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiaryRequest extends NetCallback implements WorkDiaryService {

    public DiaryRequest(ResultCallback resultCallback, Context context) {
        super(resultCallback, context);
    }

    @Override
    public void loadDiaries() {
        initParams();
        params.put("FTYPE", "diary");
        params.put("ATYPE", "refreshList");
        params.put("A", "loadList");
        sendPost("/mobile/diary/data.php", this.params);
    }

    @Override
    public void loadSharedDiaries(String keyword) {
        // keyword is optional: when it is null the field is left out entirely rather than sent
        // empty.
        initParams();
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        params.put("FTYPE", "share");
        params.put("ATYPE", "refreshList");
        params.put("A", "loadList");
        sendPost("/mobile/diary/data.php", this.params);
    }

    @Override
    public void loadDiaryPage(int page) {
        initParams();
        params.put("FTYPE", "diary");
        params.put("ATYPE", "refreshList");
        params.put("A", "getMore");
        // The page number goes out as a decimal string, so page 3 is sent as CURRITERMS=3.
        params.put("CURRITERMS", String.valueOf(page));
        sendPost("/mobile/diary/data.php", this.params);
    }

    @Override
    public void loadSharedDiaryPage(int page) {
        initParams();
        params.put("FTYPE", "share");
        params.put("ATYPE", "refreshList");
        params.put("A", "getMore");
        params.put("CURRITERMS", String.valueOf(page));
        sendPost("/mobile/diary/data.php", this.params);
    }

    @Override
    public void loadNewDiaries(String SEND_TIME, int LATEST_ID) {
        // Passes the caller's latest id and send time as given; a LATEST_ID of 42 is sent as the
        // string "42".
        initParams();
        params.put("FTYPE", "diary");
        params.put("ATYPE", "refreshList");
        params.put("A", "getNew");
        params.put("LATEST_ID", String.valueOf(LATEST_ID));
        params.put("SEND_TIME", SEND_TIME);
        sendPost("/mobile/diary/data.php", this.params);
    }

    @Override
    public void loadNewSharedDiaries(String SEND_TIME, int LATEST_ID) {
        initParams();
        params.put("FTYPE", "share");
        params.put("ATYPE", "refreshList");
        params.put("A", "getNew");
        params.put("LATEST_ID", String.valueOf(LATEST_ID));
        params.put("SEND_TIME", SEND_TIME);
        sendPost("/mobile/diary/data.php", this.params);
    }

    @Override
    public void submitDiary(WorkDiary workDiary) {
        try {
            List<FileExtBean> extBeanList = new ArrayList<>();
            initParams();
            // q_id is added only when it is positive, so a diary with id 0 is submitted without
            // it.
            if (workDiary.getQ_id() > 0) {
                params.put("q_id", String.valueOf(workDiary.getQ_id()));
            }
            // Empty or null previous attachment ids and names are sent as empty strings, so both
            // fields are always present.
            params.put("attachment_id_old", !TextUtils.isEmpty(workDiary.getAtt_ids()) ? workDiary.getAtt_ids() : "");
            params.put("attachment_name_old", !TextUtils.isEmpty(workDiary.getAtt_names()) ? workDiary.getAtt_names() : "");
            params.put("TO_ID", workDiary.getDiary_share_uid());
            params.put("content", workDiary.getContent());
            params.put("dia_date", workDiary.getDia_time());
            params.put("subject", workDiary.getSubject());
            params.put("dia_type", workDiary.getDiary_type());
            params.put("isChecked", "0");
            if (workDiary.getFileList().size() > 0) {
                for (int i = 0; i < workDiary.getFileList().size(); i++) {
                    String filePath = workDiary.getFileList().get(i).getFilePath();
                    String from = workDiary.getFileList().get(i).getFileFrom();
                    String type = workDiary.getFileList().get(i).getFileType();
                    String filename = workDiary.getFileList().get(i).getFileName();
                    // Only entries whose source is exactly "local" become upload parts; any other
                    // source adds nothing to extBeanList.
                    if ("local".equals(from)) {
                        // Images are sent under their bare file name, taken from the path rather
                        // than from getFileName.
                        if (type.equals("image")) {
                            File file = new File(filePath);
                            filePath = file.getName();
                            // Part names use the list index, so skipped entries leave gaps: with a
                            // non-local entry at 0 and a local one at 1, only uploadedfile_1 is
                            // sent.
                            extBeanList.add(new FileExtBean(filePath, "uploadedfile_" + i, file));
                        } else if (filePath.contains(AppDirectories.attachmentsDir)) {
                            File file = new File(AppDirectories.attachmentsDir + "/" + FileNameUtil.normalizeFileName(filename));
                            if (filename.contains("-@-")) {
                                // Drops everything up to and including the last "-@-" marker, so a
                                // stored name of "12-@-plan.doc" is uploaded as "plan.doc".
                                filename = filename.substring(filename.lastIndexOf("-@-") + 3);
                            }
                            extBeanList.add(new FileExtBean(filename, "uploadedfile_" + i, file));
                        } else {
                            File file = new File(filePath);
                            extBeanList.add(new FileExtBean(filename, "uploadedfile_" + i, file));
                        }
                    }
                }
            }
            // All text fields and collected files go out in one multipart request; with no local
            // files the list is simply empty.
            uploadFiles("/mobile/diary/submit.php", this.params, extBeanList);
        } catch (Exception e) {
            // Exceptions from building or starting the upload are only printed here and are not
            // rethrown to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void loadDiaryDetail(String qId) {
        initParams();
        params.put("ATYPE", "getDiaryContent");
        params.put("Q_ID", qId);
        sendPost("/mobile/diary/data.php", this.params);
    }

    @Override
    public void loadSharePersons(String qId) {
        initParams();
        params.put("ATYPE", "shareUserEdit");
        params.put("Q_ID", qId);
        sendPost("/mobile/diary/data.php", this.params);
    }

    @Override
    public void deleteAttachment(String attachId, String attachName, String diaryId) {
        initParams();
        params.put("ATYPE", "del_attach");
        params.put("ATTACHMENT_NAME", attachName);
        params.put("ATTACHMENT_ID", attachId);
        params.put("DIA_ID", diaryId);
        sendPost("/mobile/diary/data.php", this.params);
    }
}
