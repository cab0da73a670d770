/*
 * Shows one management report in a WebView and lets the user switch its chart type, mail a
 * screenshot, or leave. initViews builds the report URL from the configured server address and the
 * "qid" extra, stores the session id as a PHPSESSID cookie for that URL, and loads it.
 * PageWebViewClient keeps later navigation inside the view only for server URLs and refreshes the
 * cookie each time. The save button opens an action sheet whose cell position chooses between
 * injecting a change_type script, saving a screenshot for a new e-mail, and finishing.
 */
package com.td.ispirit2017.old.controller.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.old.webview.JsCallback;
import com.td.ispirit2017.old.webview.WebKitInterface;
import com.td.ispirit2017.util.FileUtils;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class ManagerItemActivity extends WebKitInterface {
    @BindView(R.id.item_manager_title)
    TextView titleName;
    @BindView(R.id.defined_web)
    WebView webview;
    @BindView(R.id.item_manager_manager)
    TextView btnSave;
    /**
     * Parallel resource arrays: actionLabels only supplies the length that fixes which positions
     * are the e-mail and close actions, while chartTypes supplies both the grid cells and the
     * argument to change_type.
     */
    private String[] actionLabels;
    private String[] chartTypes;
    private int manageId;
    /**
     * Rebuilt on each showActionSheet call; onKeyDown dismisses the latest one when navigating
     * back.
     */
    private PopupWindow actionSheet;
    /**
     * URL that loadCurrentUrl loads; it starts as the report URL and is replaced by each server
     * URL that PageWebViewClient loads.
     */
    private String currentUrl;
    private String attachmentPath;
    @BindView(R.id.go_back)
    IconTextView go_back;

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void initViews() {
        actionLabels = getResources().getStringArray(R.array.manager_item);
        chartTypes = getResources().getStringArray(R.array.manager_nameitem);

        // A missing "qid" extra gives rid=0 in the request.
        manageId = getIntent().getIntExtra("qid", 0);
        titleName.setText(getIntent().getStringExtra("title"));
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setJavaScriptEnabled(true);// 启用js
        webview.setWebChromeClient(new JsChromeClient());
        // Exposes this activity's JavaScript-interface methods to page scripts as the global
        // object Android.
        webview.addJavascriptInterface(this, "Android");

        String serviceUrl = getSetting("network_ip");
        // For example, a manageId of 7 gives the network_ip setting followed by
        // /mobile/management/read.php?rid=7.
        String available_url = serviceUrl
                + "/mobile/management/read.php" + "?rid=" + manageId;
        currentUrl = available_url;
        findViewById(R.id.exit_webview).setOnClickListener(this::onExitClick);

        String sessionId = SystemConfigPrefs.getString(BaseApplication.getAppContext(), "psession");
        // The cookie is set before the first load so that the initial request already carries the
        // session.
        setSessionCookie(available_url,sessionId);
        // Posted rather than called directly, so the load runs after initViews returns and
        // therefore after PageWebViewClient below is installed.
        webview.post(this::loadCurrentUrl);//加载数据
        webview.setWebViewClient(new PageWebViewClient());//网页内打开
        go_back.setOnClickListener(this::onNavigationClick);
    }

    private void onExitClick(View view) {
        finish();
    }

    private void loadCurrentUrl() {
        webview.loadUrl(currentUrl);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    protected void handleCallback(String[] labels, String index,
                     JsCallback callback) {

    }

    /**
     * Does nothing for URLs that isServerUrl rejects, so the session id is only stored for server
     * URLs. Any failure while setting or syncing the cookie is printed and otherwise ignored, and
     * the page then loads without it.
     */
    private void setSessionCookie(String url,String sessionId) {
        if (!isServerUrl(url)) {
            return;
        }
        try {
            // CookieSyncManager must exist before sync is called below, and createInstance ensures
            // it does.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // For example, a session id of abc sets PHPSESSID=abc for this URL.
            cookieManager.setCookie(url, "PHPSESSID=" + sessionId);

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.item_manager_manager)
    public void onClick(View view) {
        showActionSheet();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history, restores the save button and closes any open
        // action sheet; only when no history is left does the key fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            showSaveButton();
            if (actionSheet != null) {
                actionSheet.dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item_manager;
    }

    private void showActionSheet() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View actionSheetLayout = inflater.inflate(R.layout.actionsheet, null);
        View showAllView = findViewById(R.id.item_manager_relative);

        actionSheet = new PopupWindow(actionSheetLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        actionSheet.setBackgroundDrawable(new BitmapDrawable());
        actionSheet.setFocusable(true);
        actionSheet.setAnimationStyle(R.style.popAnimation);
        actionSheet.showAsDropDown(showAllView, 0, 5);

        GridView gridView = (GridView) actionSheetLayout.findViewById(R.id.gridview);
        gridView.setAdapter(new myGridviewAdapter(this));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridView.setOnItemClickListener(this::onActionItemSelected);
    }

    private void onActionItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        actionSheet.dismiss();
        // Positions are matched from the end of actionLabels: with 15 labels, position 13 is the
        // e-mail action, 14 is the close action, and 0 to 12 pick a chart type.
        if (position == actionLabels.length - 2) {
            // Save a screenshot of the page and attach it to a new e-mail
            File file = new File(AppDirectories.photoDir);
            if (!file.exists()) {
                file.mkdir();
            }
            // The current time in milliseconds names the file; for example, 123456 gives
            // photoDir/123456.png.
            String filename = String.valueOf(System.currentTimeMillis());
            attachmentPath =AppDirectories.photoDir + "/" + filename + ".png";
            if (FileUtils.isSdCardAvailable()) {

                File files = new File(file, filename + ".png");
                try {
                    // If the file cannot be created, the action is abandoned with no message to
                    // the user.
                    files.createNewFile();

                } catch (IOException e){
                    e.printStackTrace();
                    return;
                }
                // Writes the captured screen bitmap into the new file before either e-mail screen
                // is opened.
                FileUtils.saveBitmap(this,files, ScreenUtils.captureScreen(this));


                // Chooses between two e-mail screens; only the one in this package also gets the
                // file name taken after the last slash (123456.png in the example) and the origin
                // "local".
                if (SystemUtils.isBuildAfter180716()) {
                    Intent intent = new Intent(ManagerItemActivity.this, com.td.ispirit2017.module.newemail.NewEmailActivity.class);
                    intent.putExtra("att_path", attachmentPath);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ManagerItemActivity.this, NewEmailActivity.class);
                    intent.putExtra("att_path", attachmentPath);
                    intent.putExtra("att_name", attachmentPath.substring(attachmentPath.lastIndexOf("/") + 1,
                            attachmentPath.length()));
                    intent.putExtra("att_from", "local");
                    startActivity(intent);
                }
            } else {
                ToastUtils.showToast(getString(R.string.no_sdcard), 1000);
            }
        } else if (position == actionLabels.length - 1) {
            finish();
        } else {
            // For a chartTypes entry T this yields javascript:change_type('T'), which the page
            // runs when it is loaded as a URL.
            String javascriptExpr = "javascript:" + "change_type('" + chartTypes[position]+"')";
            webview.post(() -> loadScript(javascriptExpr));
        }
    }

    private void loadScript(String javascriptExpr) {
        webview.loadUrl(javascriptExpr);
    }

    private final Handler handler = new Handler();

    /**
     * Posts through handler so the visibility change is queued on the thread that created the
     * handler instead of running inline.
     */
    private void showSaveButton() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                btnSave.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Supplies the action sheet's grid cells: one per chartTypes entry, each labelled with that
     * entry.
     */
    public class myGridviewAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        public myGridviewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return chartTypes.length;
        }

        @Override
        public Object getItem(int position) {
            return chartTypes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so convertView is never reused.
            convertView = inflater.inflate(R.layout.actionsheet_item, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            TextView tvContent = (TextView) convertView.findViewById(R.id.name);
            tvContent.setText(chartTypes[position]);
            // Icons are fixed per position; for a 15-entry array, positions 13 and 14 get the
            // e-mail and go-home icons that match the last two actions in onActionItemSelected,
            // and any position above 14 keeps the layout's default image.
            switch (position) {
                case 0:
                    imageView.setImageResource(R.drawable.mana_grid_selector);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.mana_column_selector);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.mana_stack_column_selector);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.mana_bar_selector);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.mana_stack_bar_selector);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.mana_line_selector);
                    break;
                case 6:
                    imageView.setImageResource(R.drawable.mana_area_selector);
                    break;
                case 7:
                    imageView.setImageResource(R.drawable.mana_stack_area_selector);
                    break;
                case 8:
                    imageView.setImageResource(R.drawable.mana_pie_selector);
                    break;
                case 9:
                    imageView.setImageResource(R.drawable.mana_polar_selector);
                    break;
                case 10:
                    imageView.setImageResource(R.drawable.mana_gauge_selector);
                    break;
                case 11:
                    imageView.setImageResource(R.drawable.mana_scatter_selector);
                    break;
                case 12:
                    imageView.setImageResource(R.drawable.mana_bubble_selector);
                    break;
                case 13:
                    imageView.setImageResource(R.drawable.mana_email_selector);
                    break;
                case 14:
                    imageView.setImageResource(R.drawable.mana_gohome_selector);
                    break;
            }
            return convertView;
        }
    }


    private class PageWebViewClient extends WebViewClient {

        /**
         * Links outside the server are handed to another app through ACTION_VIEW and silently
         * dropped when no app can open them. Server links are loaded here after the cookie is
         * refreshed, and currentUrl follows them. Returning true in both cases keeps the WebView
         * from navigating on its own.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!isServerUrl(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
            setSessionCookie(url, getSetting("psession"));
            view.loadUrl(url);
            currentUrl = url;
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so pages with an invalid certificate do
            // not load.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                super.onPageStarted(view, url, favicon);

                if (webview != null) {
                    webview.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                super.onPageFinished(view, url);
                if (webview != null) {
                    webview.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Every resource request refreshes the cookie first, and setSessionCookie skips
            // non-server resources.
            setSessionCookie(url, getSetting("psession"));
            super.onLoadResource(view, url);
        }

    }

    private class JsChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Alerts also appear as a toast before the default dialog handling runs.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                    .show();
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView progress runs from 0 to 100, while the window progress bar expects 0 to
            // 10000, so 45 becomes 4500.
            ManagerItemActivity.this.getWindow().setFeatureInt(
                    Window.FEATURE_PROGRESS, newProgress * 100);
            super.onProgressChanged(view, newProgress);
        }


    }

}
