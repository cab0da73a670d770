/*
 * Shows a server page in a bridge-enabled WebView and routes requests from that page either to
 * other server pages or to native screens. initData sets up the view, clears and rewrites the
 * session cookies, then loads the server base joined with the path passed in the "data" argument.
 * Page scripts call the "sendJumpURL" and "sendModuleName" handlers. The first opens a link in
 * another activity or an outside viewer. The second loads a page here or starts a module screen
 * through openModule. While the fragment lives it is registered on the default EventBus, so posted
 * MobilBean.Data events replace the page.
 */
package com.td.ispirit2017.module.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.model.entity.MobilBean;
import com.td.ispirit2017.module.contact.ContactActivity;
import com.td.ispirit2017.module.filecabinet.PublicFileSearchActivity;
import com.td.ispirit2017.module.schedule.ScheduleActivity;
import com.td.ispirit2017.old.controller.activity.AllPersonActivity;
import com.td.ispirit2017.old.controller.activity.AnnouncementActivity;
import com.td.ispirit2017.old.controller.activity.EmailActivity;
import com.td.ispirit2017.old.controller.activity.ManagerCenterActivity;
import com.td.ispirit2017.old.controller.activity.NewsActivity;
import com.td.ispirit2017.old.controller.activity.NotesListActivity;
import com.td.ispirit2017.old.controller.activity.PersonFileActivity;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;
import com.td.ispirit2017.old.controller.activity.TaskManagerActivity;
import com.td.ispirit2017.old.controller.activity.WorkDiaryActivity;
import com.td.ispirit2017.old.controller.activity.WorkRunActivity;
import com.td.ispirit2017.old.webview.BridgeWebView;
import com.td.ispirit2017.old.webview.BridgeHandler;
import com.td.ispirit2017.old.webview.JsCallback;
import com.td.ispirit2017.old.webview.DefaultBridgeHandler;
import com.td.ispirit2017.old.webview.AndroidJsInterface;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.tencent.mars.xlog.Log;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeWebFragment extends BaseFragment {

  /**
   * Every page load and handler registration goes through this view, which the view binding fills
   * from R.id.defined_web.
   */
  @BindView(R.id.defined_web) BridgeWebView mWebView;
  @BindView(R.id.include_1) View mView;

  @Override public int getLayoutId() {
    return R.layout.activity_defind;
  }

  @Override public void initData(Bundle bundle) {
    // onDestroy undoes this registration; without that pairing the bus would keep delivering
    // loadNewUrl to a destroyed fragment.
    EventBus.getDefault().register(this);
    mView.setVisibility(View.GONE);

    // This runs before the first load so the handlers, settings and session cookies are in place
    // when the page first talks to the server.
    initWebView();

    String s = getArguments().getString("data");

    // A slash joins the two parts, so a base B and data "pda/x.php" load "B/pda/x.php".
    mWebView.loadUrl(
        SystemConfigPrefs.getString(context, "network_ip") + "/" + s);
  }

  /**
   * 同步cookies
   */
  private void syncCookies(String urlData) {
    // Clears every stored cookie, then writes the session cookies for the server base. Any
    // exception is printed and swallowed, so the page may then load without a session.
    try {
      CookieManager ckManager;
      ckManager = CookieManager.getInstance();
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
        ckManager = CookieManager.getInstance();
      }
      ckManager.setAcceptCookie(true);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        // On Lollipop and newer the removal runs asynchronously, so the cookies are written again
        // in its callback; otherwise the late removal could wipe the ones set further down.
        ckManager.removeAllCookies(value -> {
          handleFlag(value);
          setSessionCookies(urlData);
        });
      }
      // These synchronous calls cover earlier releases, and the cookies are set right after them.
      ckManager.removeSessionCookie();
      ckManager.removeAllCookie();
      setSessionCookies(urlData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes PHPSESSID with the given session value and C_VER with the app version code, both under
   * the stored server base, so requests to the server carry the login session and the client
   * version.
   */
  private void setSessionCookies(String urlData) {
    CookieManager ckManager = CookieManager.getInstance();
    ckManager.setCookie(getPref("network_ip"), "PHPSESSID=" + urlData);
    ckManager.setCookie(getPref("network_ip"),
        String.format(Locale.CHINA, "C_VER=%s", SystemUtils.getVersionCode()));
  }

  // 清除cookie的回调，结果不做处理
  private static void handleFlag(Boolean value) {
  }

  //WebView的设置
  private void initWebView() {
    mWebView.setDefaultHandler(new DefaultBridgeHandler());
    mWebView.getSettings().setDomStorageEnabled(true);
    // Pages load without the cache, and form data, passwords and app cache are not stored.
    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    mWebView.setWebChromeClient(new WebChromeClient());
    mWebView.getSettings().setDomStorageEnabled(true);
    mWebView.getSettings().setSaveFormData(false);
    mWebView.getSettings().setSavePassword(false);
    mWebView.getSettings().setAppCacheEnabled(false);
    // Page scripts see AndroidJsInterface as the global "Android", alongside the two named bridge
    // handlers below.
    mWebView.addJavascriptInterface(new AndroidJsInterface(), "Android");
    mWebView.registerHandler("sendModuleName", moduleNameHandler);
    mWebView.registerHandler("sendJumpURL", jumpUrlHandler);
    // The value stored under "psession" becomes the PHPSESSID.
    syncCookies(getPref("psession"));
  }

  /**
   * 处理网页发来的跳转链接
   */
  private final BridgeHandler jumpUrlHandler = new BridgeHandler() {
    // Expects JSON with "url" and "openMode". Mode "1" opens the link inside TDDefinedActivity.
    // Any other or missing mode hands the link to whatever app handles ACTION_VIEW, and a failure
    // there, such as no matching app, is only printed.
    @Override public void handler(String s, JsCallback jsCallback) {
      String jumpUrl = JSON.parseObject(s).getString("url");
      if ("1".equals(JSON.parseObject(s).getString("openMode"))) {
        Intent intent = new Intent(context, TDDefinedActivity.class);
        intent.putExtra("url", jumpUrl);
        startActivity(intent);
      } else {  //此处openmode为其他默认值
        try {
          Intent intent = new Intent();
          intent.setAction("android.intent.action.VIEW");
          Uri content_url = Uri.parse(jumpUrl);
          intent.setData(content_url);
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  };

  /**
   * 跳转webview
   */
  private final BridgeHandler moduleNameHandler = new BridgeHandler() {
    // Expects JSON with "url" and "name". Because && binds tighter than ||, openModule runs when
    // url is empty, or when name contains "appbuilder" and url starts with "/". For example, name
    // "workflow" with an empty url starts the workflow screen, while name "x" with url "B/page" is
    // loaded directly.
    @Override public void handler(String data, JsCallback jsCallback) {
      JSONObject jsonObject = JSON.parseObject(data);
      String url = jsonObject.getString("url");
      String name = jsonObject.getString("name");
      // An app builder module comes with its path on the server, which openModule joins to it.
      if (TextUtils.isEmpty(url) || name != null && name.contains("appbuilder") && url.startsWith("/")) {
        openModule(name, url, false);
      } else {
        mWebView.loadUrl(url);
      }
    }
  };

  /**
   * Maps a module name to either a page loaded in this WebView or an activity to start; show
   * travels as the "ishas" extra for notices and news.
   */
  private void openModule(String moduleName, String url, boolean show) {
    Intent intent = null;
    // All "appbuilder_"-prefixed names share one case; for example, "appbuilder_7" with url
    // "/app/7" loads the server base followed by "/app/7".
    if (moduleName.contains("appbuilder_")) {
      moduleName = "appbuilder";
    }

    switch (moduleName) {
      case "mobile_attendance":    //签到
        mWebView.loadUrl(getPref("network_ip") + "/pda/attendance/sign/index.php");
        break;
      case "attend_check":     //考勤登记
        mWebView.loadUrl(getPref("network_ip") + "/pda/attendance/register/index.php");
        break;
      case "attend_approval":  //考勤登记审批
        mWebView.loadUrl(getPref("network_ip") + "/pda/attendance/manage/index.php#await");
        break;
      case "offic_product":        //办公用品领用
        mWebView.loadUrl(getPref("network_ip") + "/pda/office_product/index.php#await");
        break;
      case "offic_approval":       //办公用品审批
        mWebView.loadUrl(getPref("network_ip") + "/pda/office_product/manage/#await");
        break;
      case "netdisk":              //网络硬盘
        mWebView.loadUrl(getPref("network_ip") + "/pda/netdisk/index.php");
        break;
      case "picture":              //图片
        mWebView.loadUrl(getPref("network_ip") + "/pda/picture_manage/#list/0");
        break;
      case "vehicle_new":          //车辆申请
        mWebView.loadUrl(getPref("network_ip") + "/pda/vehicle/#undone");
        break;
      case "vehicle_checkup":      //车辆管理
        mWebView.loadUrl(getPref("network_ip") + "/pda/vehicle/manage/#undone");
        break;
      case "hr_self_find":         //人事信息自助查询
        mWebView.loadUrl(getPref("network_ip") + "/pda/self_find");
        break;
      case "approve_center":       //审批中心
        intent = new Intent(context, WorkRunActivity.class);
        intent.putExtra("url", getPref("network_ip") + "/pda/approve_center/index.php#index");
        break;
      case "email": //电子邮件
        // When this SystemUtils build check returns true, mail opens as the server's /pda/email
        // page; otherwise the native mail screen starts.
        if (SystemUtils.isBuildAfter180716()) {
          intent = new Intent(context, TDDefinedActivity.class)
              .putExtra("url", getPref("network_ip") + "/pda/email");
        } else {
          intent = new Intent(context, EmailActivity.class);
        }
        break;
      case "notify":        // 公告通知
        intent = new Intent(context, AnnouncementActivity.class);
        intent.putExtra("ishas", show);
        break;
      case "news":                //新闻公告
        intent = new Intent(context, NewsActivity.class);
        intent.putExtra("ishas", show);
        break;
      case "workflow":            //工作流
        intent = new Intent(context, WorkRunActivity.class);
        intent.putExtra("url",
            getPref("network_ip") + "/pda/workflow/index.php?state=fromClient#index");
        break;
      case "calendar":            //日程安排
        intent = new Intent(context, ScheduleActivity.class);
        break;
      case "diary":               //工作日志
        intent = new Intent(context, WorkDiaryActivity.class);
        break;
      case "file_folder":         //个人文件柜
        intent = new Intent(context, PersonFileActivity.class);
        break;
      case "public_folder":      //公共文件柜
        intent = new Intent(context, PublicFileSearchActivity.class);
        break;
      case "user_info": //用户信息
        intent = new Intent(context, AllPersonActivity.class);
        break;
      case "note": //便签
        intent = new Intent(context, NotesListActivity.class);
        break;
      // This name and the other empty cases neither load a page nor set an intent, so the call
      // ends with no effect.
      case "attend_mobile": //考勤签到
        break;
      case "address":        //通讯簿
        intent = new Intent(context, ContactActivity.class);
        break;
      case "management_center":   //管理中心
        intent = new Intent(context, ManagerCenterActivity.class);
        break;
      case "jinxiaocun": //进销存
        break;
      case "reportshop":
        break;
      case "kanban": //任务管理
        intent = new Intent(context, TaskManagerActivity.class);
        break;
      case "salary": //薪资管理
        url = getPref("network_ip") + "/pda/salary/index.php?state=fromClient";
        mWebView.loadUrl(url);
        break;
      case "meeting"://会议管理
        url = getPref("network_ip") + "/pda/meeting/index.php?state=fromClient";
        mWebView.loadUrl(url);
        break;
      case "vote":
        url = getPref("network_ip") + "/pda/vote/index.php?state=fromClient";
        mWebView.loadUrl(url);
        break;
      // Unknown names load url unchanged, just as the page sent it.
      default: //自定义
        mWebView.loadUrl(url);
        break;
      case "report":            //统计
        url = getPref("network_ip") + "/pda/report/#index";
        mWebView.loadUrl(url);
        break;
      case "appbuilder":
        url = getPref("network_ip") + url;
        mWebView.loadUrl(url);
        break;
    }
    // Cases that load into the WebView, or do nothing, leave intent null, so only the activity
    // cases reach startActivity.
    if (intent == null) {
      return;
    }
    startActivity(intent);
  }

  /**
   * EventBus delivers posted MobilBean.Data here; the event's url is a path joined to the server
   * base exactly as in initData.
   */
  @Subscribe public void loadNewUrl(MobilBean.Data data) {
    Log.i("abc", data.getUrl());
    mWebView.loadUrl(SystemConfigPrefs.getString(context, "network_ip") + "/" + data.getUrl());
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
