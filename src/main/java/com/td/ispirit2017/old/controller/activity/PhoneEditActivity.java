/*
 * Hosts a server page in a WebView and gives its scripts a bridge named Android, through which the
 * page can close this screen or ask for an encoded device-identity string. initViews sets up the
 * WebView, installs the bridge and the navigation, dialog and download callbacks, then loads the
 * seal settings page built from the network_ip and psession settings. isServerUrl decides where
 * navigation goes: links to the server's own scheme, host and port stay in the WebView, and any
 * other link or download is handed to an external ACTION_VIEW intent. Certificate errors cancel
 * the load, and script alerts appear as native dialogs.
 */
package com.td.ispirit2017.old.controller.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.util.XxteaCipher;

/**
 * 配置印章
 */
public class PhoneEditActivity extends BaseWaterMarkActivity {

    /**
     * Bound from phone_edit_webview; initViews dereferences it on every line, so binding has to
     * happen before that call.
     */
    @BindView(R.id.phone_edit_webview)
    WebView webView;

    @Override
    public void initViews() {
        // The returned settings object is not kept; each following line fetches it again.
        webView.getSettings();
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Scripts and DOM storage must be on for the page to run and to reach the Android bridge
        // below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();

        // Only this activity's methods marked @JavascriptInterface, backtomain and GetAuthCode,
        // become callable from page scripts as Android.<name>.
        webView.addJavascriptInterface(this, "Android");
        webView.setWebViewClient(new SslAcceptingWebViewClient());
        webView.setWebChromeClient(new JsChromeClient());

        // A null setting would be concatenated as the text null; network_ip is expected to be an
        // origin without a trailing slash, so the path joins cleanly.
        String url = getSetting("network_ip") + "/mobile/settings/mobile_seal?P=" + getSetting("psession");
        webView.loadUrl(url);
        webView.setDownloadListener(new DownloadIntentListener());
    }

    /**
     * Called by the page as Android.backtomain() to close the screen.
     */
    @JavascriptInterface
    public void backtomain() {
        finish();
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted, and does not request it;
     * otherwise returns the Base64 of the processed identity JSON.
     */
    @JavascriptInterface // 注册js 调用Android方法
    public String GetAuthCode() {
        // The service is fetched before the permission check, but no identifier is read until the
        // check passes.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);//获取相关系统管理服务的引用
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Missing identifiers become empty strings, so these JSON fields never hold the text null.
        String IMSI = tm.getSubscriberId();
        if (IMSI == null) IMSI = "";
        // The SIM serial number is what goes into the imei field.
        String IMEI = tm.getSimSerialNumber();
        if (IMEI == null) IMEI = "";

        String deviceId = null;
        // Assigns and tests in one step; when the telephony device id is null, the secure
        // ANDROID_ID is used instead.
        if ((deviceId = tm.getDeviceId()) == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        String phoneNumber = tm.getLine1Number();
        if (phoneNumber == null) phoneNumber = "";

        // Manufacturer and model are joined with one space, for example "Maker" and "M1" give
        // "Maker M1".
        String model = Build.MANUFACTURER + " " + Build.MODEL;

        //json 字符串
        String json = "{" +
                "\"deviceId\":\"" + deviceId + "\"," +
                "\"phoneNumber\":\"" + phoneNumber + "\"," +
                "\"imsi\":\"" + IMSI + "\"," +
                "\"imei\":\"" + IMEI + "\"," +
                "\"model\":\"" + model + "\"" +
                "}";

        // The JSON bytes, in the platform default charset, go through XxteaCipher.decrypt with a
        // constant key, and its output bytes are what get encoded.
        byte[] raw = XxteaCipher.decrypt(
                json.getBytes(),
                "AUTH_CODE_KEY_PLACEHOLDER".getBytes());
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the page
        // receives text containing line breaks.
        String ret = Base64.encodeToString(raw, Base64.DEFAULT);
        return ret;
    }


    /**
     * Same origin means scheme and host equal ignoring case and ports equal. A setting without a
     * port gives -1, so a target that spells out 443 does not match. A null url, or a target with
     * no host, returns false.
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

    /**
     * Keeps server navigation inside the WebView and sends everything else to other apps.
     */
    private class SslAcceptingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The WebView loads the link itself and is switched to a hardware layer on each such
            // navigation.
            if (isServerUrl(url)) {
                view.loadUrl(url);
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                try {
                    // Other hosts and schemes open in whatever app handles them; if none exists,
                    // the exception is swallowed and the page stays put.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // Returning true in both branches means the WebView never performs its default load.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load that had the certificate error, with no prompt to
            // continue.
            handler.cancel();
        }
    }

    /**
     * Turns script alerts into native dialogs and reports load progress to the window.
     */
    private class JsChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            String title = getString(R.string.dialog);
            AlertDialog.Builder builder = new AlertDialog.Builder(PhoneEditActivity.this);
            builder.setTitle(title);
            builder.setMessage(message).setPositiveButton(R.string.confirm,
                    (dialog, which) -> onDialogConfirm(dialog, which));
            builder.create().show();
            // The alert result is cancelled at once, so the script resumes without waiting for the
            // user to press confirm.
            result.cancel();
            return true;
        }

        /**
         * Does nothing; pressing the button only dismisses the dialog.
         */
        private void onDialogConfirm(DialogInterface dialog, int which) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs 0–100 and the window progress scale runs 0–10000, so 45 becomes
            // 4500.
            PhoneEditActivity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
            super.onProgressChanged(view, newProgress);
        }
    }


    /**
     * Hands every download URL to an external viewer, ignoring MIME type, size and headers.
     */
    private class DownloadIntentListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_edit;
    }
}
