/*
 * Uploads the file named by the "att_path" extra to the server's upload endpoint, then opens the
 * email compose page in the bridged web view using the id and name the server returns. initViews
 * builds the compose path and starts the upload. UploadCallback parses the reply into emailId and
 * emailName and queues loadManagerPage, which combines those fields with createPath.
 * handleCallback lets the page set the second title, and the exit button closes the screen.
 */
package com.td.ispirit2017.module.newemail;

import android.text.TextUtils;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.old.webview.BridgeWebView;
import com.td.ispirit2017.old.webview.WebKitInterface;
import com.td.ispirit2017.old.webview.JsCallback;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.chat.SoftInputHelper;

import java.io.File;

public class NewEmailActivity extends WebKitInterface{
    /**
     * Relative compose path that ends in "?", so query parameters can be appended directly;
     * initViews prefixes it with the network_ip setting.
     */
    private String createPath = "/pda/email/create.php?";
    private String emailId;
    private String emailName;

    @Override
    protected void handleCallback(String[] msg, String funName, JsCallback callback) {
        // Only a message with exactly one element sets and shows the title; messages of any other
        // length are ignored.
        if(msg.length == 1){
            titleView2.setVisibility(View.VISIBLE);
            titleView2.setText(msg[0]);
        }
    }

    @Override
    protected void initViews() {
        String path = getIntent().getStringExtra("att_path");
        File file = new File(path);
        webView = (BridgeWebView) findViewById(R.id.defined_web);
        registerHandler();
        findViewById(R.id.exit_webview).setOnClickListener(this::onNavigationClick);
        createPath = getSetting("network_ip")+createPath;

        // upload the attachment first; the compose page is opened once the server returns its id and name
        try {

                // The request runs asynchronously, so initViews returns at once; the page is
                // loaded only from UploadCallback, and a failed upload produces just a toast.
                OkHttpUtils.post().
                addFile("file", file.getName(), file)
                .addParams("PHPSESSID", getSetting("psession"))
                .addParams("html_link", "2")
                .url(getSetting("network_ip")+"/module/upload/upload.php")
                .build()
                .execute(new UploadCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_defind;
    }


    private class UploadCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            // An empty reply leaves emailId and emailName unset, and the compose page is never
            // loaded.
            if(TextUtils.isEmpty(response))
                return;
            JSONObject jsonObject = JSON.parseObject(response);
            emailId = jsonObject.getString("id");
            emailName = jsonObject.getString("name");
            // Posting through the web view queues the page load on the view's own message queue
            // instead of loading inside the callback.
            webView.post(this::loadManagerPage);
        }

        @Override
        public void onError(okhttp3.Call request, Exception e, int id) {
            ToastUtils.showToast("上传失败", 1000);
        }

        private void loadManagerPage(){
            // With emailId "7" and emailName "a.doc", the loaded address is network_ip followed by
            // "/pda/email/create.php?ATYPE=managercenter&id=7&name=a.doc".
            if(webView != null){webView.loadUrl(createPath+"ATYPE=managercenter&id="+emailId+"&name="+emailName);}
        }
    }

    private void onNavigationClick(View view) {
        SoftInputHelper.hideKeyboardIfActive(this);
        // Hides the keyboard first, then finishes 200 ms later through the web view's queue.
        webView.postDelayed(this::finish, 200);
    }
}
