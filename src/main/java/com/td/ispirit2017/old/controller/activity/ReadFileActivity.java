/*
 * Shows one file-folder entry, named by the q_id extra, in a WebView page loaded from the
 * network_ip and psession settings. Links to the server's own scheme, host and port stay in the
 * page, and any other link opens in an external app. Downloads go to a DownloadHandler that is
 * given the manage_priv extra. When the stored ntko_state is 2, an office document agent is
 * created at setup, reset on every resume and cleared on destroy.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evtania.app.support.DocumentsCompatAgent;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.base.DownloadHandler;
import com.td.ispirit2017.office.OfficeDocumentOpener;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;

public class ReadFileActivity extends BaseWaterMarkActivity {

    /**
     * Bound from read_file_webview and configured only in initViews.
     */
    @BindView(R.id.read_file_webview)
    WebView webview;

    /**
     * Read from LoginPrefs in initViews; onResume and onDestroy act on the document agent only
     * when it equals 2, and before it is read it is 0.
     */
    private int ntkoState;
    private boolean managePriv = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // The back view just finishes the activity.
        findViewById(R.id.back).setOnClickListener(this::onNavigationClick);
        String qid = intent.getStringExtra("q_id");

        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(this, "Android");
        // Defaults to false when the extra is absent; its only use is as the DownloadHandler flag.
        managePriv = intent.getBooleanExtra("manage_priv", false);
        // A missing q_id extra is concatenated as the text null in CONTENT_ID.
        String url = getSetting("network_ip") + "/mobile/file_folder/read.php?P=" + getSetting("psession") + "&CONTENT_ID=" + qid;
        webview.setWebViewClient(new ReadFileWebViewClient());

        webview.setDownloadListener(new DownloadHandler(this, managePriv));

        webview.loadUrl(url);
        ntkoState = LoginPrefs.getInt("ntko_state");

        // For state 2, the agent is created from the wps_android and ntko_android system
        // configuration strings.
        if (ntkoState == 2) {
            OfficeDocumentOpener officeDocumentOpener = new OfficeDocumentOpener(this);
            officeDocumentOpener.createOfficeAgent(SystemConfigPrefs.getString(this, "wps_android")
                    , SystemConfigPrefs.getString(this, "ntko_android"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_file;
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        // Reset on each resume, before the base class's own onResume.
        if (ntkoState == 2)
            DocumentsCompatAgent.getInstance(this).resetAgent();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Agent state is cleared before the base class tears down.
        if (ntkoState == 2)
            DocumentsCompatAgent.getInstance(this).clearState();
        super.onDestroy();
    }

    /**
     * Same origin means scheme and host equal ignoring case and ports equal; a null url or a
     * target with no host is false, and an absent port counts as -1.
     */
    private boolean isServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri server = Uri.parse(String.valueOf(getSetting("network_ip")));
        Uri target = Uri.parse(url);
        return server.getHost() != null
                && server.getHost().equalsIgnoreCase(target.getHost())
                && server.getScheme() != null
                && server.getScheme().equalsIgnoreCase(target.getScheme())
                && server.getPort() == target.getPort();
    }

    private class ReadFileWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Server links load in the same WebView; everything else becomes an external
            // ACTION_VIEW intent.
            if (isServerUrl(url)) {
                view.loadUrl(url);
            } else {
                try {
                    // If no app can handle the link, the exception is swallowed and nothing
                    // happens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // Always true, so the WebView never does its own default load.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A certificate error aborts that load with no prompt to continue.
            handler.cancel();
        }
    }
}
