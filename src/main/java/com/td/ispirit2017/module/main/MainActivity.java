package com.td.ispirit2017.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.signature.StringSignature;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseWaterMarkWeixunActivity;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.RecallManager;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.dialog.OKCancelDialog;
import com.td.ispirit2017.event.DataWrapper;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.event.TextHolder;
import com.td.ispirit2017.model.entity.MobilBean;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.module.chat.GroupManager;
import com.td.ispirit2017.module.chat.MessageFragment;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.coummunity.DynamicFragment;
import com.td.ispirit2017.module.coummunity.NewCommunityActivity;
import com.td.ispirit2017.module.home.HomeFragment;
import com.td.ispirit2017.module.home.HomeWebFragment;
import com.td.ispirit2017.module.login.ChangePwdActivity;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.module.organizational.AllSearchResultActivity;
import com.td.ispirit2017.module.organizational.UserListFragment;
import com.td.ispirit2017.old.controller.activity.PremissionWhiteChooseAllPersonActivity;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;
import com.td.ispirit2017.old.controller.fragment.MoreFragment;
import com.td.ispirit2017.old.widgets.NotificationButton;
import com.td.ispirit2017.service.MyIntentService;
import com.td.ispirit2017.thread.ImageDownloader;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.wrapper.remote.MarsServiceProxy;
import com.tencent.mars.xlog.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseWaterMarkWeixunActivity implements OKCancelDialog.OKCancelDialogListener {

    public static byte[] lock = new byte[0];
    @BindView(R.id.main_menu)
    IconTextView mainMenu;
    @BindView(R.id.btnSesssion)
    NotificationButton btnSesssion;
    @BindView(R.id.btnUserList)
    AppCompatButton btnUserList;
    @BindView(R.id.btnHome)
    AppCompatButton btnHome;
    @BindView(R.id.btnSquare)
    AppCompatButton btnSquare;
    @BindView(R.id.btnMore)
    AppCompatButton btnMore;
    public static StringSignature cacheSignature = new StringSignature(String.valueOf(System.currentTimeMillis()));
    public static String headerCacheTime;
    private static final String TAG = MainActivity.class.getSimpleName();
    private MobilBean.Data webData;
    private IMManager presenter;
    private final int unusedInt = 0;

    public enum MainTab {
        SESSION,
        USERLIST,
        HOME,
        SQUARE,
        MORE,
        HOME_WEB
    }

    @Override
    protected int getLayoutId() {
        return R.layout.av_main;
    }

    @Override
    protected void  initViews() {
        try {
            String networkIp = getSetting("network_ip");
            String psession = getSetting("psession");
            Toolbar toolbar = getToolbar();
            toolbar.setNavigationIcon(null);
            setStatusBarColor(R.color.blue);
            initToolbar();

            initChatServices(networkIp, psession);

            String mainUserName = LoginPrefs.getString("username");
            presenter = new IMManager(mainUserName);
            presenter.init(this, getIntent().getStringExtra("im_port"), networkIp);

            SessionManager.getInstance().loadSessionsFromCache();

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("读取应用列表失败，请重新登录！", 2000);
            SystemUtils.startActivity(this, LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!StringUtils.hasNoWatermark(this)) {
            if (lastTabIndex != 1) {
                setBottomBarVisibility(View.GONE);
            } else {
                setBottomBarVisibility(View.VISIBLE);
            }
        }
        if (!StringUtils.hasNoNewWatermark(this)) {
            if (lastTabIndex != 1) {
                if (StringUtils.isModulesEnabled(this)) {
                    setBottomBarVisibility(View.VISIBLE);
                } else {
                    setBottomBarVisibility(View.GONE);
                }
            } else {
                if (StringUtils.isSmsEnabled(this)) {
                    setBottomBarVisibility(View.VISIBLE);
                } else {
                    setBottomBarVisibility(View.GONE);
                }
            }
        }
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            //绘制一个和状态栏一样高的矩形
            View statusBarView = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight);
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(getResources().getColor(color));
            //添加 statusBarView 到布局中
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(statusBarView);
            ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }


    private void initChatServices(String networkIp, String psession) {

        if (!"yes".equals(getSetting("update_group_table"))) {
            DbManager.getInstance().recreateGroupTable();
            saveString("update_group_table", "yes");
        }
        DbManager.getInstance().createUserReadTable();

        RecallManager.getInstance().fetchRecalledMessages(networkIp, psession);
        GroupManager.getInstance().loadGroups(networkIp, psession);
        EventBus.getDefault().register(this);

        String loginLogo = getIntent().getStringExtra("login_logo");
        String welcomeLogo = getIntent().getStringExtra("welcome_logo");
        new Thread(new ImageDownloader(networkIp, welcomeLogo, loginLogo)).start();
        Intent intent = new Intent(this, MyIntentService.class);
        intent.putExtra("ip", getSetting("network_ip"));
        intent.putExtra("psession", getSetting("psession"));
        startService(intent);

        selectTab(MainTab.HOME);
    }

    @Override
    public void onConfirm() {
        SystemUtils.startActivity(this, ChangePwdActivity.class);
        finish();
    }

    private void initToolbar() {
        btnSesssion.setOnClickListener(new TabClickListener());
        btnUserList.setOnClickListener(new TabClickListener());
        btnHome.setOnClickListener(new TabClickListener());
        btnSquare.setOnClickListener(new TabClickListener());
        btnMore.setOnClickListener(new TabClickListener());
    }

    private int lastTabIndex;

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSesssion:
                    selectTab(MainTab.SESSION);
                    lastTabIndex = 1;
                    break;
                case R.id.btnUserList:
                    selectTab(MainTab.USERLIST);
                    lastTabIndex = 2;
                    break;
                case R.id.btnHome:
                    selectTab(MainTab.HOME);
                    lastTabIndex = 3;
                    break;
                case R.id.btnSquare:
                    selectTab(MainTab.SQUARE);
                    lastTabIndex = 4;
                    break;
                case R.id.btnMore:
                    selectTab(MainTab.MORE);
                    lastTabIndex = 5;
                    break;
            }
        }
    }

    public void selectTab(MainTab index) {
        switch (index) {
            case SESSION:
                if (!StringUtils.hasNoNewWatermark(this)) {
                    if (StringUtils.isSmsEnabled(this)) {
                        setBottomBarVisibility(View.VISIBLE);
                    } else {
                        setBottomBarVisibility(View.GONE);
                    }
                }
                if (!StringUtils.hasNoWatermark(this)) {
                    setBottomBarVisibility(View.VISIBLE);
                }
                initCacheTimestamp();
                setMainMenu(getString(R.string.if_new_group), "new_group", View.VISIBLE);
                updateTabSelection(true, false, false, false, false);
                btnSesssion.setSelected(true);
                showFragment(MainTab.SESSION, getSupportFragmentManager());
                break;
            case USERLIST:
                updateMenuVisibility();
                String tips = BaseApplication.watermarkAlpha == 1 ? "" : getString(R.string.if_search);
                setMainMenu(tips, "user_list", View.VISIBLE);
                updateTabSelection(false, true, false, false, false);
                showFragment(MainTab.USERLIST, getSupportFragmentManager());
                break;
            case HOME:
                updateMenuVisibility();
                setMainMenu(getString(R.string.if_main_menu), "home", View.GONE);
                updateTabSelection(false, false, true, false, false);
                showFragment(MainTab.HOME, getSupportFragmentManager());
                break;
            case SQUARE:
                updateMenuVisibility();
                setMainMenu(getString(R.string.if_take_photo), "new_square", View.VISIBLE);
                updateTabSelection(false, false, false, true, false);
                showFragment(MainTab.SQUARE, getSupportFragmentManager());
                break;
            case MORE:
                updateMenuVisibility();
                setMainMenu(getString(R.string.if_change_them), "in_skin", View.VISIBLE);
                updateTabSelection(false, false, false, false, true);
                showFragment(MainTab.MORE, getSupportFragmentManager());
                break;
        }
    }

    private void updateMenuVisibility() {
        if (!StringUtils.hasNoNewWatermark(this)) {
            if (!StringUtils.isModulesEnabled(this)) {
                setBottomBarVisibility(View.GONE);
            } else {
                setBottomBarVisibility(View.VISIBLE);
            }
        }
        if (!StringUtils.hasNoWatermark(this)) {
            setBottomBarVisibility(View.GONE);
        }
    }

    private void setBottomBarVisibility(int status) {
        if (getWatermarkView() != null) {
            getWatermarkView().setVisibility(status);
        }
    }

    private void setMainMenu(String iconString, String tag, int visibility) {
        mainMenu.setText(iconString);
        mainMenu.setTag(tag);
        mainMenu.setVisibility(visibility);
    }

    private void updateTabSelection(boolean btnSesssionSelected, boolean btnUserList, boolean btnHome, boolean btnSquare,
                                    boolean btnMore) {
        this.btnSesssion.setSelected(btnSesssionSelected);
        this.btnMore.setSelected(btnMore);
        this.btnSquare.setSelected(btnSquare);
        this.btnHome.setSelected(btnHome);
        this.btnUserList.setSelected(btnUserList);
    }

    @OnClick(R.id.main_menu)
    public void onClick(View v) {
        switch (v.getTag().toString()) {
            case "new_group":
                try {
                    Intent intent = new Intent(this, PremissionWhiteChooseAllPersonActivity.class);
                    User user = new User();
                    user.setUser_uid(BaseApplication.CURRECT_UID + "");
                    user.setUser_id(BaseApplication.CURRECT_UID);
                    User mainUser = DbManager.getInstance().getMainUser(BaseApplication.CURRECT_UID);
                    if (mainUser != null) {
                        user.setUser_name(mainUser.getUser_name());
                    } else {
                        return;
                    }
                    ArrayList<User> chooseusers = new ArrayList<>();
                    chooseusers.add(user);
                    intent.putExtra("chooseusers", chooseusers);
                    intent.putExtra("actionbar_title", "发起聊天");
                    startActivityForResult(intent, 1001);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "new_square":
                Intent intent = new Intent(this, NewCommunityActivity.class);
                intent.putExtra("type", ((DynamicFragment) getFragmentFor(MainTab.SQUARE)).getType());
                intent.putExtra("action", "new");
                startActivityForResult(intent, 2001);
                break;
            case "in_skin":
                try {
                    final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
                    dialog.setContentView(R.layout.dialog_right_menu2);
                    dialog.findViewById(R.id.item_dialog_right_jy).setOnClickListener(v1 -> {
                        saveInt("app_theme", 1);
                        EventBus.getDefault().post(new DataWrapper());
                        dialog.dismiss();
                    });
                    dialog.findViewById(R.id.item_dialog_right_sw).setOnClickListener(v1 -> {
                        saveInt("app_theme", 0);
                        EventBus.getDefault().post(new DataWrapper());
                        dialog.dismiss();
                    });
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow == null) {
                        return;
                    }
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);


                    int topMargin = getResources().getDimensionPixelSize(R.dimen.dp_50);
                    int dialogWidth = getResources().getDimensionPixelSize(R.dimen.dp_140);
                    int dialogHeight = getResources().getDimensionPixelSize(R.dimen.dp_52);

                    lp.x = 0; // 新位置X坐标
                    lp.y = topMargin; // 新位置Y坐标
                    lp.width = dialogWidth; // 宽度
                    lp.height = dialogHeight * 2; // 高度
                    lp.alpha = 0.9f; // 透明度

                    dialogWindow.setAttributes(lp);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "user_list":
                if (BaseApplication.watermarkAlpha != 1) {
                    SystemUtils.startActivity(this, AllSearchResultActivity.class);
                }
                break;
            case "home":

                break;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(SessionEvent event) {
        if (event.getType() == SessionEvent.Type.REFRESH_SESSION_LIST) {
            int total = 0;
            for (int i = 0; i < SessionManager.getInstance().getSessions().size(); i++) {
                total += SessionManager.getInstance().getSessions().get(i).getUnreadCount();
            }
            btnSesssion.setNotificationNumber(total);// 统计未读数并更新到导航栏
            saveInt("numss", total);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(TextHolder textHolder) {
        String text = textHolder.getText();
        JSONObject jsonObject = JSON.parseObject(text);
        if (jsonObject.getIntValue("status") == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        DialogHelper.showExitDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (MarsServiceProxy.inst != null) {
                MarsServiceProxy.inst.setForeground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        if (MarsServiceProxy.inst != null) {
            MarsServiceProxy.inst.setForeground(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            if (scanDialog != null) {
                scanDialog.dismiss();
                scanDialog = null;
            }
            if (BaseApplication.backgroundDrawable != null) {
                BaseApplication.backgroundDrawable = null;
            }
            EventBus.getDefault().unregister(this);

            if (presenter != null) {
                presenter.destroy();
            }

            DbManager.getInstance().close();
            if (homeFragment != null) {
                homeFragment.onDetach();
                homeFragment.onDestroyView();
                homeFragment.onDestroy();
                homeFragment = null;
            }
            if (messageFragment != null) {
                messageFragment.onDetach();
                messageFragment.onDestroyView();
                messageFragment.onDestroy();
                messageFragment = null;
            }
            if (moreFragment != null) {
                moreFragment.onDetach();
                moreFragment.onDestroyView();
                moreFragment.onDestroy();
                moreFragment = null;
            }

            if (dynamicFragment != null) {
                dynamicFragment.onDetach();
                dynamicFragment.onDestroyView();
                dynamicFragment.onDestroy();
                dynamicFragment = null;
            }

            if (userListFragment != null) {
                userListFragment.onDetach();
                userListFragment.onDestroyView();
                userListFragment.onDestroy();
                userListFragment = null;
            }
            currentFragment = null;

            Log.i(TAG, "MainActivity story, marsServiceProxy.inst onDestory");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 0) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt("result_type") == 1) {
                        try {
                            String str = bundle.getString("result_string");
                            Intent intent1 = new Intent(this, TDDefinedActivity.class);

                            if (str != null && str.startsWith("TDOA")) {
                                String data1 = str.substring(10);
                                data1 = StringUtils.authCode(data1, "AUTHCODE_KEY_PLACEHOLDER", "DECODE", 0);
                                JSONObject jsonObject1 = JSON.parseObject(data1);
                                String url = jsonObject1.getString("data");
                                intent1.putExtra("url", url);
                                startActivity(intent1);
                            } else if (str != null && str.startsWith("LOGIN_CODE")) {
                                String data1 = str.substring(10);
                                data1 = StringUtils.authCode(data1, "AUTHCODE_KEY_PLACEHOLDER", "DECODE", 0);
                                final JSONObject jsonObject1 = JSON.parseObject(data1);
                                String url = getSetting("network_ip") + "/general/login_code_scan.php";
                                HashMap<String, String> param = new HashMap<String, String>();
                                param.put("codeuid", jsonObject1.getString("codeuid"));
                                param.put("source", jsonObject1.getString("source"));
                                param.put("type", "scan");
                                param.put("uid", String.valueOf(BaseApplication.CURRECT_UID));
                                final User mainUser = DbManager.getInstance().getMainUser(BaseApplication.CURRECT_UID);
                                param.put("username", mainUser.getUser_name());
                                PostFormBuilder request = OkHttpUtils.post().url(url);
                                request.params(param).build().execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showToast("扫码失败!", 1000);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject json = JSON.parseObject(response);
                                            String status = json.getString("status");
                                            if ("0".equals(status)) {
                                                ToastUtils.showToast("扫码失败!", 1000);
                                            } else {
                                                showScanLoginDialog(jsonObject1.getString("codeuid"), jsonObject1.getString("source"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } else if (str != null && str.startsWith("TD_MEETING")) {
                                String data1 = str.substring(10);
                                data1 = StringUtils.authCode(data1, "AUTHCODE_KEY_PLACEHOLDER", "DECODE", 0);
                                final JSONObject jsonObject = JSON.parseObject(data1);
                                String url = getSetting("network_ip") + "/general/appbuilder/web/meeting/meetingapply/meetingcodescan";
                                HashMap<String, String> param = new HashMap<String, String>();
                                param.put("codetime", jsonObject.getString("codetime"));
                                param.put("codeuid", jsonObject.getString("codeuid"));
                                param.put("m_id", jsonObject.getString("m_id"));
                                param.put("uid", String.valueOf(BaseApplication.CURRECT_UID));
                                PostFormBuilder request = OkHttpUtils.post().url(url);
                                request.params(param).build().execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showToast("扫码失败!", 1000);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject json = JSON.parseObject(response);
                                            String status = json.getString("status");
                                            if ("0".equals(status)) {
                                                ToastUtils.showToast(json.getString("msg"), 1000);
                                            } else {
                                                showScanSuccessDialog();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } else {
                                intent1.putExtra("url", str);
                                startActivity(intent1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("不支持此类二维码", 1000);
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
            if (resultCode != RESULT_OK) {
                return;
            }
            switch (requestCode) {
                case 1001:
                    if (TextUtils.isEmpty(data.getStringExtra("chooseuser"))) {
                        ToastUtils.showToast("未选择人员", 1000);
                    } else {
                        SessionManager.getInstance().openChat(data.getStringExtra("chooseuser"));
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Dialog scanDialog;

    public void showScanSuccessDialog() {
        scanDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        scanDialog.getWindow().setContentView(R.layout.team_login);
        scanDialog.setCanceledOnTouchOutside(false);// 设置dialog框之外的地方不可以点击
        scanDialog.setTitle(null);
        scanDialog.show();
        Window window = scanDialog.getWindow();
        window.setGravity(Gravity.CENTER);// 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        scanDialog.findViewById(R.id.scan_login_back).setOnClickListener(v -> {
            if (scanDialog != null) {
                scanDialog.dismiss();
            }
        });
        scanDialog.getWindow().getDecorView().postDelayed(() -> {
            if (scanDialog != null) {
                scanDialog.dismiss();
            }
        }, 3000);
    }

    public void showScanLoginDialog(String codeuid, String source) {
        scanDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        scanDialog.setContentView(R.layout.scan_login);
        scanDialog.setCanceledOnTouchOutside(false);// 设置dialog框之外的地方不可以点击
        scanDialog.setTitle(null);
        scanDialog.show();
        Window window = scanDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);// 此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        if ("web".equals(source)) {
            ((TextView) (scanDialog.findViewById(R.id.scan_msg))).setText("网页端登录确认");
        } else {
            ((TextView) (scanDialog.findViewById(R.id.scan_msg))).setText("PC精灵端登录确认");
        }
        scanDialog.findViewById(R.id.scan_login_back).setOnClickListener(v -> {
            if (scanDialog != null) {
                scanDialog.dismiss();
            }
        });
        scanDialog.findViewById(R.id.btn_scan_login).setOnClickListener(v -> {
            try {
                String url = getSetting("network_ip") + "/general/login_code_scan.php";
                HashMap<String, String> param = new HashMap<>();
                param.put("codeuid", codeuid);
                param.put("source", source);
                param.put("type", "confirm");
                param.put("uid", String.valueOf(BaseApplication.CURRECT_UID));
                User mainUser = DbManager.getInstance().getMainUser(BaseApplication.CURRECT_UID);
                param.put("username", mainUser.getUser_name());
                PostFormBuilder request = OkHttpUtils.post().url(url);
                request.params(param).build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast("登录失败!", 1000);
                        if (scanDialog != null) {
                            scanDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = JSON.parseObject(response);
                            if ("0".equals(json.getString("status"))) {
                                ToastUtils.showToast("登录失败!", 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (scanDialog != null) {
                            scanDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initCacheTimestamp() {
        try {
            String cacheTime = getSetting("header_cache_time");
            if (TextUtils.isEmpty(cacheTime)) {
                cacheTime = System.currentTimeMillis() / 1000 + "";
                MainActivity.cacheSignature = new StringSignature(cacheTime);
                saveString("header_cache_time", cacheTime);
                MainActivity.headerCacheTime = cacheTime;
            } else {
                long time = Long.parseLong(cacheTime);
                long nowTime = System.currentTimeMillis() / 1000;
                String cacheTime_str = getSetting("avatar_cache_time");
                int cacheTime_int = 86400;
                if (!TextUtils.isEmpty(cacheTime_str)) {
                    cacheTime_int = Integer.valueOf(cacheTime_str);
                }
                if (nowTime - time > cacheTime_int) {
                    cacheTime = nowTime + "";
                }
                saveString("header_cache_time", cacheTime);
                MainActivity.cacheSignature = new StringSignature(cacheTime);
                MainActivity.headerCacheTime = cacheTime;
            }
        } catch (Exception e) {
            MainActivity.cacheSignature = new StringSignature(System.currentTimeMillis() + "");
            MainActivity.headerCacheTime = System.currentTimeMillis() + "";
            e.printStackTrace();
            CrashReport.postCatchedException(e, Thread.currentThread());
        }
    }

    private HomeFragment homeFragment;
    private HomeWebFragment homeWebFragment;
    private MessageFragment messageFragment;
    private DynamicFragment dynamicFragment;
    private UserListFragment userListFragment;
    private MoreFragment moreFragment;
    private Fragment currentFragment;
    private boolean useWebHome = false;

    public void showFragment(MainTab tag, FragmentManager fm) {
        try {
            Fragment to = getFragmentFor(tag);
            if (fm == null || to == null) {
                return;
            }
            if (currentFragment == null) {
                if (!to.isAdded()) {
                    fm.beginTransaction().add(R.id.frame_container, to).show(to).commitAllowingStateLoss();
                } else {
                    fm.beginTransaction().show(to).commitAllowingStateLoss();
                }
                currentFragment = to;
            } else if (currentFragment == to) {
            } else {
                if (!to.isAdded()) {
                    fm.beginTransaction().add(R.id.frame_container, to).show(to).hide(currentFragment).commitAllowingStateLoss();
                } else {
                    fm.beginTransaction().show(to).hide(currentFragment).commitAllowingStateLoss();
                }
                currentFragment = to;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment getFragmentFor(MainTab tag) {
        Fragment fragment = null;
        switch (tag) {
            case SESSION:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
                fragment = messageFragment;
                break;
            case USERLIST:
                if (userListFragment == null) {
                    userListFragment = new UserListFragment();
                }
                fragment = userListFragment;
                break;
            case HOME:
                if (!useWebHome) {
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                    }
                    fragment = homeFragment;
                } else {
                    if (homeWebFragment == null) {
                        homeWebFragment = new HomeWebFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("data", webData.getUrl());
                        homeWebFragment.setArguments(bundle);
                    }
                    fragment = homeWebFragment;
                }
                break;
            case SQUARE:
                if (dynamicFragment == null) {
                    dynamicFragment = new DynamicFragment();
                }
                fragment = dynamicFragment;
                break;
            case MORE:
                if (moreFragment == null) {
                    moreFragment = new MoreFragment();
                }
                fragment = moreFragment;
                break;
        }
        return fragment;
    }

    @Override
    public void onCancel() {

    }
}
