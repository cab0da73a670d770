/*
 * Shows a server page in a WebView, with optional title text and JavaScript, zoom and DOM storage
 * enabled. The address is the "network_ip" setting followed by the "url" extra, and the session
 * value under "psession" goes to SessionWebViewClient. The back key steps back through page
 * history before closing, and downloads open an AttachmentDialog whose download permission comes
 * from a DOWN_PRIV parameter.
 */
package com.td.ispirit2017.old.controller.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.old.widgets.AttachmentDialog;
import com.td.ispirit2017.util.SessionWebViewClient;

/**
 * Description〈有网页链接的界面处理〉<br>
*/
public class ReadAnnouncementActivity extends BaseWaterMarkActivity implements DownloadListener {

    @BindView(R.id.read_announcement_webview)
    WebView webView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_announcement;
    }
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initViews() {
        String url = getIntent().getStringExtra("url");


        TextView tvTitle = (TextView) findViewById(R.id.webview_title);
        String title = getIntent().getStringExtra("title");
        findViewById(R.id.back).setOnClickListener(this::onNavigationClick);
        // Without a "title" extra, the title view keeps its layout text.
        if(title!=null){
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSupportZoom(true);//设置支持缩放
        webView.setDownloadListener(this);
        webView.setWebViewClient(new SessionWebViewClient(getSetting("psession")));
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件。若设置为false，则该WebView不可缩放
        // Exposes this activity to page scripts under the name "Android".
        webView.addJavascriptInterface(this, "Android");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        /** 启用app缓存 */
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Starts the page at 50% scale.
        webView.setInitialScale(50);
        try {
            String network_ip = getSetting("network_ip");
            // Plain concatenation: the setting must end, or the extra begin, with any needed
            // separator.
            webView.loadUrl(network_ip+url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void onNavigationClick(View view) {
        this.finish();
    }

    @Override
    public void back(View view) {
        this.finish();
    }
    /**
     * Back steps through page history, or closes when there is none. A back press returns false
     * whether or not it was handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        try {
            if (webView == null){
                return false;
            }
            if(webView.canGoBack()){
                //判断webview能否返回
                webView.goBack();
            }else{
                this.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Looks at the text from "&DOWN_PRIV=" to the next '&'. For example, "&DOWN_PRIV=1" allows
        // downloading and "&DOWN_PRIV=0" forbids it. A URL without the marker uses the
        // one-argument dialog.
        if (url.contains("&DOWN_PRIV=")){
            boolean downloadable = true;
            int start = url.indexOf("&DOWN_PRIV=");
            int end = url.indexOf('&', start + 1);
            String substring = url.substring(start, end < 0 ? url.length() : end);
            if(!TextUtils.isEmpty(substring)&&!substring.contains("0")){
                downloadable = true;
            }else{
                downloadable = false;
            }
            new AttachmentDialog(false, downloadable).show2(ReadAnnouncementActivity.this,url);
        }else{
            new AttachmentDialog(false).show2(ReadAnnouncementActivity.this,url);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
