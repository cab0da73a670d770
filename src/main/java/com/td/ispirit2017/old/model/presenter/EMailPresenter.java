/*
 * Connects the email list, read and compose screens to an EmailManager. Each request method stores
 * a name in the inherited action field and then calls the manager. success1 later parses the JSON
 * reply and routes it by that same action to the screen that built this presenter: getEmailById
 * goes to readEmailActivity, the sendemail actions to newEmailActivity, and the list and delete
 * actions to mEmail. Because the reply is matched to whatever action holds when it is handled,
 * action must still hold the request's value at that point. A parse failure is shown through
 * error, reported with the raw reply and a fresh UUID, and posted to the crash reporter.
 */
package com.td.ispirit2017.old.model.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.old.controller.activity.EmailActivity;
import com.td.ispirit2017.old.controller.activity.NewEmailActivity;
import com.td.ispirit2017.old.controller.activity.ReadEmailActivity;
import com.td.ispirit2017.old.model.network.EmailManager;
import com.td.ispirit2017.old.model.network.impl.EmailManagerImpl;
import com.td.ispirit2017.util.StringUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EMailPresenter extends BasePresenter {
    private final EmailManager manager;
    /**
     * Each constructor sets only one of mEmail, readEmailActivity and newEmailActivity, so the
     * other two stay null for the presenter's life.
     */
    private EmailActivity mEmail;
    private ReadEmailActivity readEmailActivity;
    /**
     * Replaced with a new empty list at the start of every success call, so a reply with no data
     * still hands the screen an empty list rather than the previous one.
     */
    private List<EmailBean> emailBeanList;
    private NewEmailActivity newEmailActivity;
    /**
     * Set to the screen that built the presenter; success1 checks it before tagging the crash
     * report.
     */
    private Context mContext;

    public EMailPresenter(EmailActivity mEmail) {
        // The manager is final and created once here, so a presenter stays bound to one screen.
        this.manager = new EmailManagerImpl(EMailPresenter.this, mEmail);
        this.mEmail = mEmail;
        mContext = mEmail;
    }

    public EMailPresenter(ReadEmailActivity readEmailActivity) {
        this.manager = new EmailManagerImpl(EMailPresenter.this, readEmailActivity);
        this.readEmailActivity = readEmailActivity;
        mContext = readEmailActivity;
    }

    public EMailPresenter(NewEmailActivity newEmailActivity) {
        this.newEmailActivity = newEmailActivity;
        this.manager = new EmailManagerImpl(EMailPresenter.this, newEmailActivity);
        mContext = newEmailActivity;
    }

    /**
     * The action is set inside the new thread, just before the request. email_type picks the reply
     * case: "1" gives sendemail_1 and "0" gives sendemail_0. Any other value falls to the default
     * case in success and error, so no screen is told.
     */
    public void sendEmail(final EmailBean email, final String email_type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                action = "sendemail_" + email_type;
                manager.sendEmail(email);

            }
        }).start();
    }

    /**
     * The delete type doubles as the action. "del_outbox" goes to deleteDraftBox and every other
     * type goes to deleteEmail with the type passed on. On failure, error shows a dialog only for
     * d_any and del_outbox.
     */
    public void deleteEmail(final List<Integer> deleteList, final String d_stye) {
        action = d_stye;
        if (d_stye.equals("del_outbox")) {
            manager.deleteDraftBox(deleteList);
        } else {
            manager.deleteEmail(deleteList, d_stye);
        }
    }

    /**
     * No screen hears the outcome, because success and error both ignore this action.
     */
    public void deleteDraftBoxAttachment(String q_id, String a_type, String del_id, String del_name) {
        action = "deleteDraftBoxAttachment";
        this.manager.deleteAttach(q_id, a_type, del_id, del_name);
    }

    @Override
    protected void success1(String json) {
        // A JSONException, from parsing or from inside success, shows the parse-failure text. It
        // also sends the raw reply to the bug report under a new UUID and, when a screen context
        // exists, tags the crash report with the same UUID and the class-plus-action name so the
        // two records can be matched. Any other exception is posted and its own message shown.
        try {
            JSONObject object = JSON.parseObject(json);
            success(object);
        } catch (JSONException e) {
            error("解析数据失败");
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(json, this.getClass().getSimpleName() + "_" + action, uuid);
            if (mContext != null) {
                CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
                CrashReport.putUserData(BaseApplication.getContext(), "interfaceName", this.getClass().getSimpleName() + "_" + action);
                CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
            error(e.getMessage());
        }
    }

    protected void success(JSONObject object) throws Exception {
        emailBeanList = new ArrayList<>();
        switch (action) {
            case "getData":
                // A null object, or data equal to the string "nodata", sends the empty list and an
                // empty update time, so the screen still refreshes.
                if (object != null && !"nodata".equals(object.getString("data"))) {
                    emailBeanList = JSON.parseArray(object.getJSONArray("data").toString(), EmailBean.class);
                    if (emailBeanList != null) {
                        // Each entry keeps two forms of its HTML body: content is stripped
                        // straight from the raw text, while d_content first turns every <br/> into
                        // a newline, so its line breaks survive the stripping.
                        for (EmailBean e : emailBeanList) {
                            String tempStr = e.getContent();
                            e.setContent(StringUtil.htmlRemoveTag(tempStr));
                            tempStr = StringUtil.htmlRemoveTag(tempStr.replaceAll("<br/>", "\n"));
                            tempStr = StringUtil.htmlRemoveTag(tempStr.replaceAll("<br/>", "\n"));
                            e.setD_content(tempStr);
                        }
                    }
                    mEmail.setEmailDate(emailBeanList, object.getString("update_time"));
                } else {
                    mEmail.setEmailDate(emailBeanList, "");
                }
                break;
            case "getNewData":
                // A status key in the reply means there is no new mail, so the screen gets
                // toast(0) instead of a list.
                if (object.containsKey("status")) {
                    mEmail.toast(0);
                } else {
                    emailBeanList = JSON.parseArray(object.getJSONArray("data").toString(), EmailBean.class);
                    mEmail.setNewEmailDate(emailBeanList, object.getString("update_time"));
                }
                break;
            case "getMoreData":
                // For paging, a status key marks the end of the list and triggers noMoreData.
                if (object.containsKey("status")) {
                    mEmail.noMoreData();
                } else {
                    emailBeanList = JSON.parseArray(object.getJSONArray("data").toString(), EmailBean.class);
                    mEmail.setMoreEmailDate(emailBeanList, object.getString("update_time"));
                }
                break;
            case "getSearchData":
                if (object.containsKey("status")) {
                    mEmail.toast(0);
                } else {
                    emailBeanList = JSON.parseArray(object.getJSONArray("data").toString(), EmailBean.class);
                    mEmail.setSearchData(emailBeanList);
                }
                break;
            case "getEmailById":
                // Here the whole reply object is the email itself and is mapped straight to an
                // EmailBean.
                readEmailActivity.setEmail(JSON.parseObject(object.toString(), EmailBean.class));
                break;
            case "sendemail_1":
                // The status field decides the success flag; the server's msg is shown either way.
                if ("ok".equals(object.getString("status"))) {
                    newEmailActivity.send_ok(object.getString("msg"), true);
                } else {
                    newEmailActivity.send_ok(object.getString("msg"), false);
                }
                break;
            case "sendemail_0":
                if ("ok".equals(object.getString("status"))) {
                    // A successful draft save shows a fixed saved-to-drafts text rather than the
                    // server's msg.
                    newEmailActivity.send_ok("已保存到草稿", true);
                } else {
                    newEmailActivity.send_ok(object.getString("msg"), false);
                }
                break;
            case "send":
            case "d_one":
            case "del_outbox":
            case "receive":
            case "unread_email":
                // mEmail is null when the presenter was built for another screen, so a delete
                // reply does nothing there instead of throwing.
                if (mEmail != null) {
                    mEmail.del_ok(object.getString("msg"));
                }
                break;
            case "deleteDraftBoxAttachment":
                break;
            default:
                break;

        }

    }

    @Override
    protected void error(String errorMessage) {
        // The message goes to the screen that owns the current action. Actions with no case, such
        // as the delete types other than d_any and del_outbox, or deleteDraftBoxAttachment, show
        // nothing.
        switch (action) {
            case "getData":
            case "getNewData":
            case "getMoreData":
            case "d_any":
            case "del_outbox":
            case "getSearchData":
                mEmail.showErrorDialog(errorMessage);
                break;
            case "getEmailById":
                readEmailActivity.showErrorDialog(errorMessage);
                break;
            case "sendemail_1":
                newEmailActivity.showErrorDialog(errorMessage);
                break;
            case "sendemail_0":
                newEmailActivity.showErrorDialog(errorMessage);
                break;
            default:
                break;
        }
    }


    public void getData(String type) {
        action = "getData";
        manager.getEmailData(type);
    }

    public void getNewData(String last_id, String update_time, String type) {
        action = "getNewData";
        manager.getEmailNewData(last_id, update_time, type);
    }

    public void getMoreData(int list_size, String type) {
        action = "getMoreData";
        manager.getEmailMoreData(list_size, type);
    }

    public void getSearchData(String key, String type) {
        action = "getSearchData";
        manager.getSearchEmailData(key, type);
    }

    public void getEmailById(String email_id) {
        action = "getEmailById";
        manager.getEmailContent(email_id);
    }
}
