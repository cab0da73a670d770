/*
 * Posts work-diary requests to /mobile/diary/data.php and saves diaries with attachments to
 * /mobile/diary/submit.php. Listing comes in pairs: FTYPE diary selects the user's own entries and
 * FTYPE share the shared ones. A then picks loadList, getMore (with CURRITERMS) or getNew (with
 * LATEST_ID and SEND_TIME). saveDiary fills mParams and builds a FileExtBean list from the local
 * attachments, then hands both to the three-argument sendPost. The detail, share-list and
 * attachment-delete calls send ATYPE with ids only.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;
import android.text.TextUtils;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.model.entity.Attachment;
import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.model.entity.WorkDiary;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.WorkDiaryManager;
import com.td.ispirit2017.util.ImageCompressor;
import com.td.ispirit2017.util.FileNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkDiaryManagerImpl extends BaseNetworkManager implements WorkDiaryManager {

    public WorkDiaryManagerImpl(GetDataCallback callBack, Context mContext) {
        super(callBack, mContext);
    }

    @Override
    public void getWorkDiaryOfSelf() {
        initParams();
        mParams.put("FTYPE", "diary");
        mParams.put("ATYPE", "refreshList");
        mParams.put("A", "loadList");
        sendPost("/mobile/diary/data.php", mParams);
    }

    @Override
    public void getWorkDiaryOfOther(String keyword) {
        initParams();
        // keyword is left out entirely when null; an empty string is still sent.
        if (keyword != null) {
            mParams.put("keyword", keyword);
        }
        mParams.put("FTYPE", "share");
        mParams.put("ATYPE", "refreshList");
        mParams.put("A", "loadList");
        sendPost("/mobile/diary/data.php", mParams);
    }

    @Override
    public void getMoreDiaryOfSelf(int size) {
        initParams();
        mParams.put("FTYPE", "diary");
        mParams.put("ATYPE", "refreshList");
        mParams.put("A", "getMore");
        // size is sent as text, so 15 gives CURRITERMS "15".
        mParams.put("CURRITERMS", String.valueOf(size));
        sendPost("/mobile/diary/data.php", mParams);
    }

    @Override
    public void getMoreDiaryOfOther(int size) {
        initParams();
        mParams.put("FTYPE", "share");
        mParams.put("ATYPE", "refreshList");
        mParams.put("A", "getMore");
        mParams.put("CURRITERMS", String.valueOf(size));
        sendPost("/mobile/diary/data.php", mParams);
    }

    @Override
    public void getNewDiaryOfSelf(String update_time, int last_id) {
        initParams();
        mParams.put("FTYPE", "diary");
        mParams.put("ATYPE", "refreshList");
        mParams.put("A", "getNew");
        // last_id is converted to text, so 0 is sent as "0" rather than omitted.
        mParams.put("LATEST_ID", String.valueOf(last_id));
        mParams.put("SEND_TIME", update_time);
        sendPost("/mobile/diary/data.php", mParams);
    }

    @Override
    public void getNewDiaryOfOther(String update_time, int last_id) {
        initParams();
        mParams.put("FTYPE", "share");
        mParams.put("ATYPE", "refreshList");
        mParams.put("A", "getNew");
        mParams.put("LATEST_ID", String.valueOf(last_id));
        mParams.put("SEND_TIME", update_time);
        sendPost("/mobile/diary/data.php", mParams);
    }

    @Override
    public void saveDiary(WorkDiary bean) {
        // Any exception is caught at the end and only printed. That includes a null file list, a
        // non-Attachment element or a failed compression. When it happens before sendPost, no
        // request is sent.
        try {
            List<FileExtBean> list = new ArrayList<FileExtBean>();
            initParams();
            // q_id is sent only when positive, so a diary whose q_id is 0 or negative goes without
            // it.
            if (bean.getQ_id() > 0) {
                mParams.put("q_id", String.valueOf(bean.getQ_id()));
            }

            // Null and empty attachment id and name strings both become "", so these two keys are
            // always present.
            mParams.put("attachment_id_old", TextUtils.isEmpty(bean.getAtt_ids()) ? "" : bean.getAtt_ids());
            mParams.put("attachment_name_old", TextUtils.isEmpty(bean.getAtt_names()) ? "" : bean.getAtt_names());
            mParams.put("TO_ID", bean.getDiary_share_uid());
            mParams.put("content", bean.getContent());
            mParams.put("dia_date", bean.getDia_time());
            mParams.put("subject", bean.getSubject());
            mParams.put("dia_type", bean.getDiary_type());
            mParams.put("isChecked", "0");
            //isChecked==0:未审阅；isChecked==1:已审阅（此项需要在计划总结修改后提交时，若无修改仍为初始值【已审阅】）
            if (bean.getFileList().size() > 0) {
                // i indexes the whole file list, so field names can have gaps. With a non-local
                // entry at 0 and a local image at 1, the single upload is named uploadedfile_1.
                for (int i = 0; i < bean.getFileList().size(); i++) {
                    String path = ((Attachment) bean.getFileList().get(i)).getFilePath();
                    String fileForm = ((Attachment) bean.getFileList().get(i)).getFileFrom();
                    String fileType = ((Attachment) bean.getFileList().get(i)).getFileType();
                    String name = ((Attachment) bean.getFileList().get(i)).getFileName();
                    // Only entries whose getFileFrom is "local" are uploaded; entries with any
                    // other origin add nothing to the list.
                    if ("local".equals(fileForm)) {
                        // A null fileType throws here, and the catch below handles it, so nothing
                        // is posted.
                        if (fileType.equals("image")) {
                            // Images are passed through ImageCompressor.compressImageFile first
                            // and uploaded under the returned file's name.
                            File file = ImageCompressor.compressImageFile(new File(path));
                            list.add(new FileExtBean(file.getName(), "uploadedfile_" + i, file));
                        } else if (path.contains(AppDirectories.attachmentsDir)) {
                            // Files under AppDirectories.attachmentsDir are read from the name
                            // FileNameUtil.normalizeFileName derives from the full display name, not from
                            // path. That is why the "-@-" stripping comes after this line.
                            File file = new File(AppDirectories.attachmentsDir + "/" + FileNameUtil.normalizeFileName(name));
                            // For example, "12-@-plan.doc" becomes "plan.doc": the substring
                            // starts 3 characters past the last "-@-", skipping the marker itself.
                            if (name.contains("-@-")) {
                                name = name.substring(name.lastIndexOf("-@-") + 3);
                            }
                            list.add(new FileExtBean(name, "uploadedfile_" + i, file));
                        } else {
                            // Any other local file is read from its path as given and uploaded
                            // under its display name unchanged.
                            list.add(new FileExtBean(name, "uploadedfile_" + i, new File(path)));
                        }
                    }
                }
            }
            // The list is empty when the diary has no local attachments, and it is still passed as
            // the upload list.
            sendPost("/mobile/diary/submit.php", mParams, list);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getDiaryDetails(String q_id) {
        initParams();
        mParams.put("ATYPE", "getDiaryContent");
        mParams.put("Q_ID", q_id);
        sendPost("/mobile/diary/data.php", mParams);
    }

    @Override
    public void getDefaultSharePersons(String q_id) {
        initParams();
        mParams.put("ATYPE", "shareUserEdit");
        mParams.put("Q_ID", q_id);
        sendPost("/mobile/diary/data.php", mParams);
    }

    @Override
    public void deteleAttachmentById(String id, String a_name, String q_id) {
        initParams();
        // Deletion posts ATYPE del_attach with the attachment's name and id, plus the diary id as
        // DIA_ID.
        mParams.put("ATYPE", "del_attach");
        mParams.put("ATTACHMENT_NAME", a_name);
        mParams.put("ATTACHMENT_ID", id);
        mParams.put("DIA_ID", q_id);
        sendPost("/mobile/diary/data.php", mParams);
    }
}
