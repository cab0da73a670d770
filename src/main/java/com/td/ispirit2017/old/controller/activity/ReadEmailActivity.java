/*
 * Shows one email: a header with subject, sender, time and the to and copy recipients, then the
 * body in a WebView loaded from the server with the session. If the intent has an "email_id",
 * EmailPresenter fetches the mail and onEmailLoaded renders it; otherwise readEmailFromIntent
 * builds the mail from extras and it is rendered at once. showHeader parses the recipient strings
 * into the name and id lists that the click handlers index later. One ReadEmailAdapter serves both
 * expanded grids, and the "more" handlers swap its data. The top-right menu opens a dialog whose
 * reply, forward, reply-all and delete rows lead back into the shared onClick.
 */
package com.td.ispirit2017.old.controller.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.old.presenter.EmailPresenter;
import com.td.ispirit2017.old.controller.adapter.ReadEmailAdapter;
import com.td.ispirit2017.old.widgets.AttachmentDialog;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.SessionWebViewClient;
import com.td.ispirit2017.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadEmailActivity extends BaseWaterMarkActivity implements View.OnClickListener,
        DownloadListener, AdapterView.OnItemClickListener {

    @BindView(R.id.read_email_webview)
    WebView webView;
    /**
     * Created in initViews; it fetches a mail by id and performs the delete operation.
     */
    EmailPresenter emailController;
    @BindView(R.id.read_email_arrow_down)
    ImageView arrowDown;
    /**
     * Expanded grid of copy recipients; it is only visible after a tap on read_email_c_more.
     */
    @BindView(R.id.read_email_cgv)
    GridView ccGrid;
    /**
     * Row of inline copy recipients; hidden when the mail has no copy names.
     */
    @BindView(R.id.read_email_cll)
    LinearLayout ccLayout;
    /**
     * Separator that showToUsers makes visible and showHeader hides again when there are no copy
     * recipients.
     */
    @BindView(R.id.read_email_line_gone)
    View view;
    @BindView(R.id.read_email_send_user)
    TextView tvFromUser;
    @BindView(R.id.read_email_subject)
    TextView tvSubject;
    @BindView(R.id.read_email_time)
    TextView tvTime;
    /**
     * Expanded grid of "to" recipients; it shares userAdapter with ccGrid.
     */
    @BindView(R.id.read_email_sgv)
    GridView toGrid;
    @BindView(R.id.read_email_user1)
    TextView tvToUser1;
    @BindView(R.id.read_email_user2)
    TextView tvToUser2;
    @BindView(R.id.read_email_user3)
    TextView tvToUser3;
    @BindView(R.id.read_email_user11)
    TextView tvCUser1;
    @BindView(R.id.read_email_user12)
    TextView tvCUser2;
    @BindView(R.id.read_email_user13)
    TextView tvCUser3;
    /**
     * Visible only while there are more than three "to" names and the inline row is shown.
     */
    @BindView(R.id.read_email_s_shenlue)
    TextView tvSShenLue;
    /**
     * Visible only while there are more than three copy names and the inline row is shown.
     */
    @BindView(R.id.read_email_c_shenlue)
    TextView tvCShenLue;
    @BindView(R.id.read_email_s_more)
    TextView tvMore;
    @BindView(R.id.read_email_c_more)
    TextView tvCMore;

    /**
     * Set either from the intent extras or by onEmailLoaded; every later step reads the mail from
     * here.
     */
    EmailBean emailBean;
    ReadEmailAdapter userAdapter;
    /**
     * Parsed from to_uid in showHeader and indexed by the three inline "to" slots; it is left
     * unassigned when to_uid is empty.
     */
    List<String> toUserIds;
    /**
     * Created anew each time the menu opens; null until the first time. The action branches
     * dismiss it if it exists.
     */
    Dialog actionDialog;
    @BindView(R.id.on_send)
    IconTextView on_send;
    @BindView(R.id.funtion)
    TextView tv_sub;
    /**
     * Set by loadEmailBody and passed to the compose screen as "url" for reply and forward.
     */
    String emailUrl;
    /**
     * Name and id lists are filled at matching positions, so an index into a names list also
     * selects that user's id.
     */
    List<String> toNames;
    List<String> ccNames;
    List<String> toIds;
    List<String> ccIds;

    /**
     * Extra keys differ from the bean fields: "senduser" becomes the from name, "from_uid" the
     * from uid and "qid" the mail id. Any missing extra leaves that field null.
     */
    public void readEmailFromIntent(Intent intent) {
        emailBean = new EmailBean();
        emailBean.setSubject(intent.getStringExtra("subject"));
        emailBean.setFrom_user_id(intent.getStringExtra("senduserid"));
        emailBean.setDept_name(intent.getStringExtra("deptname"));
        emailBean.setPriv_name(intent.getStringExtra("privname"));
        emailBean.setFrom_name(intent.getStringExtra("senduser"));
        emailBean.setFrom_uid(intent.getStringExtra("from_uid"));
        emailBean.setCopy_to_uid(intent.getStringExtra("copy_to_uid"));
        emailBean.setTo_uid(intent.getStringExtra("to_uid"));
        emailBean.setQ_id(intent.getStringExtra("qid"));
        emailBean.setTo_name(intent.getStringExtra("toname"));
        emailBean.setCopy_to_name(intent.getStringExtra("copytoname"));
        emailBean.setCopy_to_uid(intent.getStringExtra("copy_to_uid"));
        emailBean.setSpecific_time(intent.getStringExtra("specifictime"));
    }

    /**
     * Call only after emailBean is set: showToUsers calls contains on the "to" name and uid
     * strings, so both must be non-null. ccNames is reset to an empty list so that the "more"
     * handlers can read its size even when the mail has no copy recipients.
     */
    public void showHeader() {
        ccNames = new ArrayList<>();
        toIds = new ArrayList<>();
        tvSubject.setText(emailBean.getSubject());
        tvFromUser.setText(emailBean.getFrom_name());
        showToUsers();
        if (TextUtils.isEmpty(emailBean.getCopy_to_name())) {
            ccLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            ccLayout.setVisibility(View.VISIBLE);
            showCcUsers();
        }
        // A single adapter is attached to both grids; whichever "more" branch runs last decides
        // whose names it holds.
        userAdapter = new ReadEmailAdapter(this);
        toGrid.setAdapter(userAdapter);
        ccGrid.setAdapter(userAdapter);
        toGrid.setOnItemClickListener(this);
        ccGrid.setOnItemClickListener(this);
        tvTime.setText(emailBean.getSpecific_time());
        // toUserIds is split without trimming, unlike toIds in showToUsers, so the two lists can
        // differ in their first item.
        if (!TextUtils.isEmpty(emailBean.getTo_uid())) {
            toUserIds = parseUserList(emailBean.getTo_uid().split(","));
        }
    }

    /**
     * Enables JavaScript, registers this activity for page scripts under the name "Android", and
     * sends downloads to onDownloadStart. The session is given both to SessionWebViewClient and as
     * the P query parameter next to EMAIL_ID.
     */
    public void loadEmailBody() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(this);
        webView.addJavascriptInterface(this, "Android");
        SessionWebViewClient webViewClient = new SessionWebViewClient(getSetting("psession"));
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        emailUrl = getSetting("network_ip") + "/mobile/email/read.php?P="
                + getSetting("psession") + "&EMAIL_ID=" + emailBean.getQ_id();
        webView.loadUrl(emailUrl);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        emailController = new EmailPresenter(this);
        // Falls back to a direct lookup if the binding left the field null.
        if (tv_sub == null)
            tv_sub = (TextView) findViewById(R.id.funtion);
        tv_sub.setText("收件箱");
        on_send.setText(R.string.if_more);
        on_send.setVisibility(View.VISIBLE);
        String emailId = intent.getStringExtra("email_id");
        // A non-empty email_id takes the fetch path, and the progress shown here is dismissed in
        // onEmailLoaded. A null or empty id uses the extras and renders right away.
        if (!"".equals(emailId) && (emailId != null)) {
            ProgressDialogHelper.getInstance().showProgress(
                    this, "读取邮件中...", true);
            emailController.fetchEmailById(emailId);
        } else {
            readEmailFromIntent(intent);
            showHeader();
            loadEmailBody();
        }
    }

    /**
     * Renders in the same order as the extras path: header first, then body, then the progress
     * shown by initViews is dismissed.
     */
    public void onEmailLoaded(EmailBean emailBean) {
        this.emailBean = emailBean;
        showHeader();
        loadEmailBody();
        ProgressDialogHelper.getInstance().dismissProgress();
    }

    /**
     * Runs only when both the copy names and the copy uids are non-empty, so ccIds can stay null
     * while ccNames is the empty list set by showHeader. With more than three names the first
     * three fill the slots and the ellipsis and "more" views appear. With one to three names the
     * unused slots are hidden. A list that parses to zero names changes no slot and hides both
     * views.
     */
    private void showCcUsers() {
        if (emailBean == null)
            return;
        if (!TextUtils.isEmpty(emailBean.getCopy_to_name()) && !TextUtils.isEmpty(emailBean.getCopy_to_uid())) {
            // A string without a comma is wrapped as a single item; "A,B," splits to A and B,
            // because split drops trailing empty strings.
            ccNames = parseUserList(emailBean.getCopy_to_name().contains(",") ? emailBean.getCopy_to_name().split(",") : new String[]{emailBean.getCopy_to_name()});
            ccIds = parseUserList(emailBean.getCopy_to_uid().contains(",") ? emailBean.getCopy_to_uid().split(",") : new String[]{emailBean.getCopy_to_uid()});
            if (ccNames != null && ccNames.size() > 3) {
                tvCUser1.setText(ccNames.get(0));
                tvCUser2.setText(ccNames.get(1));
                tvCUser3.setText(ccNames.get(2));
                tvCShenLue.setVisibility(View.VISIBLE);
                tvCMore.setVisibility(View.VISIBLE);
            } else if (ccNames != null) {
                if (ccNames.size() == 1) {
                    tvCUser1.setText(ccNames.get(0));
                    tvCUser2.setVisibility(View.GONE);
                    tvCUser3.setVisibility(View.GONE);
                } else if (ccNames.size() == 2) {
                    tvCUser1.setText(ccNames.get(0));
                    tvCUser2.setText(ccNames.get(1));
                    tvCUser3.setVisibility(View.GONE);
                } else if (ccNames.size() == 3) {
                    tvCUser1.setText(ccNames.get(0));
                    tvCUser2.setText(ccNames.get(1));
                    tvCUser3.setText(ccNames.get(2));
                }
                tvCMore.setVisibility(View.GONE);
                tvCShenLue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same slot layout as showCcUsers, but it also shows the separator. The strings are trimmed
     * before splitting only when they contain a comma, so "A, B" gives the names "A" and " B".
     */
    private void showToUsers() {
        view.setVisibility(View.VISIBLE);
        toNames = parseUserList(emailBean.getTo_name().contains(",") ? emailBean.getTo_name().trim().split(",") : new String[]{emailBean.getTo_name()});
        toIds = parseUserList(emailBean.getTo_uid().contains(",") ? emailBean.getTo_uid().trim().split(",") : new String[]{emailBean.getTo_uid()});
        if (toNames != null && toNames.size() > 3) {
            tvToUser1.setText(toNames.get(0));
            tvToUser2.setText(toNames.get(1));
            tvToUser3.setText(toNames.get(2));
            tvSShenLue.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
        } else if (toNames != null) {
            if (toNames.size() == 1) {
                tvToUser1.setText(toNames.get(0));
                tvToUser2.setVisibility(View.GONE);
                tvToUser3.setVisibility(View.GONE);
            } else if (toNames.size() == 2) {
                tvToUser1.setText(toNames.get(0));
                tvToUser2.setText(toNames.get(1));
                tvToUser3.setVisibility(View.GONE);
            } else if (toNames.size() == 3) {
                tvToUser1.setText(toNames.get(0));
                tvToUser2.setText(toNames.get(1));
                tvToUser3.setText(toNames.get(2));
            }
            tvMore.setVisibility(View.GONE);
            tvSShenLue.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty list for a null or empty array, never null. Items are added untrimmed; only
     * the blank check trims them. "A,,B" splits to A, "" and B, so the result is just A.
     */
    private List<String> parseUserList(String[] userListStr) {
        List<String> result = new ArrayList<>();
        if (userListStr != null && userListStr.length > 0) {
            for (String userItemStr : userListStr) {
                if (TextUtils.isEmpty(userItemStr.trim())) {
                    // 遇到空项即结束，其后的项不再加入
                    return result;
                }
                result.add(userItemStr);
            }
        }
        return result;
    }

    @OnClick({R.id.read_email_user1, R.id.read_email_user2, R.id.read_email_user3, R.id.read_email_user11,
            R.id.read_email_user12, R.id.read_email_user13, R.id.read_email_arrow_down,
            R.id.read_email_s_more, R.id.read_email_c_more, R.id.read_email_send_user,
            R.id.read_email_arrow_up, R.id.on_send, R.id.back})
    @Override
    public void onClick(View view) {
        // Any exception thrown in a branch is printed and swallowed, so a failing action leaves
        // the screen as it was.
        try {
            Intent intent = new Intent(this, UserDetailsActivity.class);
            switch (view.getId()) {
                case R.id.read_email_user1:
                    // The index matches the inline slot; a list shorter than the slot gives an
                    // empty uid.
                    intent.putExtra("uid", toUserIds.size() >= 1 ? toUserIds.get(0) : "");
                    startActivity(intent);
                    break;
                case R.id.read_email_user2:
                    intent.putExtra("uid", toUserIds.size() >= 2 ? toUserIds.get(1) : "");
                    startActivity(intent);
                    break;
                case R.id.read_email_user3:
                    intent.putExtra("uid", toUserIds.size() >= 3 ? toUserIds.get(2) : "");
                    startActivity(intent);
                    break;
                case R.id.read_email_user11:
                    intent = new Intent(this, UserDetailsActivity.class);
                    intent.putExtra("uid", ccIds.size() >= 1 ? ccIds.get(0) : "");
                    startActivity(intent);
                    break;
                case R.id.read_email_user12:
                    intent = new Intent(this, UserDetailsActivity.class);
                    intent.putExtra("uid", ccIds.size() >= 2 ? ccIds.get(1) : "");
                    startActivity(intent);
                    break;
                case R.id.read_email_user13:
                    intent = new Intent(this, UserDetailsActivity.class);
                    intent.putExtra("uid", ccIds.size() >= 3 ? ccIds.get(2) : "");
                    startActivity(intent);
                    break;
                // The arrow and read_email_content swap visibility; the up arrow restores both.
                case R.id.read_email_arrow_down:
                    arrowDown.setVisibility(View.GONE);
                    View shortContentView = findViewById(R.id.read_email_content);
                    if (shortContentView != null) {
                        shortContentView.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.read_email_arrow_up:
                    if (arrowDown != null) {
                        arrowDown.setVisibility(View.VISIBLE);
                    }
                    View detailContentView = findViewById(R.id.read_email_content);
                    if (detailContentView != null) {
                        detailContentView.setVisibility(View.GONE);
                    }
                    break;
                // Opening the "to" grid closes the copy grid. It then rebuilds the inline copy row
                // from the size of ccNames, because that row was hidden while the copy grid was
                // open, and hides the inline "to" row. If userAdapter is null it returns with the
                // grid already visible. Closing makes all three inline slots and the ellipsis
                // visible.
                case R.id.read_email_s_more:
                    if (toGrid.getVisibility() == View.GONE) {
                        ccGrid.setVisibility(View.GONE);
                        toGrid.setVisibility(View.VISIBLE);
                        if (userAdapter == null) {
                            return;
                        }
                        userAdapter.setData(toNames);
                        if (ccNames.size() > 3) {
                            tvCShenLue.setVisibility(View.VISIBLE);
                            tvCUser1.setVisibility(View.VISIBLE);
                            tvCUser2.setVisibility(View.VISIBLE);
                            tvCUser3.setVisibility(View.VISIBLE);
                        }
                        if (ccNames.size() == 3) {
                            tvCShenLue.setVisibility(View.GONE);
                            tvCUser1.setVisibility(View.VISIBLE);
                            tvCUser2.setVisibility(View.VISIBLE);
                            tvCUser3.setVisibility(View.VISIBLE);
                        }
                        if (ccNames.size() == 2) {
                            tvCShenLue.setVisibility(View.GONE);
                            tvCUser1.setVisibility(View.VISIBLE);
                            tvCUser2.setVisibility(View.VISIBLE);
                            tvCUser3.setVisibility(View.GONE);
                        }
                        if (ccNames.size() == 1) {
                            tvCShenLue.setVisibility(View.GONE);
                            tvCUser1.setVisibility(View.VISIBLE);
                            tvCUser2.setVisibility(View.GONE);
                            tvCUser3.setVisibility(View.GONE);
                        }
                        tvToUser1.setVisibility(View.GONE);
                        tvToUser2.setVisibility(View.GONE);
                        tvToUser3.setVisibility(View.GONE);
                        tvSShenLue.setVisibility(View.GONE);
                    } else {
                        toGrid.setVisibility(View.GONE);
                        tvSShenLue.setVisibility(View.VISIBLE);
                        tvToUser1.setVisibility(View.VISIBLE);
                        tvToUser2.setVisibility(View.VISIBLE);
                        tvToUser3.setVisibility(View.VISIBLE);
                    }
                    break;
                // Mirror of the "to" case for copy recipients, with the shared adapter filled with
                // ccNames. Unlike that case, it does not check userAdapter for null.
                case R.id.read_email_c_more:
                    if (ccGrid.getVisibility() == View.GONE) {
                        toGrid.setVisibility(View.GONE);
                        ccGrid.setVisibility(View.VISIBLE);
                        userAdapter.setData(ccNames);
                        if (toNames.size() > 3) {
                            tvSShenLue.setVisibility(View.VISIBLE);
                            tvToUser1.setVisibility(View.VISIBLE);
                            tvToUser2.setVisibility(View.VISIBLE);
                            tvToUser3.setVisibility(View.VISIBLE);
                        }
                        if (toNames.size() == 3) {
                            tvSShenLue.setVisibility(View.GONE);
                            tvToUser1.setVisibility(View.VISIBLE);
                            tvToUser2.setVisibility(View.VISIBLE);
                            tvToUser3.setVisibility(View.VISIBLE);
                        }
                        if (toNames.size() == 2) {
                            tvSShenLue.setVisibility(View.GONE);
                            tvToUser1.setVisibility(View.VISIBLE);
                            tvToUser2.setVisibility(View.VISIBLE);
                            tvToUser3.setVisibility(View.GONE);
                        }
                        if (toNames.size() == 1) {
                            tvSShenLue.setVisibility(View.GONE);
                            tvToUser1.setVisibility(View.VISIBLE);
                            tvToUser2.setVisibility(View.GONE);
                            tvToUser3.setVisibility(View.GONE);
                        }
                        tvCUser1.setVisibility(View.GONE);
                        tvCUser2.setVisibility(View.GONE);
                        tvCUser3.setVisibility(View.GONE);
                        tvCShenLue.setVisibility(View.GONE);
                    } else {
                        ccGrid.setVisibility(View.GONE);
                        tvCShenLue.setVisibility(View.VISIBLE);
                        tvCUser1.setVisibility(View.VISIBLE);
                        tvCUser2.setVisibility(View.VISIBLE);
                        tvCUser3.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.read_email_send_user:
                    // Opens the sender's details using from_uid; with no mail loaded the uid is
                    // empty.
                    intent.putExtra("uid", emailBean == null ? "" : emailBean.getFrom_uid());
                    startActivity(intent);
                    break;
                // These four ids belong to the rows in actionDialog, which showManageDialog wires
                // to this listener; they are not in the annotation list. Reply keeps this screen
                // open, while forward, reply-all and delete finish it.
                case R.id.email_replay:
                    Intent replayIntent = new Intent(this, NewEmailActivity.class);
                    replayIntent.putExtra("subject", "Re:" + emailBean.getSubject());
                    replayIntent.putExtra("action", "reply");
                    replayIntent.putExtra("url", emailUrl);
                    replayIntent.putExtra("q_id", String.valueOf(emailBean.getQ_id()));
                    replayIntent.putExtra("fromname", emailBean.getFrom_name());
                    replayIntent.putExtra("fromnameid", emailBean.getFrom_uid());
                    startActivity(replayIntent);
                    if (actionDialog != null) {
                        actionDialog.dismiss();
                    }
                    break;
                case R.id.email_forwarding:
                    Intent forwardingIntent = new Intent(this, NewEmailActivity.class);
                    forwardingIntent.putExtra("action", "forwarding");
                    forwardingIntent.putExtra("subject", "Fw:" + emailBean.getSubject());
                    forwardingIntent.putExtra("url", emailUrl);
                    forwardingIntent.putExtra("q_id", String.valueOf(emailBean.getQ_id()));
                    startActivity(forwardingIntent);
                    if (actionDialog != null) {
                        actionDialog.dismiss();
                    }
                    this.finish();
                    break;
                case R.id.email_replay_all:
                    Intent replayAllIntent = new Intent(this, NewEmailActivity.class);
                    replayAllIntent.putExtra("action", "replayall");
                    // The sender passed here is the displayed text of tvFromUser, not a field read
                    // from the bean.
                    replayAllIntent.putExtra("senduser", tvFromUser.getText().toString());
                    replayAllIntent.putExtra("copyuser", emailBean.getCopy_to_name());
                    replayAllIntent.putExtra("copyid", emailBean.getCopy_to_uid());
                    replayAllIntent.putExtra("deptname", emailBean.getDept_name());
                    replayAllIntent.putExtra("privname", emailBean.getPriv_name());
                    replayAllIntent.putExtra("subject", "Re:" + emailBean.getSubject());
                    replayAllIntent.putExtra("fromname", emailBean.getFrom_name());
                    replayAllIntent.putExtra("fromnameid", emailBean.getFrom_uid());
                    replayAllIntent.putExtra("toname", emailBean.getTo_name());
                    replayAllIntent.putExtra("toid", emailBean.getTo_uid());
                    replayAllIntent.putExtra("copytoname", emailBean.getCopy_to_name());
                    replayAllIntent.putExtra("q_id", String.valueOf(emailBean.getQ_id()));
                    replayAllIntent.putExtra("copytoid", emailBean.getCopy_to_uid());
                    replayAllIntent.putExtra("url", emailUrl);
                    startActivity(replayAllIntent);
                    if (actionDialog != null) {
                        actionDialog.dismiss();
                    }
                    this.finish();
                    break;
                case R.id.email_canel:
                    List<Integer> ids = new ArrayList<>();
                    // A non-numeric mail id throws NumberFormatException here; the catch below
                    // absorbs it, so the dialog stays open and the screen does not close.
                    ids.add(Integer.valueOf(emailBean.getQ_id()));
                    // Deletes only this mail, passing "d_one" as the operation to operateEmails.
                    emailController.operateEmails(ids, "d_one");
                    if (actionDialog != null) {
                        actionDialog.dismiss();
                    }
                    this.finish();
                    break;
                case R.id.on_send:
                    showManageDialog();
                    break;
                case R.id.back:
                    this.finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // Every download started from the body opens the attachment dialog with just its address;
        // the other parameters are ignored.
        AttachmentDialog dialog = new AttachmentDialog(false, true);
        dialog.show2(this, url);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        switch (parent.getId()) {
            case R.id.read_email_cgv:
                if (ccIds == null || ccIds.size() <= 0) {
                }
                else if (position >= ccIds.size()) {
                }
                else {
                    intent.putExtra("uid", ccIds.get(position));
                    startActivity(intent);
                }
                break;
            case R.id.read_email_sgv:
                if (toIds == null || toIds.size() <= 0) {
                }
                else if (position >= toIds.size()) {
                }
                else {
                    intent.putExtra("uid", toIds.get(position));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on each call and sends the clicks from its four rows to onClick.
     */
    private void showManageDialog() {
        actionDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        actionDialog.setContentView(R.layout.dialog_read_email_manager);
        actionDialog.setTitle(null);
        RelativeLayout email_replay = (RelativeLayout) actionDialog.findViewById(R.id.email_replay);
        RelativeLayout email_forwarding = (RelativeLayout) actionDialog
                .findViewById(R.id.email_forwarding);
        RelativeLayout email_replay_all = (RelativeLayout) actionDialog
                .findViewById(R.id.email_replay_all);
        RelativeLayout email_canel = (RelativeLayout) actionDialog.findViewById(R.id.email_canel);
        email_replay.setOnClickListener(this);
        email_forwarding.setOnClickListener(this);
        email_replay_all.setOnClickListener(this);
        email_canel.setOnClickListener(this);
        try {
            Window dialogWindow = actionDialog.getWindow();
            // Without a window the method returns before show, so the dialog never appears.
            if (dialogWindow == null) {
                return;
            }
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
            lp.x = 0;
            // Offsets and sizes are in dp times the screen density: at density 2.0 the dialog sits
            // 100 px below the top, 280 px wide and 364 px high, in the right corner.
            lp.y = (int) (ScreenUtils.getDensity(this) * 50.0f);
            lp.width = (int) (ScreenUtils.getDensity(this) * 140.0f);
            lp.height = (int) (ScreenUtils.getDensity(this) * 182.0f);
            lp.alpha = 0.9f;
            dialogWindow.setAttributes(lp);
            actionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        this.finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_email;
    }
}
