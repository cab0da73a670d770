/*
 * Drives the mailbox screens. Listing, refresh, paging, search and body loads post to
 * email/data.php keyed by A and ATYPE, and sendEmail builds a multipart upload to submit.php.
 * Deletions either GET the inbox or sentbox delete page or post a del_outbox action. Each request
 * starts with initParams before params is filled. In sendEmail, file-read failures are passed to
 * onError with a null first argument and code 0.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.old.api.service.EmailService;
import com.td.ispirit2017.old.callback.ResultCallback;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.ImageCompressor;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class EmailServiceImpl extends NetCallback implements EmailService {

    public EmailServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void loadEmails(String ETYPE) {
        initParams();
        params.put("A", "loadList");
        params.put("ATYPE", "refreshList");
        params.put("ETYPE", ETYPE);
        sendPost("/mobile/email/data.php", params);
    }

    @Override
    public void loadNewEmails(String latest_id, String send_time, String ETYPE) {
        // Sends the caller's latest id and send time along with ETYPE, using the same A and ATYPE
        // scheme as the news and notify services.
        initParams();
        params.put("A", "getNew");
        params.put("ATYPE", "refreshList");
        params.put("ETYPE", ETYPE);
        params.put("LATEST_ID", latest_id);
        params.put("SEND_TIME", send_time);
        sendPost("/mobile/email/data.php", params);
    }

    @Override
    public void loadMoreEmails(int currIndex, String ETYPE) {
        initParams();
        params.put("A", "getMore");
        params.put("ATYPE", "refreshList");
        params.put("ETYPE", ETYPE);
        // currIndex is sent as a decimal string, e.g. 20 becomes "20".
        params.put("CURRITERMS", currIndex + "");
        sendPost("/mobile/email/data.php", params);
    }


    @Override
    public void searchEmails(String kword, String ETYPE) {
        initParams();
        params.put("A", "loadList");
        params.put("ATYPE", "queryEmail");
        params.put("ETYPE", ETYPE);
        params.put("Kword", kword);
        // Search asks for pages of 10, with the term under the Kword key.
        params.put("PAGE_SIZE", "10");
        sendPost("/mobile/email/data.php", params);
    }

    @Override
    public void loadEmailContent(String q_id) {
        initParams();
        params.put("ATYPE", "getEmailContent");
        params.put("Q_ID", q_id);
        sendPost("/mobile/email/data.php", params);
    }


    @Override
    public void sendEmail(EmailBean emailBean) {
        initParams();
        // Stays null when the file list is empty, and is then passed to uploadFiles as null.
        List<FileExtBean> fileExtBeans=null;

        try {
            params.put("to_id", emailBean.getTo_id());
            params.put("cs_id", emailBean.getCopy_to_id());
            params.put("webmail", emailBean.getWeb_email());
            params.put("subject", emailBean.getSubject());
            params.put("content", emailBean.getContent());
            // A null email type is sent as an empty ATYPE.
            params.put("ATYPE", emailBean.getEmail_type() == null ? "" : emailBean.getEmail_type());

            // When Q_ID is "-1", no id and no SEND_FLAG are sent. Otherwise the id goes under
            // BODY_ID when email_from is "1", and under EMAIL_ID for any other value, null
            // included.
            if (!"-1".equals(emailBean.getQ_id())) {
                // A null id is sent as "".
                String id = emailBean.getQ_id() == null ? "" : emailBean.getQ_id();
                if (!"1".equals(emailBean.getEmail_from()))
                    params.put("EMAIL_ID", id);
                else
                    params.put("BODY_ID", id);

                params.put("SEND_FLAG", emailBean.getSend_flag());
            }

            // The old attachment id and name lists are sent whenever the file list is non-empty,
            // with null replaced by "".
            if (emailBean.getFiles_lists().size() > 0) {
                 fileExtBeans = new ArrayList<>();
                params.put("attachment_id_old", emailBean.getAttachment_id() == null ? "" : emailBean.getAttachment_id());
                params.put("attachment_name_old", emailBean.getAttachment_name() == null ? "" : emailBean.getAttachment_name());
                for (int i = 0; i < emailBean.getFiles_lists().size(); i++) {
                    String filePath = emailBean.getFiles_lists().get(i).getFilePath();
                    String from = emailBean.getFiles_lists().get(i).getFileFrom();
                    // sub holds the extension with its dot, e.g. ".file" for "/d/a.pdf.file", or
                    // "" when the path has no dot.
                    String sub = "";
                    if (filePath.contains("."))
                        sub = filePath.substring(filePath.lastIndexOf("."));

                    String fileName = emailBean.getFiles_lists().get(i).getFileName();
                    // Only entries whose source is "local" add an upload part. Part names use the
                    // list position, so skipped entries leave gaps such as uploadedfile_0 then
                    // uploadedfile_2.
                    if ("local".equals(from)) {
                        // Paths ending in ".file" are not uploaded as they are. Inside the
                        // attachments directory they map to the cached file by normalized name;
                        // elsewhere the ".file" suffix is cut, e.g. "/d/a.pdf.file" uploads
                        // "/d/a.pdf".
                        if (sub.equals(".file")) {

                            if (filePath.contains(AppDirectories.attachmentsDir)) {
                                File file = new File(AppDirectories.attachmentsDir + "/" + FileNameUtil.normalizeFileName(fileName));
                                // throws FileNotFoundException when the cached attachment is missing
                                FileInputStream fis = new FileInputStream(file);
                                // The stream is opened and closed only as an existence check; the
                                // File object is what gets uploaded.
                                fis.close();
                                // Only the text after the last "-@-" is kept as the display name,
                                // e.g. "12-@-plan.doc" becomes "plan.doc".
                                if (fileName.contains("-@-")) {
                                    fileName = fileName.substring(fileName.lastIndexOf("-@-") + 3);
                                }
                                fileExtBeans.add(new FileExtBean(fileName, "uploadedfile_" + i, file));
                            } else {
                                fileExtBeans.add(new FileExtBean(fileName, "uploadedfile_" + i, new File(filePath.substring(0, filePath.lastIndexOf(".")))));
                            }
                        } else {

                            // Other local files go through ImageCompressor first, so the part
                            // holds whatever compressImageFile returns.
                            fileExtBeans.add(new FileExtBean(fileName, "uploadedfile_" + i, ImageCompressor.compressImageFile(new File(filePath))));
                        }

                    }
                }

            }
            uploadFiles("/mobile/email/submit.php", params, fileExtBeans);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Nothing was sent, so the caller hears the failure as from a failed request.
            onError(null, e, 0);
        } catch (IOException e) {
            // Other I/O failures are reported the same way as a missing cached file.
            e.printStackTrace();
            onError(null, e, 0);
        }

    }

    @Override
    public void removeAttachment(String emailId, String eType, String attachmentId, String attachmentName) {
        initParams();
        params.put("BODY_ID", emailId);
        params.put("DEL_ATTACHMENT_ID", attachmentId);
        params.put("DEL_ATTACHMENT_NAME", attachmentName);
        params.put("ATYPE", eType == null ? "" : eType);
        sendPost("/mobile/email/data.php", params);
    }

    @Override
    public void deleteEmails(List<Integer> deleteList, String ETYPE) {
        initParams();
        String id = "";
        // Ids are joined with commas and no trailing comma, e.g. [3, 7, 9] gives "3,7,9"; an empty
        // list gives "".
        for (int i = 0; i < deleteList.size(); i++) {
            id += String.valueOf(deleteList.get(i));
            if (i < deleteList.size() - 1)
                id += ",";
        }
        // Both delete URLs put the ids and the stored psession value straight into the query
        // string.
        String send = "/general/email/sentbox/delete.php?app=mobile&action=delete&DELETE_STR=" + id + "&P=" + SystemConfigPrefs.getString(BaseApplication.getAppContext(), "psession");
        String receive = "/general/email/inbox/delete.php?app=mobile&action=delete&DELETE_STR=" + id + "&P=" + SystemConfigPrefs.getString(BaseApplication.getAppContext(), "psession");
        // Only "send" uses the sentbox page; "receive", "d_one" and "unread_email" all use the
        // inbox page, and any other ETYPE sends nothing. A null ETYPE throws NullPointerException
        // from the string switch.
        switch (ETYPE) {
            case "send":
                sendGet(send);
                break;
            case "receive":
                sendGet(receive);
                break;
            case "d_one":
                sendGet(receive);
                break;
            case "unread_email":
                sendGet(receive);
                break;

        }

    }

    @Override
    public void deleteOutbox(List<Integer> deleteList) {
        initParams();
        String id = "";
        for (int i = 0; i < deleteList.size(); i++) {
            id += String.valueOf(deleteList.get(i));
            if (i < deleteList.size() - 1)
                id += ",";
        }
        // The outbox delete carries the same comma-joined ids as a post field instead of in the
        // URL.
        params.put("ATYPE", "del_outbox");
        params.put("DELETE_STR", id);
        sendPost("/mobile/email/data.php", params);

    }


}
