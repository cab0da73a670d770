/*
 * Composes a mail message on one screen. The user fills in internal recipients, copy recipients,
 * an external address, a subject, a body and attachments, and the assembled EmailBean goes to
 * EmailPresenter either to be sent or to be stored as a draft. initViews binds listeners, then
 * calls handleIntent to prefill a reply, reply-all, forward, draft or single-recipient message,
 * and then adds any attachments passed in the intent. Chooser screens and pickers report back
 * through onActivityResult, which updates the shared toUsers, copyUsers and attachments lists and
 * redraws the chips with showUsers. The canExcute flag records unsaved edits; leaving with it set,
 * while composing new mail or a draft, raises a save-or-discard dialog.
 */
package com.td.ispirit2017.old.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.evtania.app.support.DocumentsCompatAgent;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Attachment;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.module.fileselector.LocalFileSelector;
import com.td.ispirit2017.office.OfficeDocumentOpener;
import com.td.ispirit2017.old.controller.adapter.AttachmentAdapter;
import com.td.ispirit2017.old.presenter.EmailPresenter;
import com.td.ispirit2017.old.widgets.AttachmentDialog;
import com.td.ispirit2017.old.widgets.SelfLinearLayout;
import com.td.ispirit2017.util.SessionWebViewClient;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.PictureSelectorHelper;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.chat.SoftInputHelper;

import java.util.ArrayList;
import java.util.List;

public class NewEmailActivity extends BaseWaterMarkActivity implements
        View.OnClickListener,View.OnFocusChangeListener,
        DownloadListener, AttachmentAdapter.AttachClickListener,
        SelfLinearLayout.ChildClickListener {

    @BindView(R.id.edit_mailbox)
    EditText edit_mailbox;
    @BindView(R.id.edit_subject)
    EditText edit_sub;
    @BindView(R.id.email_layout)
    View email_layout;
    @BindView(R.id.edit_content)
    EditText edit_content;
    /**
     * Title, positive-button and negative-button texts for the leave dialog, read by index 0, 1
     * and 2. The draft action in handleIntent overwrites all three, so the order must stay title,
     * save, discard.
     */
    private int[] dialogButtonTexts = new int[] { R.string.save_to_draft_ok, R.string.save_to_draft, R.string.delete_draft };
    @BindView(R.id.funtion)
    TextView email_function;
    @BindView(R.id.on_send)
    IconTextView on_send;
    @BindView(R.id.layout_a)
    View view_layout;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.original_content)
    WebView webView;
    @BindView(R.id.person_layout)
    SelfLinearLayout to_add;
    @BindView(R.id.copy_layout)
    SelfLinearLayout to_copy;

    /**
     * Any of the three edit fields gaining focus hides view_layout. onLayoutChange shows it again
     * once the layout grows back by more than a third of the screen.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus){
            view_layout.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.attach_list)
    RecyclerView attach_list;
    /**
     * Adapter for the horizontal attachment strip. It is kept in step with the attachments list by
     * position, so every add or remove touches both.
     */
    public AttachmentAdapter attachAdapter;

    /**
     * Created for each instance in initViews.
     */
    private EmailBean pEmail;
    private EmailPresenter presenter;
    /**
     * Launch action from the intent extra of that name. Empty means new mail, and only empty or
     * draft makes leaving ask whether to save.
     */
    private String action;
    /**
     * Attachments in display order. Indexes here match adapter positions and the position later
     * handed to removeAttachment.
     */
    private List<Attachment> attachments;
    /**
     * Office state read at start. The value 2 enables the document agent in initViews, onResume
     * and onDestroy, and the attachment edit button branches on 0, -2, -1, 1 and 2.
     */
    private int net_state;
    /**
     * Set whenever text, recipients or attachments change. While it is false, going back leaves
     * without a dialog.
     */
    private boolean canExcute;
    /**
     * Internal recipients shown in to_add. A chooser result replaces this list, and the index in
     * each chip tag points into it.
     */
    private ArrayList<User> toUsers = new ArrayList<>();
    private ArrayList<User> copyUsers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_email;
    }


    /**
     * Returns at once through finish() if any of four bound views is null, before anything else is
     * set up. pEmail, attachments and presenter are created before handleIntent, which writes into
     * pEmail and the user lists. The adapter is built after that, so intent attachments are added
     * last.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        if (this.email_function == null) {
            finish();
            return;
        }
        if (this.edit_content == null) {
            finish();
            return;
        }
        if (this.edit_sub == null) {
            finish();
            return;
        }
        if (this.edit_mailbox == null) {
            finish();
            return;
        }
        edit_content.setOnFocusChangeListener(this);
        edit_mailbox.setOnFocusChangeListener(this);
        edit_sub.setOnFocusChangeListener(this);
        edit_content.setOnClickListener(NewEmailActivity::onContentClick);
        edit_content.setOnLongClickListener(this::onLongClick);
        email_layout.addOnLayoutChangeListener(this::onLayoutChange);
        // The office agent is prepared only in state 2, using the two configured settings.
        net_state = LoginPrefs.getInt("ntko_state");
        if (net_state == 2) {
            new OfficeDocumentOpener(this).createOfficeAgent(SystemConfigPrefs.getString(this,"wps_android"), SystemConfigPrefs.getString(this,"ntko_android"));
        }
        // The compose title may be replaced by handleIntent with a reply, reply-all, forward or
        // draft title.
        this.email_function.setText("写邮件");
        this.on_send.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pEmail = new EmailBean();
        attachments = new ArrayList<>();
        presenter = new EmailPresenter(this);
        handleIntent(getIntent());
        to_add.setListener(this);
        to_copy.setListener(this);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        attach_list.setLayoutManager(ms);
        attach_list.setItemAnimator(new DefaultItemAnimator());
        attachAdapter = new AttachmentAdapter(this, this);
        attach_list.setAdapter(attachAdapter);
        // Attachments passed at launch come in two forms. With no id, the path and name describe
        // one local file. With ids, the paths and ids are comma lists and the names a star list,
        // matched by index.
        String str_tempPath = getIntent().getStringExtra("att_path");
        String str_tempName = getIntent().getStringExtra("att_name");
        String str_form = getIntent().getStringExtra("att_from");
        String str_tempId = getIntent().getStringExtra("att_id");
        if (!TextUtils.isEmpty(str_tempPath) && !TextUtils.isEmpty(str_tempName) && TextUtils.isEmpty(str_tempId)) {
            int temp_pos = attachments.size();
            Attachment att = new Attachment();
            att.setFilePath(str_tempPath);
            att.setFileName(str_tempName);
            att.setFileFrom(str_form);
            attachments.add(att);
            if (attachments.size() > 0) {
                attach_list.setVisibility(View.VISIBLE);
                attachAdapter.addAttachments(attachments, temp_pos);
            }
        } else if (!TextUtils.isEmpty(str_tempPath) && !TextUtils.isEmpty(str_tempName) && !TextUtils.isEmpty(str_tempId)) {
            // Example: path "/p/a,/p/b", name "a.doc*b.xls" and id "11,12" give two attachments,
            // a.doc with id 11 and b.xls with id 12. The raw id and name strings also go to
            // pEmail, so the message knows which attachments are kept.
            pEmail.setAttachment_id(str_tempId);
            pEmail.setAttachment_name(str_tempName);
            String[] array_path = str_tempPath.split(",");
            String[] array_names = str_tempName.split("\\*");
            String[] array_ids = str_tempId.split(",");
            int temp_pos = attachments.size();
            for (int i = 0; i < array_path.length; i++) {
                Attachment att = new Attachment();
                att.setFilePath(array_path[i]);
                att.setFileName(array_names[i]);
                att.setFileId(array_ids[i]);
                att.setFileFrom(str_form);
                attachments.add(att);
            }
            if (attachments.size() > 0) {
                attach_list.setVisibility(View.VISIBLE);
                attachAdapter.addAttachments(attachments, temp_pos);
            }
        }
        // Each of the three watchers only marks the message as edited; the text itself is read
        // from the fields when submitEmail runs.
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                canExcute = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edit_sub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                canExcute = true;

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_mailbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                canExcute = true;

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A long press moves focus to the body and opens the keyboard. Returning false lets the view's
     * own long-click handling still run.
     */
    private boolean onLongClick(View view) {
        edit_content.requestFocus();
        SoftInputHelper.showActivityKeyboard(this);
        return false;
    }

    /**
     * Treats a bottom edge that grows by more than a third of the screen height as the keyboard
     * closing: view_layout is shown again and the three fields lose focus. Example with an 1800 px
     * screen: the threshold is 600, so bottom going from 1000 to 1700 matches. Shrinking from 1700
     * to 1000, or any zero bottom, falls into the empty first branch and changes nothing.
     */
    private void onLayoutChange(View v, int left, int top, int right, int bottom,
                                  int oldLeft, int oldTop, int oldRight, int oldBottom){
        //当键盘弹出隐藏的时候会 调用此方法。
        if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > ScreenUtils.getScreenHeight(this)/3))||(oldBottom == 0 || bottom == 0)){

        }else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > ScreenUtils.getScreenHeight(this)/3)){
            view_layout.setVisibility(View.VISIBLE);
            if (edit_content.isFocusable())
                edit_content.clearFocus();
            if (edit_mailbox.isFocusable())
                edit_mailbox.clearFocus();
            if (edit_sub.isFocusable())
                edit_sub.clearFocus();
        }
    }


    /**
     * Prefills the form from the launch intent; with no action nothing else is read. A missing
     * q_id and a missing sender id both become "-1", and a sender id of "-1" marks an outside
     * sender whose address is parsed from the name.
     */
    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    private void handleIntent(Intent intent) {
        action = intent.getStringExtra("action");
        if (TextUtils.isEmpty(action)) {//没有动作，返回
            return;
        }
        String q_id = intent.getStringExtra("q_id");
        String subject = intent.getStringExtra("subject");
        String content = intent.getStringExtra("content");
        String str_toname = intent.getStringExtra("toname");
        String str_toid = intent.getStringExtra("toid");
        String str_fromuid = intent.getStringExtra("fromnameid");
        String str_fromname = intent.getStringExtra("fromname");
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(str_fromuid)) {
            str_fromuid = "-1";
        }
        String str_copytoname = intent.getStringExtra("copytoname");
        String str_copytoid = intent.getStringExtra("copyid");
        // The sender user carries the "-1" id when the intent gave none, which the reply branches
        // test.
        User userFrom = new User(str_fromname, str_fromuid);
        edit_sub.setText(subject);
        edit_content.setText(content);
        if (TextUtils.isEmpty(q_id))
            q_id = "-1";
        pEmail.setQ_id(q_id);
        // The web view shows the original message for every action except toone, and only when a
        // url is given. Loading goes through webView.post, so it runs after the view is laid out.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(this);
        webView.setInitialScale(50);
        webView.addJavascriptInterface(this, "Android");
        // Page requests carry the stored psession setting through SessionWebViewClient.
        webView.setWebViewClient(new SessionWebViewClient(getSetting("psession")));
        if (!action.equals("toone") && !TextUtils.isEmpty(url)) {
            layout_content.setVisibility(View.VISIBLE);
            webView.post(() -> {
                loadOriginalContent(url);
            });
        }
        switch (action) {
            // toone only adds the sender as recipient; the subject and body were already copied in
            // above.
            case "toone":
                toUsers.add(userFrom);
                showUsers(toUsers, to_add, "a_user");
                break;
            case "reply":
                email_function.setText("回复");
                if (userFrom.getFrom_uid().equals("-1")) {
                    edit_mailbox.setText(str_fromname.substring(str_fromname.indexOf("<") + 1, str_fromname.length() - 1));
                } else {
                    toUsers.add(userFrom);
                }
                pEmail.setEmail_type("rp");
                showUsers(toUsers, to_add, "a_user");
                break;
            case "replayall":
                // Reply-all leaves the current user out of both lists and the sender out of the
                // copied to list.
                String curr_id = BaseApplication.CURRECT_UID + "";
                email_function.setText("回复全部");
                String web_email = "";
                if (userFrom.getFrom_uid().equals("-1")) {
                    web_email = str_fromname.substring(str_fromname.indexOf("<") + 1, str_fromname.length() - 1);
                } else if (!curr_id.equals(userFrom.getFrom_uid())) {
                    toUsers.add(userFrom);
                }
                if (!TextUtils.isEmpty(str_toid) && !TextUtils.isEmpty(str_toname)) {
                    String[] toId = str_toid.split(",");
                    String[] toName = str_toname.split(",");
                    // Ids and names are paired only up to the shorter list, so "5,9" with "A,B,C"
                    // yields two users. Ids are parsed with Integer.valueOf, so a non-numeric id
                    // throws NumberFormatException.
                    int length = 0;
                    if (toId.length > toName.length) {
                        length = toName.length;
                    } else {
                        length = toId.length;
                    }
                    for (int i = 0; i < length; i++) {
                        if (!curr_id.equals(toId[i]) && !TextUtils.isEmpty(toId[i]) && !userFrom.getFrom_uid().equals(toId[i])) {
                            toUsers.add(new User(Integer.valueOf(toId[i]), toName[i]));
                        }
                    }
                    // The outside sender address is written only when the original to list is
                    // present.
                    edit_mailbox.setText(web_email);
                }
                if (!TextUtils.isEmpty(str_copytoid) && !TextUtils.isEmpty(str_copytoname)) {
                    String[] copyToId = str_copytoid.split(",");
                    String[] copyToName = str_copytoname.split(",");
                    for (int i = 0; i < copyToId.length; i++) {
                        if (!copyToId[i].equals(curr_id) && !TextUtils.isEmpty(copyToId[i])) {
                            copyUsers.add(new User(Integer.valueOf(copyToId[i]), copyToName[i]));
                        }
                    }
                }
                pEmail.setEmail_type("rp");
                showUsers(toUsers, to_add, "a_user");
                showUsers(copyUsers, to_copy, "c_user");
                break;

            case "forwarding":
                email_function.setText("转发");
                // The forward extra picks type sfw over the default fw; no recipients are
                // prefilled.
                boolean isSfw = intent.getBooleanExtra("forward", false);
                if (isSfw) {
                    pEmail.setEmail_type("sfw");
                } else {
                    pEmail.setEmail_type("fw");
                }
                break;
            case "draft":
                // Draft mode marks the message with email_from "1" and switches the leave dialog
                // to the upload, save and discard texts.
                pEmail.setEmail_from("1");
                email_function.setText("草稿箱");
                String emails = intent.getStringExtra("web_eamil");
                edit_mailbox.setText(emails);
                if (!TextUtils.isEmpty(str_toid) && !TextUtils.isEmpty(str_toname)) {
                    String[] toId = str_toid.split(",");
                    String[] toName = str_toname.split(",");
                    String email = "";
                    for (int i = 0; i < toId.length; i++) {
                        if (TextUtils.isEmpty(toId[i])) {
                            email = email + toName[i] + ",";
                        } else {
                            toUsers.add(new User(Integer.valueOf(toId[i]), toName[i]));
                        }
                    }
                    edit_mailbox.setText(email);
                }
                if (!TextUtils.isEmpty(str_copytoid) && !TextUtils.isEmpty(str_copytoname)) {
                    String[] copyToId = str_copytoid.split(",");
                    String[] copyToName = str_copytoname.split(",");
                    // Unlike reply-all, every draft copy id is parsed and kept, including the
                    // current user.
                    for (int i = 0; i < copyToId.length; i++) {
                        copyUsers.add(new User(Integer.valueOf(copyToId[i]), copyToName[i]));
                    }
                }
                showUsers(toUsers, to_add, "a_user");
                showUsers(copyUsers, to_copy, "c_user");
                dialogButtonTexts[0] = R.string.save_upload_for_draft_ok;
                dialogButtonTexts[1] = R.string.save_upload;
                dialogButtonTexts[2] = R.string.discard_upload;
                break;
        }
    }

    /**
     * Loads the original message only when isServerUrl accepts the url; otherwise the view stays
     * blank.
     */
    private void loadOriginalContent(String url) {
        if (isServerUrl(url)) {
            webView.loadUrl(url);
        }
    }

    private boolean isServerUrl(String url) {
        String serverBase = getSetting("network_ip");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(serverBase)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(serverBase);
        return target.getScheme() != null && target.getHost() != null
                && target.getScheme().equalsIgnoreCase(server.getScheme())
                && target.getHost().equalsIgnoreCase(server.getHost())
                && target.getPort() == server.getPort();
    }

    /**
     * Reads the chooser result, where both extras are comma lists ending in a comma that is cut
     * off before splitting. Ids "3,7," and names "Ann,Bob," become Ann with id 3 and Bob with id
     * 7; names create the users and ids are set by index afterwards. If either extra is empty, the
     * current toUsers list is returned as it is.
     */
    private ArrayList<User> parseChooseUsers(Intent intent) {
        ArrayList<User> users = new ArrayList();
        if (!TextUtils.isEmpty(intent.getStringExtra("chooseuser")) && !TextUtils.isEmpty(intent.getStringExtra("chooseuserstr"))) {
            String str_uid = intent.getStringExtra("chooseuser");
            String str_uName = intent.getStringExtra("chooseuserstr");
            str_uName = str_uName.substring(0, str_uName.lastIndexOf(","));
            str_uid = str_uid.substring(0, str_uid.lastIndexOf(","));
            String[] temp_name = str_uName.split(",");
            String[] temp_id = str_uid.split(",");
            for (String str : temp_name) {
                users.add(new User(str));
            }
            for (int i = 0; i < temp_id.length; i++) {
                users.get(i).setUser_id(Integer.valueOf(temp_id[i]));
            }
        } else {
            return this.toUsers;
        }
        return users;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before any request code is checked, so no list or flag
        // changes.
        if(resultCode == Activity.RESULT_CANCELED){//取消不处理
            return ;
        }
        // Example: "/storage/DCIM/a.jpg" becomes an attachment named "a.jpg" marked local. New
        // items go after the existing ones, starting at the old size.
        if (requestCode == 188) {
            // 选择相册无论单选还是多选回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                attach_list.setVisibility(View.VISIBLE);
                int temp_pos = attachments.size();
                List<Attachment> temp_attachs = new ArrayList<>();
                for (LocalMedia local : selectList) {
                    Attachment temp = new Attachment(local.getPath(), local.getPath().substring(local.getPath().lastIndexOf("/") + 1, local.getPath().length()), "local");
                    temp_attachs.add(temp);
                }
                attachments.addAll(temp_attachs);
                // Only the new items are handed to the adapter, at the old end position.
                attachAdapter.addAttachments(temp_attachs, temp_pos);
            }
            canExcute = true;
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The chooser result replaces the whole recipient list, and the edit flag follows
            // whether any recipient remains.
            toUsers = parseChooseUsers(data);
            showUsers(toUsers, to_add, "a_user");
            canExcute = toUsers != null && toUsers.size() > 0;
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            copyUsers = parseChooseUsers(data);
            showUsers(copyUsers, to_copy, "c_user");
            canExcute = toUsers != null && toUsers.size() > 0;
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // The stored path gets ".file" appended, while the name is the last segment of the
            // plain path. The preview branch strips the suffix again.
            int temp_pos = attachments.size();
            String filePath = data.getStringExtra("file");
            Attachment temp = new Attachment(filePath + ".file", filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()), "local");
            attachments.add(temp);
            if (attachments.size() > 0) {
                attach_list.setVisibility(View.VISIBLE);
                attachAdapter.addAttachment(temp, temp_pos);
            }
            canExcute = true;
        }
    }

    /**
     * Rebuilds the chips from scratch. Each tag is "index,kind", so onChildClick can find the list
     * and position. At most seven views are added: with nine users, indexes 0 to 5 show names and
     * the seventh shows "...等9人" tagged "6,a_user".
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showUsers(List<User> node_user, SelfLinearLayout linearLayout, String tag) {
        linearLayout.removeAllViews();
        if (node_user == null || node_user.size() <= 0)
            return;
        for (int i = 0; i < node_user.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(2, 2, 2, 2);
            textView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(15);
            textView.setBackgroundResource(R.drawable.sendmessagepress_blue);
            textView.setTextColor(Color.BLACK);
            textView.setTag(i + "," + tag);
            textView.setText(node_user.get(i).getUser_name());
            if (i >= 6) {
                textView.setText("..." + "等" + node_user.size() + "人");
                linearLayout.addView(textView);
                break;
            } else {
                linearLayout.addView(textView);
            }
        }

    }

    /**
     * Back leaves at once when nothing changed. Otherwise only new mail or a draft gets the
     * save-or-discard dialog, and every other action just closes.
     */
    @Override
    @OnClick({R.id.on_back, R.id.on_send, R.id.new_email_choose_img, R.id.new_email_choose_attach, R.id.new_email_add, R.id.new_email_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.on_send:
                // Flag "1" sends; the draft paths pass "0".
                submitEmail("1");
                break;
            case R.id.on_back:
                if (!canExcute) {
                    canExcute = false;
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(action) || "draft".equals(action)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(dialogButtonTexts[0]);
                    builder.setMessage("");
                    builder.setCancelable(true);
                    builder.setPositiveButton(dialogButtonTexts[1], this::onSaveDraftConfirm)
                            .setNegativeButton(dialogButtonTexts[2], this::onDiscardDraftConfirm);
                    builder.create().show();
                } else {
                    this.finish();
                }
                break;

            case R.id.new_email_choose_img:
                PictureSelectorHelper.getInstance().openPicker(this, 2, true);
                break;

            case R.id.new_email_choose_attach:
                // The file chooser answers under request code 3, handled in onActivityResult.
                SystemUtils.startActivityForResult(this, LocalFileSelector.class, 3);
                break;

            case R.id.new_email_add:
                // The chooser gets the current list and answers under request code 1; copy
                // recipients use code 2.
                Intent intent = new Intent(this, WhiteChooseAllPersonActivity.class);
                intent.putExtra("chooseusers", toUsers);
                intent.putExtra("actionbar_title", "选择收件人");
                startActivityForResult(intent, 1);
                break;

            case R.id.new_email_copy:
                Intent intent1 = new Intent(this, WhiteChooseAllPersonActivity.class);
                intent1.putExtra("chooseusers", copyUsers);
                intent1.putExtra("actionbar_title", "选择抄送人");
                startActivityForResult(intent1, 2);
                break;
        }
    }

    //保存草稿箱
    private void onSaveDraftConfirm(DialogInterface dialog, int id) {
        // Setting email_from to "1" and submitting with flag "0" stores the message as a draft,
        // the same steps as the positive button in onKeyDown.
        pEmail.setEmail_from("1");
        submitEmail("0");

    }

    //放弃保存草稿箱
    private void onDiscardDraftConfirm(DialogInterface dialog, int id) {
        canExcute = false;
        dialog.cancel();
        finish();
    }

    /**
     * Builds the message from the current fields and lists. The recipient and address checks apply
     * only when sending, so saving a draft with flag "0" skips them. Sending needs an internal
     * recipient or an external address, and a filled address must pass isValidEmail. Empty values
     * are stored as "".
     */
    private void submitEmail(String sendFlag) {
        final String str_to = joinUserIds(toUsers);
        final String str_copy = joinUserIds(copyUsers);
        final String str_mailbox = edit_mailbox.getText().toString();
        final String str_content = edit_content.getText().toString();
        // Attachments are set before validation, so even a rejected send leaves pEmail holding the
        // current list.
        pEmail.setFiles_lists(attachments);
        if (TextUtils.isEmpty(str_to) && str_mailbox.length() == 0 && sendFlag.equals("1")) {
            showSendFailedDialog("请选择至少一个收件人或填写外部邮箱");
        } else if (!TextUtils.isEmpty(str_mailbox) && !isValidEmail(str_mailbox) && sendFlag.equals("1")) {
            showSendFailedDialog("请填写正确的外部邮箱地址");
        } else {
            pEmail.setTo_id(TextUtils.isEmpty(str_to) ? "" : str_to);
            pEmail.setContent(TextUtils.isEmpty(str_content) ? "" : str_content);
            pEmail.setCopy_to_id(TextUtils.isEmpty(str_copy) ? "" : str_copy);
            pEmail.setWeb_email(TextUtils.isEmpty(str_mailbox) ? "" : str_mailbox);
            pEmail.setSubject(TextUtils.isEmpty(edit_sub.getText().toString()) ? "" : edit_sub.getText().toString());
            pEmail.setSend_flag(sendFlag);
            if(sendFlag.equals("1")){
                ProgressDialogHelper.getInstance().showProgress(this, "发送中...", false);
            }else {
                ProgressDialogHelper.getInstance().showProgress(this, "保存中...", false);
            }
            // The progress dialog stays up until onSaveResult dismisses it.
            presenter.sendEmail(pEmail, sendFlag);
        }
    }

    private void showSendFailedDialog(String msg) {
        //创建一个AlertDialog.Builder的对象
        final String title = getString(R.string.sendfailed);
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        //设置对话框的标题
        builder.setTitle(title);
        //设置对话框的图标
        builder.setIcon(android.R.drawable.ic_dialog_info);
        //设置对话框的内容
        builder.setMessage(msg);
        //设置对话框的确定按钮
        builder.setPositiveButton(R.string.confirm, null);

        builder.create().show();//构建出一个对话框，并显示出来
    }


    private static boolean isValidEmail(String email) {
        String restr = "^([a-zA-Z0-9_\\-.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(]?)$";
        return email.matches(restr);
    }

    /**
     * Every id is followed by a comma, since the check i <= size-1 holds on each pass. Ids 3 and 7
     * give "3,7,", and a null or empty list gives "".
     */
    private String joinUserIds(List<User> users) {
        StringBuilder builder = new StringBuilder();
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                builder.append(users.get(i).getUser_id());
                if (i <= users.size()-1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Closes the progress dialog opened by submitEmail. On success it shows the message and leaves
     * the screen; on failure it stays on the form and shows the message or a default text.
     */
    public void onSaveResult(String result, boolean isOk) {
        ProgressDialogHelper.getInstance().dismissProgress();
        if (isOk) {
            ToastUtils.showToast(result, 1000);
            finish();
        } else {
            ToastUtils.showToast(TextUtils.isEmpty(result) ? "保存失败" : result, 1000);
        }
    }

    /**
     * Tag index 6 is the summary chip, so clicking it removes nothing. Otherwise the user at that
     * index is removed and the chips are redrawn, which renumbers the remaining tags.
     */
    @Override
    public void onChildClick(View view) {
        try {
            String tag = view.getTag().toString();
            String type = tag.split(",")[1];
            int id = Integer.valueOf(tag.split(",")[0]);
            if (id == 6) {
                return;
            }
            if (type.equals("c_user")) {
                copyUsers.remove(id);
                showUsers(copyUsers, to_copy, type);
            } else if (type.equals("a_user")) {
                toUsers.remove(id);
                showUsers(toUsers, to_add, type);
            }
            canExcute = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads started in the original-message view are handed to AttachmentDialog with their
        // url.
        AttachmentDialog dialog = new AttachmentDialog();
        dialog.show2(this, url);
    }

    @Override
    public void onAttachmentClick(View view, int id, String fileName, String path, String fileFrom, String type) {
        // A new handler per click keeps that attachment's path, position, name and source for the
        // dialog buttons.
        new AttachmentDialogHandler().showAttachmentDialog(path, id, fileName, fileFrom);
    }


    /**
     * Backs the bottom attachment sheet. showAttachmentDialog records which attachment was tapped
     * and wires the buttons to onClick, which deletes, edits or previews it.
     */
    class AttachmentDialogHandler implements View.OnClickListener {
        private String filePath, fileName, fileFrom;
        private int position;
        private Dialog dialog;

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View view) {
            // The sheet closes on any button before the action runs.
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (view.getId()) {
                case R.id.dialog_attachment_down:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Removes the attachment at the position recorded when the sheet opened.
                    if (!TextUtils.isEmpty(filePath)) {
                        removeAttachment(position);
                    }
                    break;
                case R.id.dialog_attachment_edit:
                    // Editing depends on the office state. 0 asks for the device id permission;
                    // -2, -1 and 1 only show a notice; 2 opens the server copy for editing, with
                    // the edited file sent to the upload page.
                    switch (net_state) {
                        case 0:
                            DialogHelper dHelper = new DialogHelper();
                            dHelper.requestDeviceIdPermission(NewEmailActivity.this);
                            break;
                        case -2:
                            ToastUtils.showToast("您尚未购买附件签章组件，购买详情请访问示例公司官网查询",1000);
                            break;
                        case -1:
                            ToastUtils.showToast("未设置密钥，请在电脑上访问OA系统设置",1000);
                            break;
                        case 1:
                            ToastUtils.showToast("您已提交申请，等待审批",1000);
                            break;
                        case 2:
                            final DocumentsCompatAgent sdkAgent = DocumentsCompatAgent.getInstance(NewEmailActivity.this);
                            if(!sdkAgent.isEditionInstalled(NewEmailActivity.this.getPackageManager(), DocumentsCompatAgent.Edition.PROFESSIONAL)){
                                ToastUtils.showToast("未安装wps,请您安装后编辑",1000);
                            }
                            else {
                                OfficeDocumentOpener officeDocumentOpener = new OfficeDocumentOpener(NewEmailActivity.this);
                                String str_getfiles_url = getSetting("network_ip") + filePath;
                                String str_upload_url = getSetting("network_ip") +"/pda/office/upload.php";
                                officeDocumentOpener.openDocument(str_getfiles_url, str_upload_url, fileName,"1");
                            }
                            break;
                    }
                    break;
                case R.id.dialog_attachment_read:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Online paths are made absolute with the server base, and local paths lose
                    // the ".file" suffix added when they were picked, so "/sdcard/x.jpg.file"
                    // previews as "/sdcard/x.jpg". Only the listed image extensions open a
                    // preview; other files do nothing here.
                    if ("online".equals(fileFrom)) {
                        filePath = getSetting("network_ip") + filePath;
                    } else {
                        if (filePath.endsWith(".file")) {
                            filePath = filePath.substring(0, filePath.lastIndexOf("."));
                        }
                    }
                    if (filePath.endsWith(".jpg") || filePath.endsWith(".JPG")
                            || filePath.endsWith(".png") || filePath.endsWith(".PNG")
                            || filePath.endsWith(".jpeg") || filePath.endsWith(".JPEG")
                            || filePath.endsWith(".gif") || filePath.endsWith(".GIF")) {
                        List<LocalMedia> selectList = new ArrayList<>();
                        selectList.add(new LocalMedia(filePath, 0L, 0, ""));
                        PictureSelector.create(NewEmailActivity.this).externalPicturePreview(0, selectList);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Stores the tapped attachment, then shows a full-width bottom dialog labelled with delete
         * and preview texts. Edit is shown only for online files whose path does not end in jpg,
         * jpeg, png or gif. Preview is shown only when StringUtils.isImageFile accepts the
         * extension taken from the name, such as ".png" from "a.png". If the dialog has no window,
         * the view is never set.
         */
        public void showAttachmentDialog(String path, int position, String fileName, String fileFrom) {
            this.position = position;
            this.filePath = path;
            this.fileName = fileName;
            this.fileFrom = fileFrom;
            LayoutInflater inflater = LayoutInflater.from(NewEmailActivity.this);
            try {
                dialog = new Dialog(NewEmailActivity.this, R.style.MyDialogStyleBottom);
                dialog.show();
                View view = inflater.inflate(R.layout.dialog_attachment, null);
                view.findViewById(R.id.dialog_attachment_ll).setOnClickListener(this);
                view.findViewById(R.id.dialog_attachment_down).setOnClickListener(this);
                view.findViewById(R.id.dialog_attachment_edit).setOnClickListener(this);
                final String attachmentSuffix = path.substring(path.lastIndexOf(".") + 1);
                LinearLayout view1 = (LinearLayout) view.findViewById(R.id.dialog_attachment_read);
                view1.setOnClickListener(this);
                ((TextView) view.findViewById(R.id.dialog_tv1)).setText("删除");
                ((TextView) view.findViewById(R.id.dialog_tv2)).setText("预览");
                String type = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                if ("online".equals(fileFrom) && !("jpg".equalsIgnoreCase(attachmentSuffix) || "jpeg".equalsIgnoreCase(attachmentSuffix) || "png".equalsIgnoreCase(attachmentSuffix) || "gif".equalsIgnoreCase(attachmentSuffix))) {
                    view.findViewById(R.id.dialog_attachment_edit).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.dialog_attachment_edit).setVisibility(View.GONE);
                }
                if (StringUtils.isImageFile(type)) {
                    view1.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.GONE);
                }
                Window window = dialog.getWindow();//获得window窗口
                if (window == null) {
                    return;
                }
                window.setContentView(view);
                //获得window窗口的属性
                WindowManager.LayoutParams lp = window.getAttributes();
                //设置窗口宽度为充满全屏
                lp.width = getResources().getDisplayMetrics().widthPixels;
                //设置窗口高度为充满父布局
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                //将属性设置给窗口
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.AnimBottom);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Ignores positions past the end. An online attachment is also deleted on the server under the
     * draft's q_id before the local list and the adapter drop it. The strip is hidden when the
     * adapter reports zero left.
     */
    public void removeAttachment(int pos) {
        if (this.attachments == null || this.attachments.size() <= pos) {
            return;
        }
        if (this.attachments.get(pos).getFileFrom().equals("online")) {
            presenter.deleteDraftAttachment(pEmail.getQ_id(),"del_attach", 
                    this.attachments.get(pos).getFileId(),
                    this.attachments.get(pos).getFileName());
        }
        int f_size = attachAdapter.removeAttachment(pos);
        this.attachments.remove(pos);
        if (f_size == 0) {
            attach_list.setVisibility(View.GONE);
        }
        // Rebuilds the id and name strings from what remains: ids 11 and 12 with names a.doc and
        // b.xls give "11,12," and "a.doc*b.xls*". If any remaining attachment has an empty id, the
        // method returns here and leaves pEmail's strings and the edit flag unchanged.
        String new_id = "";
        String new_names = "";
        if (this.attachments.size() > 0) {
            for (int i = 0; i < attachments.size(); i++) {
                if ("".equals(attachments.get(i).getFileId())) {
                    return;
                }
                new_id += this.attachments.get(i).getFileId() + ",";
                new_names += this.attachments.get(i).getFileName() + "*";
            }
        }
        pEmail.setAttachment_name(new_names);
        pEmail.setAttachment_id(new_id);
        canExcute = true;

    }
    @Override
    protected void onResume() {
        // In state 2 the document agent is reset on each resume and cleared in onDestroy, both
        // before calling super.
        if(net_state == 2){
            final DocumentsCompatAgent sdkAgent = DocumentsCompatAgent.getInstance(this);
            sdkAgent.resetAgent();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(net_state == 2){
            final DocumentsCompatAgent sdkAgent = DocumentsCompatAgent.getInstance(this);
            sdkAgent.clearState();
        }
        super.onDestroy();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The condition reads as back with no action, or back with action draft. If nothing was
        // edited, the activity finishes and the key still goes to super. If something was edited,
        // the save-or-discard dialog shows and returning true consumes the key. Other keys and
        // actions fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.isEmpty(action) || keyCode == KeyEvent.KEYCODE_BACK && "draft".equals(action)) {
            if (!canExcute) {
                canExcute = false;
                finish();
                return super.onKeyDown(keyCode, event);
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("");
                builder.setTitle(dialogButtonTexts[0]);
                builder.setPositiveButton(dialogButtonTexts[1], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pEmail.setEmail_from("1");
                        submitEmail("0");
                    }
                }).setNegativeButton(dialogButtonTexts[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        canExcute = false;
                        dialog.cancel();
                        finish();
                    }
                });
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 点击正文输入框时不做额外处理
    private static void onContentClick(View view) {
    }


}
