/*
 * Shows one work diary in a web view and, when the server marks it editable, offers an edit
 * action. initViews builds the read page address from the intent extras, stores the session
 * cookie, loads the page and asks DiaryPresenter for the diary's details. onDetailLoaded keeps
 * those details and shows or hides the right menu. A tap on that menu asks the presenter for the
 * default share persons. startEditDiary then passes the stored details and the joined share lists
 * to NewDiaryActivity and closes this screen.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;

import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.DiaryDetailBean;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.presenter.DiaryPresenter;
import com.td.ispirit2017.old.webview.BridgeWebView;
import com.td.ispirit2017.old.webview.WebKitInterface;
import com.td.ispirit2017.old.webview.JsCallback;

import java.util.List;

public class ReadDiaryActivity extends WebKitInterface implements View.OnClickListener {

    /**
     * Taken from the "q_id" extra; it goes into the page address, the detail and share-person
     * requests, and is passed on as "q_id" to the edit screen.
     */
    private String diaryId;
    /**
     * Null until onDetailLoaded runs; setRight checks for null, but startEditDiary reads it
     * without a check.
     */
    private DiaryDetailBean diaryDetail;
    private DiaryPresenter diaryPresenter;
    /**
     * From the "ftype" extra; the edit menu is shown only when this is "diary" and the detail is
     * editable.
     */
    private String fileType;

    @Override
    public void initViews() {
        webView = (BridgeWebView) findViewById(R.id.diary_webview);
        Intent intent = getIntent();
        diaryId = intent.getStringExtra("q_id");
        String readFlag = intent.getStringExtra("read_flag");
        // With diaryId 7 and read_flag 1 the address ends in
        // "read.php?dia_id=7&state=fromClient&reply_flag=1#page_read"; a missing extra is
        // concatenated as the text "null".
        final String sUrl = getSetting("network_ip") + "/pda/diary/read.php?dia_id=" + diaryId +
                "&state=fromClient&reply_flag=" + readFlag + "#page_read";
        registerHandler();
        findViewById(R.id.exit_webview).setOnClickListener(v -> onNavigationClick(v));
        // The cookie is stored before loadUrl so that the first page request already carries the
        // session.
        setSessionCookie(sUrl, getSetting("psession"));
        webView.loadUrl(sUrl);

        diaryPresenter = new DiaryPresenter(this);
        fileType = getIntent().getStringExtra("ftype");
        diaryPresenter.requestDiaryDetails(diaryId);
        rightMenuText.setOnClickListener(this);
    }

    private void onNavigationClick(View view) {
        this.finish();
    }

    /**
     * Turns on cookie acceptance for the whole app's web views, then stores PHPSESSID set to the
     * saved session for the page's address.
     */
    private void setSessionCookie(String url, String psession) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, "PHPSESSID=" + psession);
    }

    @Override
    protected void setRight(String rightMenu, JsCallback callback) {
        // 加入是否有编辑权的判断
        if (diaryDetail != null) {
            if ("1".equals(diaryDetail.getEditable()) && "diary".equals(fileType)) {
                rightMenuText.setVisibility(View.VISIBLE);
            } else {
                rightMenuText.setVisibility(View.GONE);
            }
        }
        rightMenuText.setOnClickListener(this);
    }

    @Override
    public void handleCallback(String[] params, String index, JsCallback callback) {
        titleView2.setText(params[0]);
    }

    @Override
    public void onClick(View v) {
        diaryPresenter.requestDefaultSharePersons(diaryId);
    }

    /**
     * The bean must not be null. The "编辑" label is set only in the visible branch, so a hidden
     * menu keeps its previous text.
     */
    public void onDetailLoaded(DiaryDetailBean bean) {
        diaryDetail = bean;
        if ("1".equals(diaryDetail.getEditable()) && "diary".equals(fileType)) {
            // 加入是否有编辑权的判断
            rightMenuText.setVisibility(View.VISIBLE);
            rightMenuText.setText("编辑");
        } else {
            rightMenuText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs diaryDetail to be set already. The three attachment extras come straight from the
     * detail, and the screen finishes after the start so that the edit screen replaces it.
     */
    public void startEditDiary(List<User> defaultSharePersons) {
        Intent intent = new Intent(this, NewDiaryActivity.class);
        intent.putExtra("q_id", diaryId);
        intent.putExtra("dia_type_desc", diaryDetail.getDia_type_desc());
        intent.putExtra("dia_date", diaryDetail.getDia_date());
        intent.putExtra("content", diaryDetail.getContent());
        intent.putExtra("subject", diaryDetail.getSubject());

        intent.putExtra("chooseuser", joinUserIds(defaultSharePersons));
        intent.putExtra("chooseuserstr", joinUserNames(defaultSharePersons));

        intent.putExtra("attachment_id", diaryDetail.getAttachment_id());
        intent.putExtra("attachment_name", diaryDetail.getAttachment_name());
        intent.putExtra("attachment_path", diaryDetail.getAttachment_links());
        intent.putExtra("action", "edit");
        startActivity(intent);
        finish();
    }

   /**
    * Appends each user's name, or "" for a null name. The condition holds for every index, so a
    * comma follows every entry, including the last: users A and B give "A,B,". An empty list gives
    * "".
    */
   private String joinUserNames(List<User> defaultSharePersons) {
        String names = "";
        if (defaultSharePersons.size() > 0) {
            for (int i = 0; i < defaultSharePersons.size(); i++) {
                names += defaultSharePersons.get(i).getUser_name() == null ? ""
                        : defaultSharePersons.get(i).getUser_name();
                if (i <= defaultSharePersons.size() - 1) {
                    names += ",";
                }
            }
        }
        return names;
    }

    /**
     * A user id of 0 is written as "-1", and each id is followed by a comma: ids 5 and 0 give
     * "5,-1,". An empty list gives "".
     */
    private String joinUserIds(List<User> defaultSharePersons) {
        String ids = "";
        if (defaultSharePersons.size() > 0) {
            for (int i = 0; i < defaultSharePersons.size(); i++) {
                ids += defaultSharePersons.get(i).getUser_id() == 0 ? "-1"
                        : defaultSharePersons.get(i).getUser_id();
                if (i <= defaultSharePersons.size() - 1) {
                    ids += ",";
                }
            }
        }
        return ids;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_work_diary;
    }

}
