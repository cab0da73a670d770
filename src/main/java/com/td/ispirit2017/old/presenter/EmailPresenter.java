/*
 * Drives the mail list, mail reading and mail composing screens through EmailServiceImpl. Every
 * request stores a tag in the inherited message field and then calls the service. onSuccess2
 * parses the reply and handleResponse dispatches on that tag to whichever activity the constructor
 * stored; the other activity fields stay null. Sending runs on a newly started thread, while the
 * other requests run on the caller's thread. Results and errors of the batch operations go only to
 * the list activity.
 */
package com.td.ispirit2017.old.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.old.api.service.EmailService;
import com.td.ispirit2017.old.api.impl.EmailServiceImpl;
import com.td.ispirit2017.old.controller.activity.EmailActivity;
import com.td.ispirit2017.old.controller.activity.NewEmailActivity;
import com.td.ispirit2017.old.controller.activity.ReadEmailActivity;
import com.td.ispirit2017.util.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EmailPresenter extends BaseListener {

    private final EmailService model;
    /**
     * Reassigned on every reply; it holds only the most recently parsed page.
     */
    private List<EmailBean> emails;
    private EmailActivity emailActivity;
    private ReadEmailActivity readEmailActivity;
    private NewEmailActivity newEmailActivity;
    /**
     * Set by each constructor; in the shown code it is read only to decide whether the Bugly user
     * data and report are posted after a JSON failure.
     */
    private Context context;

    // 获取邮件详情
    public EmailPresenter(ReadEmailActivity readEmailActivity) {
        model = new EmailServiceImpl(this, readEmailActivity);
        this.readEmailActivity = readEmailActivity;
        this.context = readEmailActivity;
    }

    // 处理邮件列表页面的逻辑
    public EmailPresenter(EmailActivity emailActivity) {
        model = new EmailServiceImpl(this, emailActivity);
        this.emailActivity = emailActivity;
        this.context = emailActivity;

    }

    // 新建邮件页面
    public EmailPresenter(NewEmailActivity newEmailActivity) {
        this.newEmailActivity = newEmailActivity;
        model = new EmailServiceImpl(this, newEmailActivity);
        this.context = newEmailActivity;
    }


    public void sendEmail(EmailBean bean, String flag) {
        // The tag is written on the worker thread inside sendEmailInBackground, so it is not yet
        // set when sendEmail returns.
        new Thread(() -> sendEmailInBackground(flag, bean)).start();
    }

    private void sendEmailInBackground(String flag, EmailBean bean) {
        // handleResponse knows flag "1" (the server's msg is shown) and flag "0" (a fixed
        // draft-saved text on success); any other flag yields a tag with no reply handling.
        message = "sendemail_" + flag;
        model.sendEmail(bean);
    }

    //对邮件的批量操作
    public void operateEmails(List<Integer> list, String operation) {
        // The operation string doubles as the tag. "del_outbox" goes to deleteOutbox, and any
        // other value goes to deleteEmails, which also receives it.
        message = operation;
        if (operation.equals("del_outbox")) {
            model.deleteOutbox(list);
        } else {
            model.deleteEmails(list, operation);
        }

    }

    public void deleteDraftAttachment(String emailId, String eType, String attachmentId, String attachmentName) {
        // handleResponse ignores the reply for this tag.
        message = "deleteDraftBoxAttachment";
        model.removeAttachment(emailId, eType, attachmentId, attachmentName);
    }

    @Override
    protected void onSuccess2(String result) {
        try {
            // JSONException gets a fixed parse-failure text, a bug report and, when context is
            // set, Bugly data. Any other exception is posted to Bugly without user data, and its
            // own message is shown.
            handleResponse(JSON.parseObject(result));
        } catch (JSONException e) {
            onError("解析数据失败");
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(result, getClass().getSimpleName() + "_" + message, uuid);
            if (context == null) {
                return;
            }
            CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(), "interfaceName", getClass().getSimpleName() + "_" + message);
            //上传bugly,需要获取主线程的 Looper
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        } catch (Exception e) {
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
            onError(e.getMessage());
        }


    }

    protected void handleResponse(JSONObject object) {
        // Reset first, so a branch that does not parse hands the activity an empty list.
        emails = new ArrayList<>();
        switch (message) {
            case "getData":
                // A null object or the data value "nodata" shows an empty list with an empty
                // update time instead of parsing.
                if (object == null || "nodata".equals(object.getString("data"))) {
                    emailActivity.showEmails(emails, "");
                } else {
                    emails = JSON.parseArray(object.getJSONArray("data").toString(), EmailBean.class);
                    if (emails != null) {
                        for (EmailBean email : emails) {
                            // The original text is read once before setContent, so both fields
                            // come from the server's text and not from each other.
                            String content = email.getContent();
                            email.setContent(StringUtils.stripHtml(content));
                            // d_content replaces each <br/> with a newline before the first strip
                            // and again on its result, then strips once more; content is stripped
                            // with no replacement.
                            email.setD_content(StringUtils.stripHtml(StringUtils.stripHtml(content.replaceAll("<br/>", "\n"))
                                    .replaceAll("<br/>", "\n")));
                        }
                    }

                    emailActivity.showEmails(emails, object.getString("update_time"));
                }
                break;
            case "getNewData":
                // A status key means nothing new, reported as a count of 0.
                if (object.containsKey("status")) {
                    emailActivity.showNewMailToast(0);
                } else {
                    emails = JSON.parseArray(object.getJSONArray("data").toString(), EmailBean.class);
                    emailActivity.prependEmails(emails, object.getString("update_time"));
                }
                break;
            case "getMoreData":
                if (object.containsKey("status")) {
                    emailActivity.showNoMoreData();
                } else {
                    emails = JSON.parseArray(object.getJSONArray("data").toString(), EmailBean.class);
                    emailActivity.appendEmails(emails, object.getString("update_time"));
                }
                break;

            case "getSearchData":
                // Empty search results reuse the new-mail toast with a count of 0, and the current
                // list stays as it is.
                if (object.containsKey("status")) {
                    emailActivity.showNewMailToast(0);
                } else {
                    emails = JSON.parseArray(object.getJSONArray("data").toString(), EmailBean.class);
                    emailActivity.setEmails(emails);
                }
                break;
            case "getEmailById":
                // The whole reply, not a data sub-field, is mapped onto one EmailBean.
                EmailBean content = JSON.parseObject(object.toString(), EmailBean.class);
                readEmailActivity.onEmailLoaded(content);
                break;
            case "sendemail_1": {
                // Only status "ok" counts as success. Any other value, or a missing status,
                // reports failure with the server's msg.
                if ("ok".equals(object.getString("status"))) {
                    newEmailActivity.onSaveResult(object.getString("msg"), true);
                } else {
                    newEmailActivity.onSaveResult(object.getString("msg"), false);
                }
                break;
            }
            case "sendemail_0": {
                if ("ok".equals(object.getString("status"))) {
                    // Saving a draft shows a fixed confirmation text instead of the server's msg.
                    newEmailActivity.onSaveResult("已保存到草稿", true);
                } else {
                    newEmailActivity.onSaveResult(object.getString("msg"), false);
                }
                break;
            }

            case "d_one":
            case "unread_email":
            case "receive":
            case "send":
            case "del_outbox":
                // Batch results are dropped when this presenter was built for another screen. Only
                // the server's msg is passed on.
                if (emailActivity != null) {
                    emailActivity.onDeleteResult(object.getString("msg"));
                }
                break;
            case "deleteDraftBoxAttachment":
                break;
        }
    }

    @Override
    protected void onError(String msg) {
        // Unlike the contact presenter, the msg passed in is what the user sees.
        switch (message) {
            case "getData":
            case "getNewData":
            case "getMoreData":
            case "getSearchData":
                emailActivity.showToast(msg);
                break;
            case "getEmailById":
                readEmailActivity.showToast(msg);
                break;
            case "sendemail_1": {
                newEmailActivity.showToast(msg);
                break;
            }
            case "sendemail_0": {
                newEmailActivity.showToast(msg);
                break;
            }
            // "d_any" falls through to the del_outbox branch. The operation tags "d_one",
            // "unread_email", "receive" and "send" have no case here, so their errors show
            // nothing.
            case "d_any":

            case "del_outbox":
                emailActivity.showToast(msg);
                break;

        }
    }

    public void fetchEmails(String emailFolderName) {
        message = "getData";
        model.loadEmails(emailFolderName);
    }

    public void fetchNewEmails(String folder, String latestId, String current_update_time) {
        message = "getNewData";
        // The folder is passed last, after the newest id and the update time.
        model.loadNewEmails(latestId, current_update_time, folder);
    }

    public void fetchMoreEmails(int currIndex, String folder) {
        message = "getMoreData";
        model.loadMoreEmails(currIndex, folder);
    }

    public void searchEmails(String folder, String keyword) {
        message = "getSearchData";
        model.searchEmails(keyword, folder);
    }

    public void fetchEmailById(String id) {
        message = "getEmailById";
        model.loadEmailContent(id);
    }
}
