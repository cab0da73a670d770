/*
 * Shows one sent email. The subject, time, sender and copy-to names and ids come from Intent
 * extras, and the body is loaded into a WebView from the server's read_mail.php page using the
 * stored psession setting. initViews splits the comma-separated name and id strings into parallel
 * lists. The three-slot text rows and the expandable grids both read those lists by index. Click
 * handlers switch each list between its compact row and its full grid, open user details for a
 * tapped name, forward the mail or close the screen, and page downloads go to an attachment
 * dialog.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.OutBox;
import com.td.ispirit2017.old.controller.adapter.ReadEmailAdapter;
import com.td.ispirit2017.old.widgets.AttachmentDialog;
import com.td.ispirit2017.util.SessionWebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能：阅读发件箱
 */

public class ReadOutBoxActivity extends BaseWaterMarkActivity implements DownloadListener {
    @BindView(R.id.funtion)
    TextView tv_titile;
    @BindView(R.id.on_send)
    IconTextView forward;
    /**
     * showToUsers makes this view visible, and initViews hides it again when there are no copy-to
     * names.
     */
    @BindView(R.id.read_outbox_line_gone)
    View view;
    @BindView(R.id.read_email_arrow_down)
    ImageView imgArrowDown;
    @BindView(R.id.read_outbox_subject)
    TextView tvSubject;
    @BindView(R.id.read_outbox_time)
    TextView tvTime;
    @BindView(R.id.read_outbox_user1)
    TextView tvToUser1;
    @BindView(R.id.read_outbox_user2)
    TextView tvToUser2;
    @BindView(R.id.read_outbox_user3)
    TextView tvToUser3;
    @BindView(R.id.read_outbox_sgv)
    GridView toGrid;
    /**
     * This view becomes visible, together with tvMore, only when there are more than three
     * recipients and the three slots are full.
     */
    @BindView(R.id.read_outbox_s_shenlue)
    TextView tvSShenLue;
    @BindView(R.id.read_outbox_s_more)
    TextView tvMore;
    @BindView(R.id.read_outbox_user11)
    TextView tvCUser1;
    @BindView(R.id.read_outbox_user12)
    TextView tvCUser2;
    @BindView(R.id.read_outbox_user13)
    TextView tvCUser3;
    @BindView(R.id.read_outbox_c_shenlue)
    TextView tvCShenLue;
    @BindView(R.id.read_outbox_c_more)
    TextView tvCMore;
    /**
     * This is the whole copy-to section, hidden when the copytoname extra is empty.
     */
    @BindView(R.id.read_outbox_cll)
    LinearLayout ccLayout;
    @BindView(R.id.read_outbox_cgv)
    GridView ccGrid;
    @BindView(R.id.read_outbox_webview)
    WebView webView;
    /**
     * One adapter serves both grids. setData swaps in whichever name list is being expanded, and
     * this works because the click handlers never leave both grids visible.
     */
    private ReadEmailAdapter adapter;
    /**
     * mailUrl is built once in initViews and reused as the forward URL. emailId comes from the qid
     * extra and is used both in that URL and in the forward extras.
     */
    private String mailUrl, copyToNames, copyToIds, emailId;
    /**
     * Name and id lists are parallel, so index i of a name list pairs with index i of its id list.
     * Slot taps and grid item clicks rely on this pairing.
     */
    private List<String> toNameList, copyToNameList, copyToIdList, toIdList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_outbox;
    }

    @Override
    public void initViews() {
        // Both id lists start empty so the size checks in onClick work. copyToIdList stays empty
        // when there are no copy-to names, and showToUsers replaces toIdList right away.
        copyToIdList = new ArrayList<>();
        toIdList = new ArrayList<>();
        tv_titile.setText("发件箱");
        forward.setText(R.string.if_forwarding);
        forward.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        OutBox outBox = new OutBox();
        emailId = intent.getStringExtra("qid");
        tvSubject.setText(intent.getStringExtra("subject"));
        outBox.setSubject(intent.getStringExtra("subject"));
        outBox.setFrom_user_id(intent.getStringExtra("fromuserid"));
        outBox.setFrom_name(intent.getStringExtra("fromname"));
        // The recipient row is filled from the fromname and fromuserid extras. showToUsers calls
        // trim on both values, so both extras must be present.
        showToUsers(intent.getStringExtra("fromname"), intent.getStringExtra("fromuserid"));
        copyToNames = intent.getStringExtra("copytoname");
        copyToIds = intent.getStringExtra("copytoid");
        // showToUsers has just made view visible. With no copy-to names it is hidden again here,
        // so this check has to stay after that call.
        if(TextUtils.isEmpty(copyToNames)) {
            ccLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            ccLayout.setVisibility(View.VISIBLE);
            showCopyToUsers();
        }

        adapter = new ReadEmailAdapter(this);
        toGrid.setAdapter(adapter);
        ccGrid.setAdapter(adapter);

        tvTime.setText(intent.getStringExtra("specifictime"));

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        // JavaScript is enabled for the mail page and for the Android interface registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(this);
        webView.setInitialScale(50);
        // This activity becomes reachable from page script under the name Android.
        webView.addJavascriptInterface(this, "Android");
        // The client gets the same psession value that is put into the URL's P parameter.
        webView.setWebViewClient(new SessionWebViewClient(getSetting("psession")));
        // The URL joins network_ip, the read_mail.php path, P=psession and EMAIL_ID=qid by plain
        // concatenation with no encoding, so each value is inserted exactly as stored.
        mailUrl = getSetting("network_ip")
                + "/mobile/email/read_mail.php?P="
                + getSetting("psession")
                + "&EMAIL_ID=" + emailId;
        webView.loadUrl(mailUrl);
    }

    /**
     * This runs only when copyToNames is non-empty. A null copytoid gives an empty id list, so
     * copy-to taps then open user details without a uid.
     */
    private void showCopyToUsers() {
        copyToNameList = toUserList(copyToNames == null ? new String[0] : copyToNames.split(","));
        copyToIdList = toUserList(copyToIds == null ? new String[0] : copyToIds.split(","));
        // toUserList never returns null, so the null checks always pass. With more than three
        // names, the first three fill the slots and the ellipsis and more views appear. With three
        // or fewer names, both of those views are hidden.
        if (copyToNameList != null && copyToNameList.size() > 3) {
            tvCUser1.setText(copyToNameList.get(0));
            tvCUser2.setText(copyToNameList.get(1));
            tvCUser3.setText(copyToNameList.get(2));
            tvCShenLue.setVisibility(View.VISIBLE);
            tvCMore.setVisibility(View.VISIBLE);
        } else if (copyToNameList != null) {
            // A zero-length list, for example copytoname ",", which splits to no tokens, matches
            // none of these branches, so the slots keep their layout state.
            if (copyToNameList.size() == 1) {
                tvCUser1.setText(copyToNameList.get(0));
                tvCUser2.setVisibility(View.GONE);
                tvCUser3.setVisibility(View.GONE);
            } else if (copyToNameList.size() == 2) {
                tvCUser1.setText(copyToNameList.get(0));
                tvCUser2.setText(copyToNameList.get(1));
                tvCUser3.setVisibility(View.GONE);
            } else if (copyToNameList.size() == 3) {
                tvCUser1.setText(copyToNameList.get(0));
                tvCUser2.setText(copyToNameList.get(1));
                tvCUser3.setText(copyToNameList.get(2));
            }

            tvCMore.setVisibility(View.GONE);
            tvCShenLue.setVisibility(View.GONE);
        }
    }

    /**
     * The whole string is trimmed before splitting, so "a,b,c,d " gives four entries. split drops
     * trailing empty tokens, so "a,b," gives two. An inner space is kept, so "a, b" gives "a" and
     * " b".
     */
    private void showToUsers(String toNames, String toIds) {
        view.setVisibility(View.VISIBLE);
        toNameList = toUserList(toNames.trim().split(","));
        toIdList = toUserList(toIds.trim().split(","));
        if (toNameList != null && toNameList.size() > 3) {
            tvToUser1.setText(toNameList.get(0));
            tvToUser2.setText(toNameList.get(1));
            tvToUser3.setText(toNameList.get(2));
            tvSShenLue.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
        } else if (toNameList != null) {
            if(toNameList.size() == 1) {
                tvToUser1.setText(toNameList.get(0));
                tvToUser2.setVisibility(View.GONE);
                tvToUser3.setVisibility(View.GONE);
            } else if (toNameList.size() == 2) {
                tvToUser1.setText(toNameList.get(0));
                tvToUser2.setText(toNameList.get(1));
                tvToUser3.setVisibility(View.GONE);
            } else if (toNameList.size() == 3) {
                tvToUser1.setText(toNameList.get(0));
                tvToUser2.setText(toNameList.get(1));
                tvToUser3.setText(toNameList.get(2));
            }

            tvMore.setVisibility(View.GONE);
            tvSShenLue.setVisibility(View.GONE);
        }

    }

    /**
     * Tokens are copied in order up to the first blank one, and copying stops there. For {"a", "
     * ", "b"} the result is ["a"], because "b" comes after the blank. Tokens are added untrimmed,
     * an empty array gives an empty list, and a new list is always returned.
     */
    private List<String> toUserList(String[] strings) {
        List<String> list = new ArrayList<>();
        for (String s : strings) {
            if (!TextUtils.isEmpty(s.trim()))
                list.add(s);
            else
                break;
        }
        return list;
    }

    @OnClick({R.id.on_send,  R.id.read_outbox_user1, R.id.read_outbox_user2, R.id
            .read_outbox_user3, R.id.read_email_arrow_down, R.id.read_email_arrow_up, R.id.read_outbox_user11, R
            .id.read_outbox_user12, R.id.read_outbox_user13, R.id.read_outbox_s_more, R.id.read_outbox_c_more, R.id
            .fe_reply})
    public void onClick(View view) {
        // Besides the bound fields, this handler also serves fe_reply and read_email_arrow_up,
        // which exist only as layout ids.
        switch (view.getId()) {

            case R.id.fe_reply:
                finish();
                break;
            case R.id.on_send:
                // The forward screen gets the subject with a "Fw:" prefix, the same mail URL and
                // the mail id.
                Intent intentForward = new Intent(this, NewEmailActivity.class);
                intentForward.putExtra("action", "forwarding");
                intentForward.putExtra("subject", "Fw:" + tvSubject.getText());
                intentForward.putExtra("url", mailUrl);
                intentForward.putExtra("q_id", emailId);
                startActivity(intentForward);
                break;
            // read_email_content is not a bound field, so it is looked up and null-checked on each
            // click. Arrow down shows the section and hides itself, and arrow up reverses both.
            case R.id.read_email_arrow_down:
                if (imgArrowDown != null) {
                    imgArrowDown.setVisibility(View.GONE);
                }
                View content = findViewById(R.id.read_email_content);
                if (content != null) {
                    content.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.read_email_arrow_up:
                if (imgArrowDown != null) {
                    imgArrowDown.setVisibility(View.VISIBLE);
                }
                View contentt = findViewById(R.id.read_email_content);
                if (contentt != null) {
                    contentt.setVisibility(View.GONE);
                }
                break;
            // Each slot passes the id at its own index. When the id list is shorter than that,
            // UserDetailsActivity still starts, just without a uid extra.
            case R.id.read_outbox_user1:
                Intent intent = new Intent(this, UserDetailsActivity.class);
                if (toIdList != null && toIdList.size() > 0)
                    intent.putExtra("uid", toIdList.get(0));
                startActivity(intent);
                break;
            case R.id.read_outbox_user2:
                Intent intent2 = new Intent(this, UserDetailsActivity.class);
                if (toIdList != null && toIdList.size() > 1)
                    intent2.putExtra("uid", toIdList.get(1));
                startActivity(intent2);
                break;
            case R.id.read_outbox_user3:
                Intent intent3 = new Intent(this, UserDetailsActivity.class);
                if (toIdList != null && toIdList.size() > 2)
                    intent3.putExtra("uid", toIdList.get(2));
                startActivity(intent3);
                break;
            case R.id.read_outbox_user11:
                Intent intent11 = new Intent(this, UserDetailsActivity.class);
                if (copyToIdList != null && copyToIdList.size() > 0)
                    intent11.putExtra("uid", copyToIdList.get(0));
                startActivity(intent11);
                break;
            case R.id.read_outbox_user12:
                Intent intent12 = new Intent(this, UserDetailsActivity.class);
                if (copyToIdList != null && copyToIdList.size() > 1)
                    intent12.putExtra("uid", copyToIdList.get(1));
                startActivity(intent12);
                break;
            case R.id.read_outbox_user13:
                Intent intent13 = new Intent(this, UserDetailsActivity.class);
                if (copyToIdList != null && copyToIdList.size() > 2)
                    intent13.putExtra("uid", copyToIdList.get(2));
                startActivity(intent13);
                break;
            // When the recipient grid is hidden, the copy-to grid is closed and the copy-to text
            // row is restored for its size. Then, only with more than three recipients, the grid
            // is filled with every recipient name and the text row is hidden; with three or fewer,
            // no grid opens. When the recipient grid is showing, both grids close and the
            // recipient row is restored for its size.
            case R.id.read_outbox_s_more:
                if (toGrid.getVisibility() == View.GONE) {
                    ccGrid.setVisibility(View.GONE);
                    if (copyToNameList != null) {
                        switch (copyToNameList.size()) {
                            case 1:
                                tvCUser1.setVisibility(View.VISIBLE);
                                tvCUser2.setVisibility(View.GONE);
                                tvCUser3.setVisibility(View.GONE);
                                tvCShenLue.setVisibility(View.GONE);
                                break;
                            case 2:
                                tvCUser1.setVisibility(View.VISIBLE);
                                tvCUser2.setVisibility(View.VISIBLE);
                                tvCUser3.setVisibility(View.GONE);
                                tvCShenLue.setVisibility(View.GONE);
                                break;
                            case 3:
                                tvCUser1.setVisibility(View.VISIBLE);
                                tvCUser2.setVisibility(View.VISIBLE);
                                tvCUser3.setVisibility(View.VISIBLE);
                                tvCShenLue.setVisibility(View.GONE);
                                break;
                        }
                        // Sizes above three need this separate check, because the switch covers
                        // only the exact sizes 1 to 3.
                        if (copyToNameList.size() > 3) {
                            tvCUser1.setVisibility(View.VISIBLE);
                            tvCUser2.setVisibility(View.VISIBLE);
                            tvCUser3.setVisibility(View.VISIBLE);
                            tvCShenLue.setVisibility(View.VISIBLE);
                        }
                    }
                    // showToUsers always assigns toNameList during initViews, so it is set before
                    // any click arrives.
                    if (toNameList.size() > 3) {
                        toGrid.setVisibility(View.VISIBLE);
                        // Loading recipient names into the shared adapter makes toGrid positions
                        // line up with toIdList for onItemClick.
                        adapter.setData(toNameList);
                        tvToUser1.setVisibility(View.GONE);
                        tvToUser2.setVisibility(View.GONE);
                        tvToUser3.setVisibility(View.GONE);
                        tvSShenLue.setVisibility(View.GONE);
                    }
                } else {
                    toGrid.setVisibility(View.GONE);
                    ccGrid.setVisibility(View.GONE);
                    if (toNameList != null) {
                        if (toNameList.size() > 3) {
                            tvSShenLue.setVisibility(View.VISIBLE);
                            tvToUser1.setVisibility(View.VISIBLE);
                            tvToUser2.setVisibility(View.VISIBLE);
                            tvToUser3.setVisibility(View.VISIBLE);
                        }
                        if (toNameList.size() == 3) {
                            tvToUser1.setVisibility(View.VISIBLE);
                            tvToUser2.setVisibility(View.VISIBLE);
                            tvToUser3.setVisibility(View.VISIBLE);
                            tvSShenLue.setVisibility(View.GONE);
                        }
                        if (toNameList.size() == 2) {
                            tvToUser1.setVisibility(View.VISIBLE);
                            tvToUser2.setVisibility(View.VISIBLE);
                            tvToUser3.setVisibility(View.GONE);
                            tvSShenLue.setVisibility(View.GONE);
                        }
                        if (toNameList.size() == 1) {
                            tvToUser1.setVisibility(View.VISIBLE);
                            tvToUser2.setVisibility(View.GONE);
                            tvToUser3.setVisibility(View.GONE);
                            tvSShenLue.setVisibility(View.GONE);
                        }
                        // An empty list hides every slot here, whereas showToUsers leaves the
                        // slots untouched when the list is empty.
                        if (toNameList.size() <= 0) {
                            tvToUser1.setVisibility(View.GONE);
                            tvToUser2.setVisibility(View.GONE);
                            tvToUser3.setVisibility(View.GONE);
                            tvSShenLue.setVisibility(View.GONE);
                        }

                    }
                }
                break;
            // This mirrors the s_more case with the roles swapped: the recipient grid closes and
            // its row is restored, and the copy-to grid opens only with more than three copy-to
            // names.
            case R.id.read_outbox_c_more:
                if (ccGrid.getVisibility() == View.GONE) {
                    toGrid.setVisibility(View.GONE);
                    if (toNameList != null) {
                        switch (toNameList.size()) {
                            case 1:
                                tvToUser1.setVisibility(View.VISIBLE);
                                tvToUser2.setVisibility(View.GONE);
                                tvToUser3.setVisibility(View.GONE);
                                tvSShenLue.setVisibility(View.GONE);
                                break;
                            case 2:
                                tvToUser1.setVisibility(View.VISIBLE);
                                tvToUser2.setVisibility(View.VISIBLE);
                                tvToUser3.setVisibility(View.GONE);
                                tvSShenLue.setVisibility(View.GONE);
                                break;
                            case 3:
                                tvToUser1.setVisibility(View.VISIBLE);
                                tvToUser2.setVisibility(View.VISIBLE);
                                tvToUser3.setVisibility(View.VISIBLE);
                                tvSShenLue.setVisibility(View.GONE);
                                break;
                        }
                        if (toNameList.size() > 3) {
                            tvToUser1.setVisibility(View.VISIBLE);
                            tvToUser2.setVisibility(View.VISIBLE);
                            tvToUser3.setVisibility(View.VISIBLE);
                            tvSShenLue.setVisibility(View.VISIBLE);
                        }
                    }
                    if (copyToNameList.size() > 3) {
                        ccGrid.setVisibility(View.VISIBLE);
                        // The shared adapter now holds the copy-to names, so ccGrid positions line
                        // up with copyToIdList.
                        adapter.setData(copyToNameList);
                        tvCUser1.setVisibility(View.GONE);
                        tvCUser2.setVisibility(View.GONE);
                        tvCUser3.setVisibility(View.GONE);
                        tvCShenLue.setVisibility(View.GONE);
                    }
                } else {
                    // Collapsing closes both grids and rebuilds the copy-to row using the same
                    // per-size rules as showCopyToUsers.
                    ccGrid.setVisibility(View.GONE);
                    toGrid.setVisibility(View.GONE);
                    if (copyToNameList != null) {
                        if (copyToNameList.size() > 3) {
                            tvCShenLue.setVisibility(View.VISIBLE);
                            tvCUser1.setVisibility(View.VISIBLE);
                            tvCUser2.setVisibility(View.VISIBLE);
                            tvCUser3.setVisibility(View.VISIBLE);
                        }
                        if (copyToNameList.size() == 3) {
                            tvCUser1.setVisibility(View.VISIBLE);
                            tvCUser2.setVisibility(View.VISIBLE);
                            tvCUser3.setVisibility(View.VISIBLE);
                            tvCShenLue.setVisibility(View.GONE);
                        }
                        if (copyToNameList.size() == 2) {
                            tvCUser1.setVisibility(View.VISIBLE);
                            tvCUser2.setVisibility(View.VISIBLE);
                            tvCUser3.setVisibility(View.GONE);
                            tvCShenLue.setVisibility(View.GONE);
                        }
                        if (copyToNameList.size() == 1) {
                            tvCUser1.setVisibility(View.VISIBLE);
                            tvCUser2.setVisibility(View.GONE);
                            tvCUser3.setVisibility(View.GONE);
                            tvCShenLue.setVisibility(View.GONE);
                        }
                        if (copyToNameList.size() <= 0) {
                            tvCUser1.setVisibility(View.GONE);
                            tvCUser2.setVisibility(View.GONE);
                            tvCUser3.setVisibility(View.GONE);
                            tvCShenLue.setVisibility(View.GONE);
                        }
                    }

                }
                break;

        }
    }

    /**
     * The WebView calls this for content it would download, such as attachments. Only the URL is
     * passed on to the dialog, and the other arguments are not read.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        AttachmentDialog attachmentDialog = new AttachmentDialog(false, true);
        attachmentDialog.show2(this, url);
    }

    /**
     * position indexes the list last passed to the shared adapter. Each grid is opened only after
     * setData with its own name list, so the id list chosen by parent id matches that index.
     */
    @OnItemClick({R.id.read_outbox_cgv, R.id.read_outbox_sgv})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent1 = new Intent(this, UserDetailsActivity.class);
        switch (parent.getId()) {
            case R.id.read_outbox_cgv:
                intent1.putExtra("uid", copyToIdList.get(position));
                break;
            case R.id.read_outbox_sgv:
                intent1.putExtra("uid", toIdList.get(position));
                break;
        }
        startActivity(intent1);
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent and its child views are cleared before destroy is
        // called, and super.onDestroy runs only after that cleanup.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
