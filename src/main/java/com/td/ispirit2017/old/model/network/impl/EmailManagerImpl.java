/*
 * Builds mail requests and sends them through the base manager: listing, refresh, paging, search,
 * content and attachment or draft deletion go as form posts to email/data.php with ATYPE and ETYPE
 * choosing the operation, sending goes as a multipart post to email/submit.php, and sent or
 * received mail is deleted by GET with the ids and stored psession in the URL. Each method calls
 * initParams before filling mParams. sendEmail turns the bean's local attachments into upload
 * parts and, when a file cannot be opened, reports through onError instead of posting.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.model.entity.Attachment;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.EmailManager;
import com.td.ispirit2017.util.ImageCompressor;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmailManagerImpl extends BaseNetworkManager implements EmailManager {
    /**
     * This constructor also passes a network-availability flag to the base manager.
     */
    public EmailManagerImpl(GetDataCallback callBack, boolean isNetwrokAvailable, Context context) {
        super(callBack, isNetwrokAvailable, context);
    }

    public EmailManagerImpl(GetDataCallback callBack, Context context) {
        super(callBack, context);
    }

    @Override
    public void getEmailData(String type) {
        initParams();
        mParams.put("A", "loadList");
        mParams.put("ATYPE", "refreshList");
        mParams.put("ETYPE", type);
        sendPost("/mobile/email/data.php", mParams);
    }

    @Override
    public void getEmailNewData(String latest_Id, String updateTime, String type) {
        initParams();
        mParams.put("A", "getNew");
        mParams.put("ATYPE", "refreshList");
        mParams.put("ETYPE", type);
        // Refresh sends the newest id and its time as strings instead of a CURRITERMS count.
        mParams.put("LATEST_ID", latest_Id);
        mParams.put("SEND_TIME", updateTime);
        sendPost("/mobile/email/data.php", mParams);
    }


    @Override
    public void getEmailMoreData(int curItem, String type) {
        initParams();
        mParams.put("A", "getMore");
        mParams.put("ATYPE", "refreshList");
        mParams.put("ETYPE", type);
        mParams.put("CURRITERMS", String.valueOf(curItem));
        sendPost("/mobile/email/data.php", mParams);
    }

    @Override
    public void getSearchEmailData(String keyWork, String type) {
        initParams();
        // Search reuses the loadList action but switches ATYPE to queryEmail and fixes the page
        // size at 10.
        mParams.put("A", "loadList");
        mParams.put("ATYPE", "queryEmail");
        mParams.put("ETYPE", type);
        mParams.put("Kword", keyWork);
        mParams.put("PAGE_SIZE", "10");
        sendPost("/mobile/email/data.php", mParams);
    }

    @Override
    public void getEmailContent(String q_id) {
        initParams();
        mParams.put("ATYPE", "getEmailContent");
        mParams.put("Q_ID", q_id);
        sendPost("/mobile/email/data.php", mParams);
    }

    @Override
    public void sendEmail(EmailBean bean) {
        initParams();
        try {
            List<FileExtBean> list = null;
            mParams.put("to_id", bean.getTo_id());
            //抄送人
            mParams.put("cs_id", bean.getCopy_to_id());
            mParams.put("webmail", bean.getWeb_email());
            mParams.put("subject", bean.getSubject());

            mParams.put("content", bean.getContent());

            //发邮件的操作类型
            mParams.put("ATYPE", bean.getEmail_type() == null ? "" : bean.getEmail_type());


            //当EMAIL_ID不为-1的时候，说明是转发或者回复邮件，此时需要带上EMAIL_ID

            //当发送动作为转发或者回复动作时
            if (!bean.getQ_id().equals("-1")) {
                //根据邮件的类型来确定是赋值BODY_ID还是EMAIL_ID
                String emailQ_id = ((bean.getQ_id() == null) ? "" : bean.getQ_id());
                // Mail whose email_from is "1" is identified by BODY_ID and any other by EMAIL_ID;
                // both carry the same id.
                if ("1".equals(bean.getEmail_from())) {
                    mParams.put("BODY_ID", emailQ_id);
                } else {
                    mParams.put("EMAIL_ID", emailQ_id);
                }

                //发送类型
                mParams.put("SEND_FLAG", bean.getSend_flag());
            }

            //带文件上传的，应该use FORM_DATA
            if (bean.getFiles_lists().size() > 0) {
                //给文件添加Form表单类型
                list = new ArrayList<>();
                //编辑邮件或者转发的附件_ID,未列出本地附件
                mParams.put("attachment_id_old", bean.getAttachment_id() == null ? "" : bean.getAttachment_id());
                //编辑邮件或者转发的附件名字
                mParams.put("attachment_name_old", bean.getAttachment_name() == null ? "" : bean.getAttachment_name());
                // The loop index j names each part, so parts keep their position in the full
                // attachment list: with an old attachment at 0 and a local one at 1, the only part
                // is uploadedfile_1.
                for (int j = 0; j < bean.getFiles_lists().size(); j++) {
                    //获取附件的路径
                    String path = ((Attachment) bean.getFiles_lists().get(j)).getFilePath();
                    //获取附件的来源，原附件(old)或者local文件（local）
                    String file_from = ((Attachment) bean.getFiles_lists().get(j)).getFileFrom();
                    //获取附件的后缀
                    String suffix = path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf(".")) : "";
                    String file_Name = ((Attachment) bean.getFiles_lists().get(j)).getFileName();
                    // Only attachments whose source is "local" add a part; any other source adds
                    // none.
                    if ("local".equals(file_from)) {
                        // The suffix is the text from the last dot, so "/x/report.pdf.file" gives
                        // ".file", and a path with no dot gives "", which takes the plain-file
                        // branch.
                        if (suffix.equals(".file")) {
                            //如果是本地转发或编辑的附件，此时应该上传这个附件
                            //传递附件的流数据,-@-为自己添加的分割的标识
                            if (path.contains(AppDirectories.attachmentsDir)) {
                                //此时文件为需要加密的地址文件
                                File file = new File(AppDirectories.attachmentsDir + "/" + FileNameUtil.normalizeFileName(file_Name));
                                // Opening and closing the stream checks that the file can be
                                // opened before anything is posted; if not, the
                                // FileNotFoundException skips sendPost and goes to onError.
                                FileInputStream fis = new FileInputStream(file);
                                fis.close();
                                // Text up to and including the last -@- is dropped from the upload
                                // name only, so "12-@-plan.doc" becomes "plan.doc" while the disk
                                // path above keeps the full normalized name.
                                if (file_Name.contains("-@-")) {
                                    file_Name = file_Name.substring(file_Name.lastIndexOf("-@-") + 3);
                                }
                                FileExtBean bean1 = new FileExtBean(file_Name, "uploadedfile_" + j, file);
                                list.add(bean1);
                            } else {
                                // Outside the attachments directory the stored file is the path
                                // minus its last extension, so "/x/report.pdf.file" uploads
                                // "/x/report.pdf" under the attachment's file name.
                                File file = new File(path.substring(0, path.lastIndexOf(".")));
                                FileExtBean bean1 = new FileExtBean(file_Name, "uploadedfile_" + j, file);
                                list.add(bean1);
                            }
                        } else {
                            //此时文件为选择文件定义的file类型,传递流数据
                            File file = new File(path);
                            // Any other local file goes through ImageCompressor.compressImageFile
                            // and is uploaded under the attachment's file name.
                            FileExtBean bean1 = new FileExtBean(file_Name, "uploadedfile_" + j, ImageCompressor.compressImageFile(file));
                            list.add(bean1);
                        }
                    }
                }
            }
            // With no attachments list stays null, so submit.php receives only the form fields.
            sendPost("/mobile/email/submit.php", mParams,list);
        } catch (FileNotFoundException e) {
            // Any read error lands here before sendPost, so the mail is not sent, and the callback
            // hears the failure as from a failed request.
            e.printStackTrace();
            onError(null, e, 0);
        } catch (IOException e) {
            e.printStackTrace();
            onError(null, e, 0);
        }
    }

    @Override
    public void deleteAttach(String q_id, String a_type, String del_id, String del_name) {
        initParams();
        mParams.put("BODY_ID", q_id);
        //邮件需要被删除的附件ID
        mParams.put("DEL_ATTACHMENT_ID", del_id);
        //邮件须被删除的附件名字
        mParams.put("DEL_ATTACHMENT_NAME", del_name);
        // A null a_type is sent as an empty ATYPE rather than left out.
        mParams.put("ATYPE", a_type == null ? "" : a_type);
        sendPost("/mobile/email/data.php", mParams);
    }

    @Override
    public void deleteEmail(List<Integer> deleteIdList, String type) {
        initParams();
        String delete_id = "";

        // Ids are joined with commas and no trailing comma, e.g. [3, 7, 9] gives "3,7,9"; an empty
        // list gives an empty DELETE_STR.
        for (int i = 0; i < deleteIdList.size(); i++) {
            delete_id += String.valueOf(deleteIdList.get(i));
            if (i < deleteIdList.size() - 1) {
                delete_id += ",";
            }
        }
        //发件箱删除
        String sendBox = "/general/email/sentbox/delete.php?app=mobile&action=delete&DELETE_STR=" + delete_id + "&P=" +
                SystemConfigPrefs.getString(BaseApplication.getContext(), "psession");
        //接收箱删除
        String url = "/general/email/inbox/delete.php?app=mobile&action=delete&DELETE_STR=" + delete_id + "&P=" +
                SystemConfigPrefs.getString(BaseApplication.getContext(), "psession");
        // send uses the sent-box URL; receive, unread_email and d_one all use the inbox URL; any
        // other type sends nothing, and a null type throws NullPointerException from the switch.
        switch (type) {
            //发送邮件
            case "send":
                sendGet(sendBox);
                break;
            //正常状态下的收件箱
            case "receive":
            //未读邮件
            case "unread_email":
                sendGet(url);
                break;

            case "d_one":
                sendGet(url);
                break;
        }
    }

    @Override
    public void deleteDraftBox(List<Integer> idList) {
        initParams();
        String delete_id = "";

        // Draft deletion joins ids the same way but posts them as DELETE_STR with ATYPE del_outbox
        // instead of using a GET.
        for (int i = 0; i < idList.size(); i++) {
            delete_id += String.valueOf(idList.get(i));
            if (i < idList.size() - 1) {
                delete_id += ",";
            }
        }
        mParams.put("ATYPE", "del_outbox");
        mParams.put("DELETE_STR", delete_id);
        sendPost("/mobile/email/data.php", mParams);
    }


}
