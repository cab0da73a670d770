/*
 * Serves the bridge calls of an OA web page shown in a BridgeWebView: registerHandler binds the
 * header views, configures the view and maps each bridge name to a BridgeHandler (toasts, dialogs,
 * pickers, location, calls, SMS, header buttons and navigation). Handlers that finish at once
 * answer through the JsCallback they receive. Handlers that open another screen store that
 * callback under a key, either in callbackRegistry or in callbackMap, and onActivityResult,
 * LocationListener or UploadCallback later looks it up by that key and answers with a JSON string
 * holding status plus data or message. Pictures and scanned photos are posted to the server's
 * upload.php with the session id, and the answers are gathered in pendingImages before the reply.
 * A subclass must assign webView and supply handleCallback, which receives page titles, before
 * registerHandler is called.
 */
package com.td.ispirit2017.old.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.contact.ContactActivity;
import com.td.ispirit2017.module.filecabinet.PublicFileSearchActivity;
import com.td.ispirit2017.module.fileselector.LocalFileSelector;
import com.td.ispirit2017.module.map.MapActivity;
import com.td.ispirit2017.module.map.SearchMapActivity;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;
import com.td.ispirit2017.module.rightmenu.DividerItemDecoration2;
import com.td.ispirit2017.module.rightmenu.MenuItem;
import com.td.ispirit2017.module.rightmenu.RightMenuAdapter;
import com.td.ispirit2017.module.schedule.ScheduleActivity;
import com.td.ispirit2017.old.controller.activity.AllPersonActivity;
import com.td.ispirit2017.old.controller.activity.AnnouncementActivity;
import com.td.ispirit2017.old.controller.activity.ChooseAllPersonActivity;
import com.td.ispirit2017.old.controller.activity.ChooseDeptActivity;
import com.td.ispirit2017.old.controller.activity.ChooseSomePersonActivity;
import com.td.ispirit2017.old.controller.activity.EmailActivity;
import com.td.ispirit2017.old.controller.activity.ManagerCenterActivity;
import com.td.ispirit2017.old.controller.activity.NewsActivity;
import com.td.ispirit2017.old.controller.activity.NotesListActivity;
import com.td.ispirit2017.old.controller.activity.PersonFileActivity;
import com.td.ispirit2017.old.controller.activity.TDDefinedOnlyCloseActivity;
import com.td.ispirit2017.old.controller.activity.TaskManagerActivity;
import com.td.ispirit2017.old.controller.activity.WebSearchActivity;
import com.td.ispirit2017.old.controller.activity.WorkDiaryActivity;
import com.td.ispirit2017.old.controller.activity.WorkRunActivity;
import com.td.ispirit2017.old.widgets.AttachmentDialog;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.PermissionChecker;
import com.td.ispirit2017.util.PermissionsActivity;
import com.td.ispirit2017.util.PictureSelectorHelper;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.chat.SoftInputHelper;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 一个处理 OA Webview 页面 JSBridge 请求的基类。
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public abstract class WebKitInterface extends BaseWaterMarkActivity {
    // Holds the callbacks of the user, department and attachment pickers under the keys
    // "selectuser", "chooseDept" and "selectatta"; onActivityResult and addAttachment fetch them
    // by key, so a newer request of the same kind replaces the stored callback and receives the
    // next answer.
    protected final Map<String, JsCallback> callbackMap = new HashMap<>();
    // Created in registerHandler; onActivityResult hands the chosen attachment path to its
    // uploadFile, so this stays null until registerHandler has run.
    public ScriptBridge fileBridge;
    // Never assigned here: the subclass sets it, and registerHandler plus every handler that loads
    // a page dereference it.
    protected BridgeWebView webView;
    // Hidden whenever the view goes back in history or openUrlInView loads a page; only setRight
    // shows it again.
    protected TextView rightMenuText;
    protected TextView titleView2;
    // Its click listener switches between backClickListener and the setLeft reply, and whichever
    // handler ran last decides what a tap does.
    protected IconTextView backButton;
    // Key-to-callback store shared by the handlers, and also added to the page as the script
    // object "Android"; the keys used here are setLeft, selectpic, location, localByMap and
    // ocrScan.
    private AndroidJsInterface callbackRegistry = new AndroidJsInterface();
    // Rebuilt on each getLocation call, in high-accuracy mode with a 2000 ms interval.
    public AMapLocationClientOption locationOption = null;
    /**
     * 高德地图客户端
     */
    private AMapLocationClient locationClient;
    // Looked up only in setRight, and only on a call that shows the right button.
    private IconTextView rightIcon;
    // Loads url in this view when openMode is "1" and the address belongs to the configured
    // server; anything else goes to an ACTION_VIEW intent. A failure there, such as no app
    // handling the address or a missing url, is caught and only logged, and the page gets no reply
    // on either path.
    private final BridgeHandler openUrlInViewHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            String url = JSON.parseObject(data).getString("url");
            // Only the OA server's pages open in the view and its bridge; any other address goes
            // to the browser.
            if ("1".equals(JSON.parseObject(data).getString("openMode")) && isServerUrl(url)) {
                webView.loadUrl(url);
                // Dropping the setLeft callback gives the back key its normal history behaviour
                // again for the new page, and the next line does the same for the back button.
                if (callbackRegistry.getCallback("setLeft") != null) {
                    callbackRegistry.removeCallback("setLeft");
                }
                backButton.setOnClickListener(backClickListener);
                rightMenuText.setVisibility(View.GONE);
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private final BridgeHandler openModuleHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            JSONObject params = JSON.parseObject(data);
            String url = params.getString("url");
            String name = params.getString("name");
            // An app builder module comes with its path on the server, which navigateModule joins
            // to it.
            if (TextUtils.isEmpty(url) || name != null && name.contains("appbuilder") && url.startsWith("/")) {
                navigateModule(name, url, false);
            } else if (!isServerUrl(url)) {
                // Non-server addresses open in another app. Unlike openUrlInView, there is no
                // catch here and no openMode check.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                // Same in-place load as openUrlInView, except that the right menu text is left as
                // it was.
                webView.loadUrl(url);
                if (callbackRegistry.getCallback("setLeft") != null) {
                    callbackRegistry.removeCallback("setLeft");
                }
                backButton.setOnClickListener(backClickListener);
            }
        }
    };
    // Returns true only when scheme and host match network_ip ignoring case and the ports are
    // equal. A relative path such as "/pda/x" has no host and returns false, and Uri.getPort gives
    // -1 when no port is written, so an explicit ":80" does not match a setting that leaves the
    // port out.
    protected boolean isServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(getSetting("network_ip"));
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(server.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(server.getScheme())
                && target.getPort() == server.getPort();
    }

    /**
     * 表示应用的token是否已经可用。
     */
    private boolean tokenReady = true;
    private final BridgeHandler ocrScanHandler = (data, function) -> startOcrScan(data, function);
    // The map picker and the outside search share request code 500 and the localByMap key, so
    // onActivityResult answers both the same way.
    private final BridgeHandler getLocationByMapHandler = (data, function) -> startMapPicker(data, function);
    private final BridgeHandler getLocationOutsideHandler = (data, function) -> startOutsideMapSearch(data, function);
    // Reports the BSSID of the Wi-Fi access point the device is connected to, which is the access
    // point's MAC and not this device's. It sends an empty string when there is none, and any
    // exception yields status "0" with no data.
    private final BridgeHandler getMacAddressHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            try {
                WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String macAddress = wifiInfo.getBSSID();
                JSONObject result = new JSONObject();
                result.put("status", "1");
                JSONObject pd = new JSONObject();
                pd.put("macAddress", macAddress == null ? "" : macAddress);
                result.put("data", pd);
                function.onCallBack(result.toString());
            } catch (Exception e) {
                JSONObject result = new JSONObject();
                result.put("status", "0");
                function.onCallBack(result.toString());
            }
        }
    };
    private final BridgeHandler checkInHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {

        }
    };
    // closeIcon and leftIcon count as shown when absent, so only an explicit false hides an icon.
    // The callback is then stored under setLeft, and the back button is rebound so that a tap
    // sends {status "1", data "clicked"} to the page instead of navigating. keyListener does the
    // same for the back key while the key is stored. setTitle, openUrlInView and openModule remove
    // the key and restore backClickListener.
    private final BridgeHandler setLeftHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            try {
                JSONObject params = JSON.parseObject(data);
                Boolean closeIcon = params.getBoolean("closeIcon");
                Boolean leftIcon = params.getBoolean("leftIcon");
                if (closeIcon == null || closeIcon) {
                    findViewById(R.id.exit_webview).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.exit_webview).setVisibility(View.GONE);
                }
                if (leftIcon == null || leftIcon) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject result = new JSONObject();
            result.put("status", "1");
            result.put("data", "clicked");
            callbackRegistry.putCallback("setLeft", function);
            backButton.setOnClickListener(view -> onLeftClicked(result, view));
        }

        private void onLeftClicked(JSONObject result, View v) {
            SoftInputHelper.hideKeyboardIfActive(WebKitInterface.this);
            // Answers through the registry, not the captured callback, so a tap reaches whatever
            // callback is stored under setLeft at that moment.
            callbackRegistry.onResultForScript("setLeft", result.toString());
        }
    };
    private final BridgeHandler closeWebviewHandler = (data, function) -> closeActivity(data, function);
    // Lists otherButtons in a bottom dialog. Tapping row n dismisses it and replies with data n,
    // counted from 0, so the second button sends 1. Closing the dialog without a tap sends no
    // reply.
    public BridgeHandler actionSheetHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            List<MenuItem> items = new ArrayList<>();
            JSONArray buttons = JSON.parseObject(data).getJSONArray("otherButtons");
            for (int i = 0; i < buttons.size(); i++) {
                items.add(new MenuItem(buttons.getString(i)));
            }

            final Dialog dialog = new Dialog(WebKitInterface.this, R.style.MyDialogStyleBottom);
            View contentView = LayoutInflater.from(WebKitInterface.this).inflate(R.layout.dialog_right_old_menu, null);
            dialog.setContentView(contentView);
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.dialog_right_menu);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            marginParams.width = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(WebKitInterface.this,32f);//底部弹出菜单的宽度
            marginParams.bottomMargin = ScreenUtils.dp2px(WebKitInterface.this,8f);
            // layoutParams and marginParams refer to the same object, so setting it back applies
            // the width and bottom margin just written to marginParams.
            contentView.setLayoutParams(layoutParams);

            recyclerView.addItemDecoration(new DividerItemDecoration2(WebKitInterface.this));
            recyclerView.setLayoutManager(new LinearLayoutManager(WebKitInterface.this));
            RightMenuAdapter rightMenuAdapter = new RightMenuAdapter(R.layout.item_right_menu_layout, items);
            recyclerView.setAdapter(rightMenuAdapter);
            rightMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
                dialog.dismiss();
                JSONObject res = new JSONObject();
                res.put("status", "1");
                res.put("data", position);
                function.onCallBack(res.toString());
            });
            try {
                Window dialogWindow = dialog.getWindow();
                assert dialogWindow != null;
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.dialog_animation_style);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // Shows text for 1000 ms and never replies to the page.
    private final BridgeHandler showToastHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            JSONObject params = JSON.parseObject(data);
            String msg = params.getString("text");
            ToastUtils.showToast(msg, 1000);
        }
    };
    private final BridgeHandler showDialogHandler = (data, function) -> showAlertDialog(data, function);
    // An empty urls array gets status "0" and a message. Otherwise server-relative paths are made
    // absolute with network_ip, the preview opens at index, and success sends no reply. Example:
    // "/inc/attach.php?A=1" becomes network_ip + "/inc/attach.php?A=1&PHPSESSID=" + psession,
    // while "/pda/attach_show.php?x" only gets the prefix and full URLs pass through unchanged.
    private final BridgeHandler showImageHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            JSONArray jsonArray = JSON.parseObject(data).getJSONArray("urls");
            Boolean isDown = JSON.parseObject(data).getBoolean("allowDownload");
            if (jsonArray.size() <= 0) {
                JSONObject result = new JSONObject();
                result.put("status", "0");
                result.put("message", "图片路径数组不能为null");
                function.onCallBack(result.toString());
                return;
            }
            List<String> lst = new ArrayList<>();
            String[] imageUrls = new String[jsonArray.size()];
            for (int i = 0; i < jsonArray.size(); i++) {
                String url = jsonArray.getString(i);
                if (url.startsWith("/inc/attach.php")) {
                    imageUrls[i] = getSetting("network_ip") + url + "&PHPSESSID=" + getSetting("psession");
                }else if (url.startsWith("/pda/attach_show.php")){
                    imageUrls[i] = getSetting("network_ip") + url;
                }else if (url.startsWith("/pda/picture_manage")){
                    imageUrls[i] = getSetting("network_ip") + url;
                }else {
                    imageUrls[i] = url;
                }
                lst.add(imageUrls[i]);
            }
            // getIntValue gives 0 for a missing index, so the preview then starts at the first
            // image.
            int index = JSON.parseObject(data).getIntValue("index");
            Intent intent = new Intent(WebKitInterface.this, PreViewImageActivity.class);
            intent.putExtra("position", index);
            intent.putExtra("urls",imageUrls);
            intent.putExtra("canDown", isDown);
            startActivity(intent);
        }
    };
    private final BridgeHandler startAppHandler = (data, function) -> launchApp(data, function);
    private final BridgeHandler showAttachmentHandler = (data, function) -> openAttachment(data, function);
    private final BridgeHandler callPhoneHandler = (data, function) -> callPhone(data, function);
    private final BridgeHandler sendMessageHandler = (data, function) -> sendSms(data, function);
    // The reply carries only data, a label such as "4G" or "Wi-Fi" from getNetworkTypeName, with
    // no status field.
    private final BridgeHandler getNetworkTypeHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            String onlineState = getNetworkTypeName();
            JSONObject result = new JSONObject();
            result.put("data", onlineState);
            function.onCallBack(result.toString());
        }
    };
    // When fromCamera and multiple are absent they read as false, which opens the single-picture
    // picker. The answer does not come from here but later, from onActivityResult and
    // UploadCallback.
    private final BridgeHandler selectPicHandler = new BridgeHandler() {
        public void handler(final String data, final JsCallback function) {
            try {
                // Stored before the picker opens, so the result and cancel paths in
                // onActivityResult can find it under selectpic.
                callbackRegistry.putCallback("selectpic", function);
                boolean fromCamera = JSON.parseObject(data).getBooleanValue("fromCamera");
                // max 参数暂未使用
                int max = JSON.parseObject(data).getIntValue("max");
                boolean multiple = JSON.parseObject(data).getBooleanValue("multiple");
                if (fromCamera) {
                    PictureSelectorHelper.getInstance().openCamera(WebKitInterface.this);
                } else if (multiple){
                    PictureSelectorHelper.getInstance().openPicker(WebKitInterface.this, PictureConfig.MULTIPLE, true);
                }else {
                    PictureSelectorHelper.getInstance().openPicker(WebKitInterface.this, PictureConfig.SINGLE, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private final BridgeHandler selectAttachmentHandler = (data, function) -> selectAttachment(data, function);
    private final BridgeHandler selectUserHandler = (data, function) -> selectUser(data, function);
    // Only one client exists at a time: any earlier one is destroyed before a new client with its
    // own LocationListener is built. Location starts only when fine and coarse location are held,
    // and the callback is then stored under location for LocationListener to answer. Otherwise the
    // settings dialog is shown and status "0" is returned at once.
    private final BridgeHandler getLocationHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            if (locationClient != null) {
                locationClient.onDestroy();
            }
            // The old client has been destroyed above, so its listener cannot answer this request.
            locationClient = new AMapLocationClient(WebKitInterface.this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(new LocationListener());
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(2000L);
            locationClient.setLocationOption(locationOption);
            AndPermission.with(WebKitInterface.this)
                    .requestCode(2222)
                    .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            // Rechecked so that location starts only when the permissions are
                            // actually held; otherwise this takes the denied path even though
                            // onSucceed was called.
                            if (AndPermission.hasPermission(WebKitInterface.this, grantPermissions)) {
                                locationClient.startLocation();
                                callbackRegistry.putCallback("location", function);
                            } else {
                                showPermissionDenied(AndPermission.defineSettingDialog(WebKitInterface.this, requestCode));
                                JSONObject result = new JSONObject();
                                result.put("status", "0");
                                result.put("message", "no location permission");
                                function.onCallBack(result.toString());
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // onFailed also rechecks, so permissions that are held despite the
                            // failure report still start location.
                            if (AndPermission.hasPermission(WebKitInterface.this, deniedPermissions)) {
                                locationClient.startLocation();
                                callbackRegistry.putCallback("location", function);
                                return;
                            }
                            if (AndPermission.hasAlwaysDeniedPermission(WebKitInterface.this, deniedPermissions)) {
                                showPermissionDenied(AndPermission.defineSettingDialog(WebKitInterface.this, requestCode));
                            } else {
                                showPermissionDenied(AndPermission.defineSettingDialog(WebKitInterface.this, requestCode));
                            }
                            JSONObject result = new JSONObject();
                            result.put("status", "0");
                            result.put("message", "no location permission");
                            function.onCallBack(result.toString());
                        }
                    })
                    .start();
        }
    };
    // Hides the keyboard first, then goes back one page in the view's history, hiding the right
    // menu text because it belonged to the page being left.
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SoftInputHelper.hideKeyboardIfActive(WebKitInterface.this);
            if (webView.canGoBack()) {
                rightMenuText.setVisibility(View.GONE);
                webView.goBack();
            } else {
                // With no history left, the activity finishes after a 200 ms delay posted on the
                // view.
                webView.postDelayed(WebKitInterface.this::finish, 200);
            }
        }
    };
    // Acts only on back key-down. A stored setLeft callback takes priority and gets {status "1",
    // data "clicked"}; otherwise the key goes back in history when possible. Returning false with
    // no history left lets the activity handle the key itself.
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            Log.i("abc", "View onKeyListener");
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (callbackRegistry.getCallback("setLeft") != null) {
                    JSONObject result = new JSONObject();
                    result.put("status", "1");
                    result.put("data", "clicked");
                    callbackRegistry.onResultForScript("setLeft", result.toString());
                    System.out.println("执行setleft:");
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                    rightMenuText.setVisibility(View.GONE);
                    webView.goBack();
                    System.out.println("执行goback");
                    return true;
                }
            }
            return false;
        }
    };
    // 页面title增加
    private final BridgeHandler setTitleHandler = new BridgeHandler() {
        // Clears any setLeft override and restores backClickListener, then copies the title array
        // into strings and passes them to handleCallback with the page's callback. index defaults
        // to "0" when missing or empty, so {"title":["A","B"]} gives titles A and B with index
        // "0".
        public void handler(String data, JsCallback function) {
            System.out.println(data);
            if (callbackRegistry.getCallback("setLeft") != null) {
                callbackRegistry.removeCallback("setLeft");
            }
            //左上角处理
            View backButton = findViewById(R.id.back);//返回按钮
            if (backButton != null) {
                backButton.setOnClickListener(backClickListener);
            }
            JSONArray jsonArray = JSON.parseObject(data).getJSONArray("title");
            String[] titleStr = new String[jsonArray.size()];
            for (int i = 0; i < jsonArray.size(); i++) {
                titleStr[i] = jsonArray.getString(i);
            }
            String index = JSON.parseObject(data).getString("index");
            String indexStr;
            if (TextUtils.isEmpty(index)) {
                indexStr = "0";
            } else {
                indexStr = index;
            }
            handleCallback(titleStr, indexStr, function);
        }
    };
    private final BridgeHandler setRightHandler = new BridgeHandler() {
        public void handler(String data, JsCallback function) {
            setRight(data, function);
        }
    };
    private final BridgeHandler selectDeptHandler = (data, callback) -> selectDept(data, callback);

    // Dispatches on request code: 111 with result code 1 finishes, 124 uploads the OCR photo, 188
    // uploads picked pictures, and on RESULT_OK codes 200, 300, 400 and 500 answer the attachment,
    // user, department and map callbacks. Other result codes send a status 0 message to the
    // matching stored callback. The blocks are independent, so one result can pass several of
    // them: 188 with RESULT_OK runs the upload block and then reaches the RESULT_OK branch, which
    // has no case for 188.
    @Override
    @JavascriptInterface
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拨打电话用到的
        if (requestCode == 111 && resultCode == 1) {
            finish();
        }
        // 扫码识别
        if (requestCode == 124 && resultCode == RESULT_OK) {
            // Reads the same temp photo path that startOcrScan passed to CameraActivity as
            // outputFilePath.
            File file = new File(FileNameUtil.getTempPhotoFile(getApplicationContext()).getAbsolutePath());
            try {
                OkHttpUtils
                        .post()
                        .addFile("file", file.getName(), file)
                        .addParams("PHPSESSID", getSetting("psession"))
                        .addParams("html_link", "2")
                        .url(getSetting("network_ip") + "/module/upload/upload.php")
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onResponse(String response, int id) {
                                // Apostrophes in link become tabs, so a'b turns into a, a tab,
                                // then b. A url starting with /inc/attach.php gets "&PHPSESSID="
                                // and the session id appended.
                                JSONObject res = JSON.parseObject(response);
                                res.put("link",res.getString("link").replaceAll("'","\t"));
                                if (res.getString("url").startsWith("/inc/attach.php")) {
                                    res.put("url", res.getString("url") + "&PHPSESSID=" + getSetting("psession"));
                                }
                                JSONObject result = new JSONObject();
                                result.put("status", "1");
                                result.put("data", res);
                                // The callback that startOcrScan stored gets status "1" with the
                                // server's JSON as data; an upload error sends status "0" and a
                                // message instead.
                                callbackRegistry.getCallback("ocrScan").onCallBack(result.toString());
                            }

                            @Override
                            public void onError(Call request, Exception e, int id) {
                                JSONObject result = new JSONObject();
                                result.put("status", "0");
                                result.put("message", "上传失败");
                                callbackRegistry.getCallback("ocrScan").onCallBack(result.toString());
                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs whatever the result code is; obtainMultipleResult turns data into the chosen media.
        // One file is uploaded with UploadCallback(1). n files start n separate asynchronous
        // uploads, each with UploadCallback(n), and those answer once n responses have been
        // collected.
        if (requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                if (result.size() == 1) {
                    try {
                        File file;
                        // The compressed copy is used when the picker produced one, and the
                        // original path otherwise.
                        if (TextUtils.isEmpty(result.get(0).getCompressPath())) {
                            file = new File(result.get(0).getPath());
                        } else {
                            file = new File(result.get(0).getCompressPath());
                        }
                        OkHttpUtils
                                .post()
                                .addFile("file", file.getName(), file)
                                .addParams("PHPSESSID", getSetting("psession"))
                                .addParams("html_link", "2")
                                .url(getSetting("network_ip") + "/module/upload/upload.php")
                                .build()
                                .execute(new UploadCallback(1));
                    } catch (Exception e) {
                        ToastUtils.showToast("上传失败", 1000);
                    }
                } else {
                    try {
                        // Reset before the uploads start, so UploadCallback counts only this batch
                        // toward the total.
                        pendingImages = new JSONArray();
                        for (int i = 0; i < result.size(); i++) {
                            File file;
                            if (TextUtils.isEmpty(result.get(i).getCompressPath())) {
                                file = new File(result.get(i).getPath());
                            } else {
                                file = new File(result.get(i).getCompressPath());
                            }
                            OkHttpUtils
                                    .post()
                                    .addFile("file", file.getName(), file)
                                    .addParams("PHPSESSID", getSetting("psession"))
                                    .addParams("html_link", "2")
                                    .url(getSetting("network_ip") + "/module/upload/upload.php")
                                    .build()
                                    .execute(new UploadCallback(result.size()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The RESULT_OK cases below each reply through their own stored callback; the else branch
        // covers every other result code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                String imagePath = data.getStringExtra("file");
                // Emptied so that the addAttachment call answering this upload starts a fresh
                // array.
                pendingAttachments = new JSONArray();
                fileBridge.uploadFile(imagePath);
            } else if (requestCode == 300) { // Select user
                String ids = data.getStringExtra("chooseuser");
                String users = data.getStringExtra("chooseuserstr");

                // If the user canceled, the ids and users are null
                if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(users)) {
                    JSONObject result = new JSONObject();
                    result.put("status", "1");
                    result.put("data", new JSONArray());
                    callbackMap.get("selectuser").onCallBack(result.toString());
                    return;
                }

                // Ids and names are split separately and paired by index, and a pair with either
                // part empty is dropped. For example, ids "1,,3" with names "A,,C" give two
                // entries: uid 1 with A, and uid 3 with C.
                String[] staffIds = ids.split(",");
                String[] staffNames = users.split(",");
                JSONArray result = new JSONArray();
                for (int i = 0; i < staffIds.length; i++) {
                    if (!TextUtils.isEmpty(staffIds[i]) && !TextUtils.isEmpty(staffNames[i])) {// No empty user
                        JSONObject obj = new JSONObject();
                        obj.put("uid", staffIds[i]);
                        obj.put("userName", staffNames[i]);
                        result.add(obj);
                    }
                }

                JSONObject res = new JSONObject();
                res.put("status", "1");
                res.put("data", result);
                callbackMap.get("selectuser").onCallBack(res.toString());
            } else if (requestCode == 400) {
                // Pairs department ids and names by index the same way as the user picker above,
                // under the keys deptId and deptName. split drops trailing empty parts, so "1,2,"
                // yields two ids.
                String deptid = data.getStringExtra("deptids");
                String deptname = data.getStringExtra("deptnames");
                String[] deptIds = deptid.split(",");
                String[] deptNames = deptname.split(",");
                JSONArray result = new JSONArray();
                for (int i = 0; i < deptIds.length; i++) {
                    if (!TextUtils.isEmpty(deptIds[i]) && !TextUtils.isEmpty(deptNames[i])) {// No empty dept
                        JSONObject obj = new JSONObject();
                        obj.put("deptId", deptIds[i]);
                        obj.put("deptName", deptNames[i]);
                        result.add(obj);
                    }
                }

                JSONObject res = new JSONObject();
                res.put("status", "1");
                res.put("data", result);
                callbackMap.get("chooseDept").onCallBack(res.toString());
            } else if (requestCode == 500) {
                JSONObject result = new JSONObject();
                result.put("status", "1");
                JSONObject pd = new JSONObject();
                pd.put("nowlatitude", data.getStringExtra("nowlatitude"));
                pd.put("nowlontitude", data.getStringExtra("nowlontitude"));
                pd.put("nowaddress", data.getStringExtra("nowaddress"));
                result.put("data", pd);
                callbackRegistry.onResultForScript("localByMap", result.toString());
            }
        } else {
            // Only codes 100, 188, 200, 300 and 400 get a reply, and only when their callback is
            // stored; code 500 is not answered on this path.
            JSONObject result = new JSONObject();
            // status is the number 0 here, while the other replies use the string "0".
            result.put("status", 0);
            if (requestCode == 100 || requestCode == 188) {
                result.put("message", "no selected picture");
            } else if (requestCode == 200) {
                result.put("message", "no selected file");
            } else if (requestCode == 300){
                result.put("message", "no selected person");
            }else if (requestCode == 400){
                result.put("message", "open map error");
            }
            if ((requestCode == 100 || requestCode == 188) && callbackRegistry.getCallback("selectpic") != null) {
                callbackRegistry.getCallback("selectpic").onCallBack(result.toString());
            } else if (requestCode == 200 && callbackMap.get("selectatta") != null) {
                callbackMap.get("selectatta").onCallBack(result.toString());
            } else if (requestCode == 300 && callbackMap.get("selectuser") != null) {
                callbackMap.get("selectuser").onCallBack(result.toString());
            } else if (requestCode == 400 && callbackMap.get("chooseDept") != null) {
                callbackMap.get("chooseDept").onCallBack(result.toString());
            }
        }
    }


    // javascript回调
    @JavascriptInterface
    @SuppressLint("AddJavascriptInterface")
    protected void registerHandler() {
        // Must run after setContentView and after webView is assigned, since it looks up the
        // header views and configures the view directly. The view gets no cache and no saved form
        // data or passwords, page titles are routed to handleCallback, callbackRegistry becomes
        // the script object "Android", and every bridge name is registered. fileBridge is created
        // here as well.
        rightMenuText = (TextView) findViewById(R.id.web_header_right_menu);
        titleView2 = (TextView) findViewById(R.id.header_title);
        backButton = (IconTextView) findViewById(R.id.back);
        backButton.setOnClickListener(backClickListener);
        webView.setDefaultHandler(new DefaultBridgeHandler());
        webView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setDomStorageEnabled(true);// 设置DOM Storage缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // Each title the page reports is passed with index "0" and a null callback, so
        // handleCallback has to accept a null function.
        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        handleCallback(new String[]{title}, "0", null);
                    }
                }
        );
        webView.getSettings().setSaveFormData(false);// 不保存表单数据
        webView.getSettings().setSavePassword(false); // 不保存密码
        webView.getSettings().setAppCacheEnabled(false);// 不使用 App Cache
        webView.addJavascriptInterface(callbackRegistry, "Android");
        // The key listener fires only while the view has focus; keyListener describes what it
        // consumes.
        webView.setOnKeyListener(keyListener);
        fileBridge = new ScriptBridge(this);

        // These names are what page script calls; renaming one breaks any page that still uses the
        // old name.
        webView.registerHandler("showToast", showToastHandler);
        webView.registerHandler("showDialog", showDialogHandler);
        webView.registerHandler("getLocation", getLocationHandler);
        webView.registerHandler("showImage", showImageHandler);
        webView.registerHandler("startApp", startAppHandler);
        webView.registerHandler("showAttachment", showAttachmentHandler);
        webView.registerHandler("callPhone", callPhoneHandler);
        webView.registerHandler("sendMessage", sendMessageHandler);
        webView.registerHandler("getNetworkType", getNetworkTypeHandler);
        webView.registerHandler("selectPic", selectPicHandler);
        webView.registerHandler("selectAttachment", selectAttachmentHandler);
        webView.registerHandler("selectUser", selectUserHandler);
        webView.registerHandler("actionSheet", actionSheetHandler);
        webView.registerHandler("setTitle", setTitleHandler);
        webView.registerHandler("setRight", setRightHandler);
        webView.registerHandler("selectDept", selectDeptHandler);
        webView.registerHandler("closeWebview",closeWebviewHandler);
        //左图标处理
        webView.registerHandler("setLeft", setLeftHandler);
        //签到处理
        webView.registerHandler("checkIn", checkInHandler);
        //获取mac
        webView.registerHandler("getMacAddress", getMacAddressHandler);


        //手动获取地理位置
        webView.registerHandler("getLocationByMap", getLocationByMapHandler);
        webView.registerHandler("getLocationOutside", getLocationOutsideHandler);
        //打开网址
        webView.registerHandler("openUrl", openCloseOnlyHandler);
        webView.registerHandler("openUrlInView", openUrlInViewHandler);
        webView.registerHandler("openModule", openModuleHandler);
        webView.registerHandler("ocrScan", ocrScanHandler);
    }

    // Field initialisers run when the activity is constructed, so this is set before
    // registerHandler reads it even though it is declared further down.
    private BridgeHandler openCloseOnlyHandler = (data, callback) -> openCloseOnlyPage(data, callback);


    // Opens url in TDDefinedOnlyCloseActivity; the page gets no reply.
    private void openCloseOnlyPage(String data, JsCallback callback) {
        JSONObject jsonObject = JSON.parseObject(data);
        String url = jsonObject.getString("url");
        Intent intent = new Intent(this, TDDefinedOnlyCloseActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    // Any name containing "appbuilder_" is folded into "appbuilder", whose url is appended to
    // network_ip. Known names either start a native activity, some with extras such as a start URL
    // or the ishas flag taken from change, or load a fixed server page in this view. jinxiaocun,
    // reportshop and attend_mobile do nothing, and any unknown name loads url as given.
    private void navigateModule(String moduleMark, String url, boolean change) {
        if (moduleMark.contains("appbuilder_")) {
            moduleMark = "appbuilder";
        }
        Intent intent = null;
        switch (moduleMark) {
            case "email":
                // The SystemUtils check chooses between the server's mail page in this view and
                // the native EmailActivity.
                if(SystemUtils.isBuildAfter180716()){
                    webView.loadUrl(getSetting("network_ip") + "/pda/email");
                }else {
                    intent = new Intent(this, EmailActivity.class);
                }
                break;
            case "notify":
                intent = new Intent(this, AnnouncementActivity.class);
                intent.putExtra("ishas", change);
                break;
            case "news":
                intent = new Intent(this, NewsActivity.class);
                intent.putExtra("ishas", change);
                break;
            case "workflow":
                intent = new Intent(this, WorkRunActivity.class);
                intent.putExtra("url", getSetting("network_ip") + "/pda/workflow/index.php?state=fromClient#index");
                break;
            case "calendar":
                intent = new Intent(this, ScheduleActivity.class);
                break;
            case "diary":
                intent = new Intent(this, WorkDiaryActivity.class);
                break;
            case "file_folder":
                intent = new Intent(this, PersonFileActivity.class);
                break;
            case "public_folder":
                intent = new Intent(this, PublicFileSearchActivity.class);
                break;
            case "user_info":
                intent = new Intent(this, AllPersonActivity.class);
                break;
            case "note":
                intent = new Intent(this, NotesListActivity.class);
                break;
            case "attend_mobile":
                break;
            case "address":
                intent = new Intent(this, ContactActivity.class);
                break;
            case "management_center":
                intent = new Intent(this, ManagerCenterActivity.class);
                break;
            case "jinxiaocun":
                return;
            case "reportshop":
                return;
            case "kanban":
                intent = new Intent(this, TaskManagerActivity.class);
                break;
            case "salary":
                webView.loadUrl(getSetting("network_ip")+"/pda/salary/index.php?state=fromClient");
                break;
            case "meeting":
                webView.loadUrl(getSetting("network_ip")+"/pda/meeting/index.php?state=fromClient");
                break;
            case "vote":
                webView.loadUrl(getSetting("network_ip")+"/pda/vote/index.php?state=fromClient");
                break;
            case "mobile_attendance":
                webView.loadUrl(getSetting("network_ip")+"/pda/attendance/sign/index.php");
                break;
            case "attend_check":
                webView.loadUrl(getSetting("network_ip")+"/pda/attendance/register/index.php");
                break;
            case "attend_approval":
                webView.loadUrl(getSetting("network_ip")+"/pda/attendance/manage/index.php#await");
                break;
            case "offic_product":
                webView.loadUrl(getSetting("network_ip")+"/pda/office_product/index.php#await");
                break;
            case "offic_approval":
                webView.loadUrl(getSetting("network_ip")+"/pda/office_product/manage/#await");
                break;
            case "netdisk":
                webView.loadUrl(getSetting("network_ip")+"/pda/netdisk/index.php");
                break;
            case "picture":
                webView.loadUrl(getSetting("network_ip")+"/pda/picture_manage/#list/0");
                break;
            case "vehicle_new":
                webView.loadUrl(getSetting("network_ip")+"/pda/vehicle/#undone");
                break;
            case "vehicle_checkup":
                webView.loadUrl(getSetting("network_ip")+"/pda/vehicle/manage/#undone");
                break;
            case "hr_self_find":
                webView.loadUrl(getSetting("network_ip")+"/pda/self_find");
                break;
            case "approve_center":
                intent = new Intent(this, WorkRunActivity.class);
                intent.putExtra("url", getSetting("network_ip")+"/pda/approve_center/index.php#index");
                break;
            case "appbuilder":
                webView.loadUrl(getSetting("network_ip")+url);
                break;
            case "report":
                webView.loadUrl(getSetting("network_ip")+"/pda/report/#index");
                break;
            default:
                webView.loadUrl(url);
                break;
        }
        // Cases that loaded a page in this view, or did nothing, leave intent null and stop here.
        if (intent == null) return;
        startActivity(intent);
    }

    /**
     * 判断 Token 是否已经可用。
     */
    private boolean isTokenReady() {
        // The long toast is the only feedback, so callers simply return when this is false.
        if (!tokenReady) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return tokenReady;
    }

    /**
     * 启动OCR图片识别的拍照视图，记录回调函数到 callbackRegistry 中。
     */
    private void startOcrScan(String data, JsCallback function) {
        // When the token is not ready, nothing opens and the page gets no reply. Otherwise the
        // callback is stored after the camera starts and is answered from onActivityResult under
        // request code 124.
        if (!isTokenReady()) {
            return;
        }
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileNameUtil.getTempPhotoFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        startActivityForResult(intent, 124);

        callbackRegistry.putCallback("ocrScan", function);
    }

    // Acts only on fixes with error code 0. A failed fix is ignored, and the client keeps retrying
    // at its 2000 ms interval. Every answer goes through the location key in callbackRegistry.
    public class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Each answered fix, whether success or a permission error, stops the client, so the
            // page receives at most one location per request.
            if (location != null && location.getErrorCode() == 0) {
                try {
                    JSONObject ld = new JSONObject();
                    ld.put("latitude", location.getLatitude());
                    ld.put("longitude", location.getLongitude());
                    ld.put("addstr", location.getAddress());
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // Device and SIM identifiers need READ_PHONE_STATE. Without it the client
                    // stops and status "0" is sent instead of the location that was already found.
                    if (ActivityCompat.checkSelfPermission(WebKitInterface.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        locationClient.stopLocation();
                        JSONObject result = new JSONObject();
                        result.put("status", "0");
                        result.put("message", "no phone state permission");
                        callbackRegistry.getCallback("location").onCallBack(result.toString());
                        return;
                    }
                    String imei = tm.getDeviceId();// 获取唯一标识
                    String imsi = tm.getSubscriberId();// 获取手机客户ID
                    String mtype = Build.MODEL;  //手机型号
                    String mtyb = Build.BRAND;  //手机品牌
                    String numer = tm.getLine1Number();   //手机号码
                    ld.put("imei", imei);
                    ld.put("imsi", imsi);
                    ld.put("mtype", mtype);
                    // A missing phone number is sent as an empty string; the other fields are put
                    // as the system returns them.
                    ld.put("numer", numer != null ? numer : "");
                    ld.put("mtyb", mtyb);

                    JSONObject result = new JSONObject();
                    result.put("data", ld);
                    result.put("status", "1");
                    callbackRegistry.getCallback("location").onCallBack(result.toString());
                    locationClient.stopLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Opens MapActivity with isNeed false and action "web" under request code 500;
    // onActivityResult answers the localByMap callback from its extras.
    private void startMapPicker(String data, JsCallback function) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("isNeed", false);
        intent.putExtra("action", "web");
        startActivityForResult(intent, 500);

        callbackRegistry.putCallback("localByMap", function);
    }

    // Same request code and callback key as startMapPicker, but opens the search screen.
    private void startOutsideMapSearch(String data, JsCallback function) {
        Intent intent = new Intent(this, SearchMapActivity.class);
        intent.putExtra("isNeed", false);
        intent.putExtra("action", "web");
        startActivityForResult(intent, 500);

        callbackRegistry.putCallback("localByMap", function);
    }


    // runOnUiThread makes finish run on the main thread whichever thread the bridge call came
    // from; the page gets no reply.
    private void closeActivity(String data, JsCallback function) {
      runOnUiThread(()->finish());
    }
    // Only one or two buttons are accepted. With one, the button replies data 1; with two, the
    // first replies 1 and the second 2. Any other count replies status "0" and shows no dialog.
    // Closing the dialog without pressing a button, for example with the back key, sends nothing.
    private void showAlertDialog(String data, final JsCallback function) {
        final JSONObject params = JSON.parseObject(data);
        List<String> buttons = JSON.parseArray(params.getJSONArray("buttons").toString(), String.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(null);
        builder.setMessage(params.getString("msg"));
        builder.setTitle(params.getString("title"));
        if (buttons.size() == 1) {
            builder.setPositiveButton(buttons.get(0), (dialogInterface, i) -> replySingleConfirm(function, dialogInterface, i));
        } else if (buttons.size() == 2) {
            builder.setPositiveButton(buttons.get(0), (dialogInterface, i) -> replyFirstButton(function, dialogInterface, i));
            builder.setNegativeButton(buttons.get(1), (dialogInterface, i) -> replySecondButton(function, dialogInterface, i));
        } else {
            JSONObject result = new JSONObject();
            result.put("status", "0");
            result.put("message", "参数错误");
            function.onCallBack(result.toString());
            return;
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static void replySingleConfirm(JsCallback function, DialogInterface dialogInterface, int i) {
        JSONObject result = new JSONObject();
        result.put("status", "1");
        result.put("data", 1);
        function.onCallBack(result.toString());
    }

    private static void replyFirstButton(JsCallback function, DialogInterface dialogInterface, int i) {
        JSONObject result = new JSONObject();
        result.put("status", "1");
        result.put("data", 1);
        function.onCallBack(result.toString());
    }

    private static void replySecondButton(JsCallback function, DialogInterface dialogInterface, int i) {
        JSONObject result = new JSONObject();
        result.put("status", "1");
        result.put("data", 2);
        function.onCallBack(result.toString());
    }

    // getLaunchIntentForPackage returns null for a package with no launcher entry, and
    // startActivity then throws; the catch turns that into status 0 with the exception message. A
    // successful launch sends no reply.
    private void launchApp(String data, JsCallback function) {
        try {
            String packageName = JSON.parseObject(data).getString("app");
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            JSONObject result = new JSONObject();
            result.put("status", 0);
            result.put("message", e.getMessage());
            function.onCallBack(result.toString());
        }
    }

    // Downloading is allowed unless a DOWN_PRIV parameter contains "0". The url is treated as
    // server-relative and prefixed with network_ip, and the page gets no reply.
    private void openAttachment(String data, JsCallback function) {
        JSONObject params = JSON.parseObject(data);
        String url = params.getString("url");
        boolean canEdit = params.getBooleanValue("canEdit");
        AttachmentDialog dialog;
        if (url.contains("&DOWN_PRIV=")){
            // Takes the text from "&DOWN_PRIV=" up to the next "&"; the search starts at 1 to skip
            // the leading one. Example: "...&DOWN_PRIV=0&X=1" gives "&DOWN_PRIV=0", which blocks
            // download.
            String down = url.substring(url.indexOf("&DOWN_PRIV="),url.length());
            int end = down.indexOf("&", 1);
            if (end > 0) {
                down = down.substring(0, end);
            }
            boolean isDown = true;
            if (TextUtils.isEmpty(down) || down.contains("0")){
                isDown = false;
            }
            dialog = new AttachmentDialog(canEdit, isDown);
        }else {
            dialog = new AttachmentDialog(canEdit, true);
        }
        dialog.show2(this, getSetting("network_ip") + url);
    }

    // When CALL_PHONE is denied, PermissionsActivity opens under request code 111 and no call is
    // placed; onActivityResult finishes this activity when that screen returns result code 1. When
    // the permission is held, the call starts directly. The page gets no reply either way.
    private void callPhone(String data, JsCallback function) {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + JSON.parseObject(data).getString("phoneNum")));
        if (mPermissionChecker.isPermissionDenied(Manifest.permission.CALL_PHONE)) {
            PermissionsActivity.startForResult(this, 111, Manifest.permission.CALL_PHONE);
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }

    // Numbers are joined with ";" into one smsto URI, so [a, b] becomes smsto:a;b, and content
    // goes in as sms_body. This opens a compose screen rather than sending, and the page gets no
    // reply.
    private void sendSms(String data, JsCallback function) {
        JSONObject params = JSON.parseObject(data);
        JSONArray numbers = params.getJSONArray("phoneNums");
        String phones = "";
        for (int i = 0; i < numbers.size(); i++) {
            phones += numbers.get(i);
            if (i != numbers.size() - 1) {
                phones += ";";
            }
        }
        Uri uri = Uri.parse("smsto:" + phones);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", params.getString("content"));
        startActivity(intent);
    }

    // The result returns under request code 200; onActivityResult passes the path to
    // fileBridge.uploadFile, and addAttachment answers the selectatta callback.
    private void selectAttachment(String data, JsCallback function) {
        Intent intent = new Intent(this, LocalFileSelector.class);
        startActivityForResult(intent, 200);
        callbackMap.put("selectatta", function);
    }

    // Opens the user picker under request code 300 with any preselected users; onActivityResult
    // answers the selectuser callback.
    private void selectUser(final String data, JsCallback function) {
        // A String
        final String ids = JSON.parseObject(data).getString("ids");
        // multiple Boolean
        final boolean multiple = JSON.parseObject(data).getBooleanValue("multiple");
        // checkedAll Boolean
        Boolean checkedAll = JSON.parseObject(data).getBoolean("checkedAll");
        // usableUids A String
        String usableUids = JSON.parseObject(data).getString("usableUids");

        Intent intent;
        // Only an explicit checkedAll false opens ChooseSomePersonActivity; a missing value or
        // true opens ChooseAllPersonActivity.
        if (checkedAll != null && !checkedAll) {
            intent = new Intent(this, ChooseSomePersonActivity.class);
        } else {
            intent = new Intent(this, ChooseAllPersonActivity.class);
        }

        intent.putExtra("actionbar_title", "人员列表");
        intent.putExtra("multiple", multiple);

        // Each id is looked up in DbManager, and ids with no matching user are skipped.
        if (ids != null && ids.length() > 0) {
            String[] seletedIds = ids.split(",");
            ArrayList<User> selectedUsers = new ArrayList<>();
            for (String id : seletedIds) {

                User user = null;
                try {
                    user = DbManager.getInstance().getUser(Integer.valueOf(id));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A non-numeric id or a database error returns here, before the picker opens
                    // and before the callback is stored, so the page gets no reply.
                    return;
                }
                if (user != null) {
                    selectedUsers.add(user);
                }
            }
            intent.putExtra("chooseusers", selectedUsers);
        } else {
            intent.putExtra("chooseusers", new ArrayList<User>());
        }
        // Written again, so this title replaces the one put above.
        intent.putExtra("actionbar_title", "选择人员");
        intent.putExtra("usableUids", usableUids);
        startActivityForResult(intent, 300);
        callbackMap.put("selectuser", function);
    }
    // Receives titles both from setTitle, with the page's index and callback, and from every title
    // the view reports, with index "0" and a null callback.
    protected abstract void handleCallback(String params[], String index, JsCallback function);

    // Takes one upload answer, turns apostrophes in link into tabs and appends the answer to
    // pendingAttachments. The whole array then goes to the selectatta callback and is cleared.
    // Because it is cleared after every reply, each reply carries only the entries added since the
    // previous one.
    public void addAttachment(JSONObject result) {
        result.put("link",result.getString("link").replaceAll("'","\t"));
        if (pendingAttachments == null) {
            pendingAttachments = new JSONArray();
        }
        pendingAttachments.add(result);
        JSONObject res = new JSONObject();
        res.put("status", "1");
        res.put("data", pendingAttachments);
        callbackMap.get("selectatta").onCallBack(res.toString());
        pendingAttachments = null;
    }

    // pendingAttachments collects attachment answers until addAttachment sends them. pendingImages
    // collects the current picture batch until UploadCallback reaches its count.
    public JSONArray pendingAttachments;
    public JSONArray pendingImages;

    // The dialog cannot be dismissed by tapping outside or by the back key. Cancel calls
    // request.cancel and the settings button calls request.execute on the SettingService that the
    // callers get from AndPermission.defineSettingDialog.
    protected void showPermissionDenied(final SettingService request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限申请失败");
        builder.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！"
                + "\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.execute();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    // num is the size of the upload batch this callback belongs to. With 1, the answer is wrapped
    // in a new array and sent at once. With more, each answer is appended to pendingImages and the
    // reply goes out only when the array reaches num: with three uploads, the third response sends
    // all three.
    public class UploadCallback extends StringCallback {
        private int num;
        public UploadCallback(int num) {
            this.num = num;
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // An empty response returns here without being counted toward num.
                if (TextUtils.isEmpty(response)){
                    return;
                }
                // Both branches rewrite link and url the same way as the OCR upload does:
                // apostrophes become tabs, and attach.php urls get the session id.
                if (num == 1) {
                    JSONObject res = JSON.parseObject(response);
                    res.put("link",res.getString("link").replaceAll("'","\t"));
                    if (res.getString("url").startsWith("/inc/attach.php")) {
                        res.put("url", res.getString("url") + "&PHPSESSID=" + getSetting("psession"));
                    }
                    pendingImages = new JSONArray();
                    pendingImages.add(res);
                    JSONObject result = new JSONObject();
                    result.put("status", "1");
                    result.put("data", pendingImages);
                    callbackRegistry.getCallback("selectpic").onCallBack(result.toString());
                    pendingImages = null;
                } else {
                    JSONObject res = JSON.parseObject(response);
                    res.put("link",res.getString("link").replaceAll("'","\t"));
                    if (res.getString("url").startsWith("/inc/attach.php")) {
                        res.put("url", res.getString("url") + "&PHPSESSID=" + getSetting("psession"));
                    }
                    if (pendingImages == null) {
                        pendingImages = new JSONArray();
                    }
                    pendingImages.add(res);
                    JSONObject result = new JSONObject();
                    result.put("status", "1");
                    result.put("data", pendingImages);
                    // The array is cleared after the batch reply so the next batch starts from
                    // empty.
                    if (pendingImages.size() == num){
                        callbackRegistry.getCallback("selectpic").onCallBack(result.toString());
                        pendingImages = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A failed upload clears pendingImages and sends status "0" at once. Answers already
         * collected for that batch are dropped, and later successes start a new array.
         */
        @Override
        public void onError(Call request, Exception e, int id) {
            pendingImages = null;
            JSONObject result = new JSONObject();
            result.put("status", "0");
            result.put("message", "上传失败");
            callbackRegistry.getCallback("selectpic").onCallBack(result.toString());
        }
    }

    // Acts only when show is "true"; a missing or false show leaves the current button as it is.
    // Type "icon" shows the icon and hides the text; any other type shows the text only when it is
    // non-empty. With control "true", the icon opens WebSearchActivity with iconUrl, and the text
    // answers the page on each tap.
    @JavascriptInterface
    protected void setRight(String data, final JsCallback function) {
        JSONObject params = JSON.parseObject(data);
        String text = params.getString("text");
        //是否显示右侧按钮
        String showValue = params.getString("show");
        // Compared as strings, so both the JSON boolean true and the string "true" pass, because
        // getString turns the boolean into "true".
        boolean show = "true".equals(showValue);
        String control = params.getString("control");
        boolean clickable = "true".equals(control);
        String type = params.getString("type");
        String icon_url = params.getString("iconUrl");
        if (show) {
            rightMenuText = (TextView) findViewById(R.id.web_header_right_menu);
            rightIcon = (IconTextView) findViewById(R.id.web_header_right_icon);
            if ("icon".equals(type)){
                rightIcon.setVisibility(View.VISIBLE);
                rightMenuText.setVisibility(View.GONE);
            }else {
                rightIcon.setVisibility(View.GONE);
                if (text != null && text.length() > 0) {
                    if (rightMenuText != null) {
                        rightMenuText.setText(text);
                    }
                    if (rightMenuText != null) {
                        rightMenuText.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (rightMenuText != null) {
                        rightMenuText.setVisibility(View.GONE);
                    }
                }
            }

            if (clickable) {
                if ("icon".equals(type)){
                    rightIcon.setOnClickListener(view -> openWebSearch(icon_url,view));
                }else {
                    if (rightMenuText != null) {
                        rightMenuText.setOnClickListener(view -> onRightIconClicked(function, view));
                    }
                }

            }
        }
    }

    // Passes iconUrl to WebSearchActivity; the page gets no reply.
    private void openWebSearch(String icon_url, View view) {
        Intent intent = new Intent(this, WebSearchActivity.class);
        intent.putExtra("iconUrl",icon_url);
        startActivity(intent);
    }

    // The same callback is answered on every tap, each time with keepCb and s set to true along
    // with data "clicked".
    private void onRightIconClicked(JsCallback function, View view) {
        SoftInputHelper.hideKeyboardIfActive(this);
        JSONObject res = new JSONObject();
        res.put("status", "1");
        res.put("data", "clicked");
        res.put("keepCb", true);
        res.put("s", true);
        function.onCallBack(res.toString());
    }

    // Opens ChooseDeptActivity under request code 400; the result answers the chooseDept callback
    // from onActivityResult.
    private void selectDept(final String data, final JsCallback function){
        try {
            // A String
            final String ids = JSON.parseObject(data).getString("ids");
            // multiple Boolean
            final boolean multiple = JSON.parseObject(data).getBooleanValue("multiple");

            Intent intent = new Intent(this, ChooseDeptActivity.class);
            // Each preselected id becomes a Dept carrying only its id. A non-numeric id is caught
            // below, and in that case neither the picker opens nor the callback is stored.
            if (ids != null && ids.length() > 0) {
                String[] selectedId = ids.split(",");
                ArrayList<Dept> selectedDepts = new ArrayList<>();
                for (String id : selectedId) {
                    Dept dept = new Dept();
                    dept.setDept_id(Integer.valueOf(id));
                    selectedDepts.add(dept);
                }
                intent.putExtra("chooseDept", selectedDepts);
            } else {
                intent.putExtra("chooseDept", new ArrayList<Dept>());
            }
            // 选择多个部门
            intent.putExtra("multiple", multiple);
            intent.putExtra("actionbar_title", "选择部门");
            startActivityForResult(intent, 400);
            callbackMap.put("chooseDept", function);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Turns the class from getNetworkState into a label: 3 gives "4G", 2 "3G", 1 "2G", -1 "无" and
    // -101 "Wi-Fi"; any other value keeps "未知".
    private String getNetworkTypeName() {
        String networkType = "未知";
        int network = getNetworkState();
        switch (network) {
            case 3:
                networkType = "4G";
                break;
            case 2:
                networkType = "3G";
                break;
            case 1:
                networkType = "2G";
                break;
            case -1:
                networkType = "无";
                break;
            case 0:
                networkType = "未知";
                break;
            case -101:
                networkType = "Wi-Fi";
                break;
        }

        return networkType;
    }

    // Wi-Fi gives -101, mobile data gives the telephony network type, and no usable connection
    // gives -1. Other connection types and any exception leave 0. Example: an LTE connection
    // yields the LTE type, which maps to 3 and the label "4G".
    private int getNetworkState() {
        int networkState = 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                if (android.net.ConnectivityManager.TYPE_WIFI == activeNetworkInfo.getType()) {
                    networkState = -101;
                } else if (ConnectivityManager.TYPE_MOBILE == activeNetworkInfo.getType()) {
                    TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                    networkState = telephonyManager.getNetworkType();
                }
            } else {
                networkState = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The mapping returns -101 and -1 unchanged and folds telephony types into 1 to 3;
        // anything it does not list becomes 0.
        networkState = mapNetworkType(networkState);
        return networkState;
    }

    // Finishes directly, without going back through the view's history and without any setLeft
    // override.
    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Destroys the location client so it stops reporting after the activity is gone; the field is
    // nulled so that a later getLocation call would not destroy it a second time.
    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    // Groups telephony network types into 1 for the 2G kinds, 2 for the EVDO, UMTS, HSPA and eHRPD
    // kinds, and 3 for LTE. The markers -101 and -1 pass through unchanged, and every other value,
    // including NETWORK_TYPE_UNKNOWN, becomes 0.
    private int mapNetworkType(int networkClass) {
        switch (networkClass) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
        }
        if (networkClass == -101) {
            return -101;
        }
        if (networkClass == -1) {
            return -1;
        }
        return 0;
    }


}
