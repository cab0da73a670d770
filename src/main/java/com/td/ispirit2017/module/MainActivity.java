/*
 * Hosts the signed-in main screen: it checks the launch extras, opens the per-user database,
 * starts background sync threads, connects the long-lived IM link and switches among five
 * bottom-tab fragments. initView drives startup through initViews, initData and initIm, and
 * onDestroy tears the same pieces down. The IM handshake runs across several callbacks: a
 * broadcast to IMLoginReceiver sends the client public key; a LoginEvent carrying the server key
 * fills encryBytes; loginIm then logs in. The title-bar menu button is reused by every tab, and
 * the tag that switchFragment sets decides what onClick does. The QR scan result in
 * onActivityResult can open a URL or start a two-step web login confirmation.
 */
package com.td.ispirit2017.module;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.signature.StringSignature;
import com.td.ispirit2017.CryptUtil;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.MsgWithDrawCore;
import com.td.ispirit2017.chat.SyncStatusCore;
import com.td.ispirit2017.chat.WaterMarkInit;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.client.CaptureActivity;
import com.td.ispirit2017.db.DBManager;
import com.td.ispirit2017.event.LoginEvent;
import com.td.ispirit2017.event.MainEvent;
import com.td.ispirit2017.event.PushEvent;
import com.td.ispirit2017.event.PwdEvent;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.im.core.MainService;
import com.td.ispirit2017.im.entity.IMCryptKeyEntity;
import com.td.ispirit2017.im.entity.IMLoginEntity;
import com.td.ispirit2017.im.entity.IMMessageSyncEntity;
import com.td.ispirit2017.im.remote.MarsServiceProxy;
import com.td.ispirit2017.im.task.CryptKeyTask;
import com.td.ispirit2017.im.task.LoginTask;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.chat.GroupCore;
import com.td.ispirit2017.module.chat.SessionDataCore;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.module.coummunity.DynamicFragment;
import com.td.ispirit2017.module.coummunity.NewCommunityActivity;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.module.organizational.SearchUserActivity;
import com.td.ispirit2017.old.controller.activity.ChooseAllPersonActivity;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;
import com.td.ispirit2017.old.widgets.BadgeView;
import com.td.ispirit2017.thread.ImageDownloader;
import com.td.ispirit2017.thread.PullPersonThread;
import com.td.ispirit2017.thread.UserOnlineThread;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.HuaWeiPushUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.StringUtil;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.ScreenUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

	/**
	 * Request code for CaptureActivity; onActivityResult tests it before any other code, even when
	 * resultCode is not RESULT_OK.
	 */
	private static final int SCANNER_REQUEST_CODE = 0x0;

	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Shared cache signature for image loads. It starts at launch time in milliseconds, and
	 * checkHeaderCach replaces it with the stored header cache time in seconds.
	 */
	public static StringSignature stringSignature = new StringSignature(String.valueOf(System.currentTimeMillis()));
	/**
	 * Same value checkHeaderCach last put into stringSignature, kept as a plain string for static
	 * readers.
	 */
	public static String cacheTime;
	/**
	 * Key bytes computed from the server's crypt key in imLoginMsg; they stay empty until that
	 * handshake step arrives.
	 */
	public static byte[] encryBytes = new byte[0];
	@BindView(R.id.main_title)
	AppCompatTextView mainTitle;
	@BindView(R.id.main_menu)
	IconTextView mainMenu;
	@BindView(R.id.main_btn_home)
	AppCompatButton btnHome;
	@BindView(R.id.main_btn_session)
	AppCompatButton btnSesssion;
	@BindView(R.id.main_btn_userlist)
	AppCompatButton btnUserList;
	@BindView(R.id.main_btn_more)
	AppCompatButton btnMore;
	@BindView(R.id.main_btn_square)
	AppCompatButton btnSquare;
	@BindView(R.id.main_unread_count)
	BadgeView bvUnreadView;
	/**
	 * Server user-list update time from the launch intent; onEventMainThread saves it as the local
	 * marker after a successful pull.
	 */
	private String updateTime = "";
	/**
	 * Title from the launch intent; switchFragment resets mainTitle to it on every tab change.
	 */
	private String title;
	/**
	 * Created at most once, in onResume, and unregistered in onDestroy.
	 */
	private IMLoginReceiver loginReceiver;
	private Dialog scanLoginDialog;
	/**
	 * Single handler instance registered in initIm for every listed push command id.
	 */
	MainService mainService = new MainService();

	/**
	 * Maps each bottom tab button id to its fragment type. Stateless, so each button gets its own
	 * instance without side effects.
	 */
	private class fragmentClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.main_btn_session:
					switchFragment(FragmentFactory.FragmentType.SESSION);
					break;
				case R.id.main_btn_userlist:
					switchFragment(FragmentFactory.FragmentType.USERLIST);
					break;
				case R.id.main_btn_home:
					switchFragment(FragmentFactory.FragmentType.HOME);
					break;
				case R.id.main_btn_square:
					switchFragment(FragmentFactory.FragmentType.SQUARE);
					break;
				case R.id.main_btn_more:
					switchFragment(FragmentFactory.FragmentType.MORE);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void initView() {

		// Any exception during startup, such as a missing or non-numeric "userid" extra in initIm,
		// ends in the catch below, which sends the user back to LoginActivity.
		try {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			initStatusBar(R.color.blue);
			String ip = getIntent().getStringExtra("network_ip");
			String psession = getIntent().getStringExtra("psession");
			updateTime = getIntent().getStringExtra("update_time");
			// Full setup runs only when the application holds data (getSize above zero) and at
			// least one of ip or psession came in the intent; otherwise the launcher activity is
			// restarted with CLEAR_TOP and this one finishes.
			if (app.getSize() > 0 && (ip != null || psession != null)) {
				title = getIntent().getStringExtra("actionbar_title");
				// Stored before initData runs, so later lookups of "network_ip" and "psession" see
				// this session's values.
				saveConfig("network_ip", ip);
				saveConfig("psession", psession);
				// Listeners are attached before initData, and initData ends by switching to HOME,
				// which updates these same buttons.
				initViews();
				initData(ip, psession, updateTime);
				initIm(ip);
				SessionDataCore.getInstance().showLocalData();
			} else {
				Intent in = getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(getBaseContext().getPackageName());
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The toast says reading the application list failed and asks the user to log in
			// again.
			ToastUtils.showToast("读取应用列表失败，请重新登录！", 2000);
			SystemUtils.startActivity(MainActivity.this, LoginActivity.class);
			finish();
		}

	}

	@Override
	protected int getRootViewId() {
		return R.layout.av_main;
	}

	/**
	 * From API 19 on, makes the status bar translucent and lays a view of the system status bar
	 * height, filled with barColor, over the decor view. fitsSystemWindows on the layout root then
	 * pads the content below that strip. Older versions are left unchanged.
	 */
	public void initStatusBar(int barColor) {
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			View rectView = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					statusBarHeight);
			rectView.setLayoutParams(params);
			rectView.setBackgroundColor(getResources().getColor(barColor));
			ViewGroup decorView = (ViewGroup) window.getDecorView();
			decorView.addView(rectView);
			ViewGroup rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
			rootView.setFitsSystemWindows(true);
			rootView.setClipToPadding(true);
		}
	}

	private void initData(String ip, String psession, String updateTime) {
		// JPush starts only when HuaWeiPushUtils reports isHuawei as false, and keeps at most 99
		// notifications.
		if (!HuaWeiPushUtils.getInstance().isHuawei()) {
			JPushInterface.setDebugMode(false);
			JPushInterface.init(this);
			JPushInterface.setLatestNotificationNumber(this, 99);
		}
		DBManager.getInstance().init(this, BaseApplication.CURRECT_UID + "_" + ip);
		// One-time group table migration, guarded by the "yes" flag saved right after it.
		if (!"yes".equals(getString("update_group_table"))) {
			DBManager.getInstance().updateGroupTable();
			saveConfig("update_group_table", "yes");
		}
		DBManager.getInstance().createUserRead();
		MsgWithDrawCore.getInstance().sycnRecall(ip, psession);
		GroupCore.getInstance().getAllGroup(ip, psession);
		// The key "userupdatetime1_<uid>_<network_ip>" holds the update time of the last
		// successful user pull. A mismatch with the server value triggers PullPersonThread, and
		// onEventMainThread writes the key once the pull reports back.
		String localUpdateTime = getString("userupdatetime1_" + BaseApplication.CURRECT_UID + "_"
				+ SystemConfigPrefs.getString(this, "network_ip"));
		if (!localUpdateTime.equals(updateTime)) {
			new PullPersonThread(ip, psession);
		}
		UserOnlineThread userOnlineRunnable = new UserOnlineThread(ip, psession);
		Thread userOnlineThread = new Thread(userOnlineRunnable);
		userOnlineThread.start();
		new Thread(() -> WaterMarkInit.getInst().init(MainActivity.this)).start();
		// Registration comes after the sync threads start and before the HOME switch. onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
		String loginLogo = getIntent().getStringExtra("login_logo");
		String welcomeLogo = getIntent().getStringExtra("welcome_logo");
		new Thread(new ImageDownloader(ip, welcomeLogo, loginLogo)).start();
		switchFragment(FragmentFactory.FragmentType.HOME);
		MainDataCore.getInst();
	}

	private void initViews() {
		btnSesssion.setOnClickListener(new fragmentClick());
		btnUserList.setOnClickListener(new fragmentClick());
		btnHome.setOnClickListener(new fragmentClick());
		btnSquare.setOnClickListener(new fragmentClick());
		btnMore.setOnClickListener(new fragmentClick());
	}

	/**
	 * 初始化tcp长连接
	 */
	private void initIm(String ip) {
		// Saves host, port, user name and password to the "im_config" preferences, then starts the
		// Mars proxy with the same host and port.
		SharedPreferences sp = getSharedPreferences("im_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String port = getIntent().getStringExtra("im_port");
		String userName = getIntent().getStringExtra("username");
		String userId = getIntent().getStringExtra("userid");
		// A missing or empty "im_port" extra falls back to 1188.
		port = TextUtils.isEmpty(port) ? "1188" : port;
		editor.putString("host", Uri.parse(ip).getHost());
		editor.putInt("port", TextUtils.isEmpty(port) ? 1188 : Integer.valueOf(port));
		editor.putString("userName", userName);
		editor.putString("loginpwd", getIntent().getStringExtra("loginpwd"));
		editor.apply();
		// Long.parseLong throws on a null or non-numeric userid; initView's catch handles that by
		// returning to login.
		AppLogic.AccountInfo accountInfo = new AppLogic.AccountInfo(Long.parseLong(userId), userName);
		MarsServiceProxy.init(this, null, Uri.parse(ip).getHost(),
				!TextUtils.isEmpty(port) ? Integer.valueOf(port) : 1188);
		// The account info is set on the instance that init has just created.
		MarsServiceProxy.inst.accountInfo = accountInfo;
		//默认监听处理
		MarsServiceProxy.setOnPushMessageListener(769, mainService);
		MarsServiceProxy.setOnPushMessageListener(772, mainService);
		MarsServiceProxy.setOnPushMessageListener(820, mainService);
		MarsServiceProxy.setOnPushMessageListener(1043, mainService);
		MarsServiceProxy.setOnPushMessageListener(1042, mainService);
		MarsServiceProxy.setOnPushMessageListener(1044, mainService);
		MarsServiceProxy.setOnPushMessageListener(1038, mainService);
		MarsServiceProxy.setOnPushMessageListener(1036, mainService);
		MarsServiceProxy.setOnPushMessageListener(1037, mainService);
		MarsServiceProxy.setOnPushMessageListener(816, mainService);
		MarsServiceProxy.setOnPushMessageListener(825, mainService);
		MarsServiceProxy.setOnPushMessageListener(1049, mainService);
		MarsServiceProxy.setOnPushMessageListener(1048, mainService);
		MarsServiceProxy.setOnPushMessageListener(811, mainService);
		MarsServiceProxy.setOnPushMessageListener(771, mainService);
		MarsServiceProxy.setOnPushMessageListener(829, mainService);
		MarsServiceProxy.setOnPushMessageListener(1052, mainService);
		MarsServiceProxy.setOnPushMessageListener(1053, mainService);
	}

	/**
	 * Clears the selected state of all five tabs and restores the title before selecting one. Each
	 * case sets mainMenu's icon text and a tag; onClick reads that tag to pick its action.
	 */
	public void switchFragment(FragmentFactory.FragmentType type) {
		//重置tab显示
		btnSesssion.setSelected(false);
		btnMore.setSelected(false);
		btnSquare.setSelected(false);
		btnHome.setSelected(false);
		btnUserList.setSelected(false);
		mainTitle.setText(title);
		switch (type) {
			case SESSION:
				// Refreshes the avatar cache signature each time the session tab is opened.
				checkHeaderCach();
				mainMenu.setText(getString(R.string.if_new_group));
				mainMenu.setTag("new_group");
				mainMenu.setVisibility(View.VISIBLE);
				btnSesssion.setSelected(true);
				FragmentFactory.switchFragment(FragmentFactory.FragmentType.SESSION, getSupportFragmentManager());
				break;
			case USERLIST:
				mainMenu.setText(R.string.if_search);
				mainMenu.setTag("user_list");
				mainMenu.setVisibility(View.VISIBLE);
				btnUserList.setSelected(true);
				FragmentFactory.switchFragment(FragmentFactory.FragmentType.USERLIST, getSupportFragmentManager());
				break;
			case HOME:
				Log.i(TAG, "check home fragment,currect fragment Home");
				mainMenu.setText(getString(R.string.if_scan));
				mainMenu.setTag("home");
				mainMenu.setVisibility(View.VISIBLE);
				btnHome.setSelected(true);
				FragmentFactory.switchFragment(FragmentFactory.FragmentType.HOME, getSupportFragmentManager());
				break;
			case SQUARE:
				mainMenu.setText(getString(R.string.if_take_photo));
				mainMenu.setTag("new_square");
				mainMenu.setVisibility(View.VISIBLE);
				btnSquare.setSelected(true);
				FragmentFactory.switchFragment(FragmentFactory.FragmentType.SQUARE, getSupportFragmentManager());
				break;
			case MORE:
				mainMenu.setText(getString(R.string.if_change_them));
				mainMenu.setTag("in_skin");
				mainMenu.setVisibility(View.VISIBLE);
				btnMore.setSelected(true);
				FragmentFactory.switchFragment(FragmentFactory.FragmentType.MORE, getSupportFragmentManager());
				break;
		}

	}

	@OnClick(R.id.main_menu)
	public void onClick(View v) {
		// Dispatches on the tag that switchFragment gave the menu button. A tag with no matching
		// case does nothing.
		switch (v.getTag().toString()) {
			// Seeds "chooseusers" with the current user so the picker starts with them included.
			// The result comes back under request code 1001.
			case "new_group":
				Intent in = new Intent(this, ChooseAllPersonActivity.class);
				User user = null;
				List<User> userList = new ArrayList<>();
				user = new User();
				user.setUser_uid("" + BaseApplication.CURRECT_UID);
				user.setUser_id(BaseApplication.CURRECT_UID);
				user.setUser_name(app.getData("username").toString());
				userList.add(user);
				app.putData("chooseusers", userList);
				in.putExtra("actionbar_title", "发起聊天");
				startActivityForResult(in, 1001);
				break;
			case "new_square":
				Intent in1 = new Intent(this, NewCommunityActivity.class);
				// The new post takes its type from the square fragment currently held by
				// FragmentFactory.
				String type = ((DynamicFragment) FragmentFactory.getFragment(FragmentFactory.FragmentType.SQUARE)).getType();
				in1.putExtra("type", type);
				in1.putExtra("action", "new");
				startActivityForResult(in1, 2001);
				break;
			// Theme menu: one item stores app_theme 1, the other stores 0. Both post a PushEvent
			// and close the dialog.
			case "in_skin":
				try {
					Dialog inCaseDialog = new Dialog(this, R.style.MyDialogStyleBottom);
					inCaseDialog.setContentView(R.layout.dialog_right_menu2);
					inCaseDialog.findViewById(R.id.item_dialog_right_jy).setOnClickListener(view -> {
						saveConfig("app_theme", 1);
						EventBus.getDefault().post(new PushEvent());
						inCaseDialog.dismiss();
					});
					inCaseDialog.findViewById(R.id.item_dialog_right_sw).setOnClickListener(view -> {
						saveConfig("app_theme", 0);
						EventBus.getDefault().post(new PushEvent());
						inCaseDialog.dismiss();
					});
					Window dialogWindow = inCaseDialog.getWindow();
					if (dialogWindow != null) {
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
						lp.x = 0; // 新位置X坐标
						// Offsets are in dp scaled by density; at density 2.0 the dialog sits 100
						// px from the top and measures 280 by 208 px.
						lp.y = (int) (50 * ScreenUtils.getDensity(this));
						lp.width = (int) (140 * ScreenUtils.getDensity(this));
						lp.height = (int) (104 * ScreenUtils.getDensity(this));
						lp.alpha = 0.9f;
						dialogWindow.setAttributes(lp);
						// The dialog is shown only when it has a window to position.
						inCaseDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "home":
				// Scanning needs the camera. When it is granted, CaptureActivity opens under
				// SCANNER_REQUEST_CODE; when it is denied, the settings dialog below is shown,
				// using the same request code 3333.
				AndPermission.with(this)
						.requestCode(3333)
						.permission(Manifest.permission.CAMERA)
						.callback(new PermissionListener() {
							@Override
							public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
								SystemUtils.startActivityForResult(MainActivity.this, CaptureActivity.class, SCANNER_REQUEST_CODE);
							}

							@Override
							public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
								showMissingPermissionDialog(AndPermission.defineSettingDialog(MainActivity.this, 3333));
							}
						})
						.start();
				break;
			case "user_list":
				SystemUtils.startActivity(this, SearchUserActivity.class);
				break;
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick either cancel, which calls
	 * settingService.cancel, or settings, which calls execute and opens the permission page.
	 */
	protected void showMissingPermissionDialog(SettingService settingService) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("权限申请失败");
		builder.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！" +
				"\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
		builder.setNegativeButton(R.string.cancel, (dialog, which) -> settingService.cancel());
		builder.setPositiveButton(R.string.setting, (dialog, which) -> settingService.execute());
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	protected void onDestroy() {
		// All teardown sits in one try block, so an exception in one step skips the steps after
		// it.
		super.onDestroy();
		try {
			EventBus.getDefault().unregister(this);
			// Static flag that UserOnlineThread reads to stop polling.
			UserOnlineThread.isStop = true;
			if (MarsServiceProxy.inst != null) {
				MarsServiceProxy.inst.onDestory();
			}
			if (loginReceiver != null) {
				unregisterReceiver(loginReceiver);
			}
			DBManager.getInstance().reset();
			WaterMarkInit.getInst().reset();
			Log.i(TAG, "MainActivity story, marsServiceProxy.inst onDestory");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == SCANNER_REQUEST_CODE) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle == null) {
						return;
					}
					// result_type 1 means the scan was decoded and 2 means decoding failed. A TDOA
					// code carries an encoded JSON URL, a LOGIN_CODE code starts the web login
					// confirmation, and any other text is opened as a URL.
					if (bundle.getInt("result_type") == 1) {
						try {
							String result = bundle.getString("result_string");
							Intent in = new Intent(this, TDDefinedActivity.class);
							String url;
							if (result != null && result.startsWith("TDOA")) {
								result.substring(0, 10);
								// The first ten characters are dropped; the rest is decoded with
								// StringUtil.autuCode and parsed as JSON whose "data" field is the
								// URL to open.
								String data2s = result.substring(10);
								String userName = StringUtil.autuCode(data2s, "QR_CODE_KEY_PLACEHOLDER", "DECODE", 0);
								JSONObject object = JSON.parseObject(userName);
								url = object.getString("data");
								in.putExtra("url", url);
								startActivity(in);
							} else if (result != null && result.startsWith("LOGIN_CODE")) {
								// "LOGIN_CODE" is exactly ten characters, so substring(10) leaves
								// only the encoded JSON with codeuid and source.
								String loginStr = StringUtil.autuCode(result.substring(10), "QR_CODE_KEY_PLACEHOLDER", "DECODE", 0);
								JSONObject object = JSON.parseObject(loginStr);
								String url2 = getString("network_ip") + "/general/login_code_scan.php";
								HashMap<String, String> param = new HashMap<>();
								param.put("codeuid", object.getString("codeuid"));
								param.put("source", object.getString("source"));
								// Step one posts type "scan". A response of any content opens the
								// confirmation dialog, and scanLoginLogin then posts type
								// "confirm" with the same codeuid and source.
								param.put("type", "scan");
								param.put("uid", String.valueOf(BaseApplication.CURRECT_UID));
								// The user name comes from the local database; a missing row
								// throws, and the catch shows the unsupported-code toast.
								param.put("username", DBManager.getInstance().getUserById(BaseApplication.CURRECT_UID).getUser_name());
								((PostFormBuilder) OkHttpUtils.post().url(url2))
										.params(param)
										.build().execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										e.printStackTrace();
										ToastUtils.showToast("扫码登录请求失败，请检查网络", 2000);
									}

									@Override
									public void onResponse(String response, int id) {
										try {
											scanLoginLogin(object.getString("codeuid"), object.getString("source"));
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								Log.i(TAG, loginStr);
							} else {

								in.putExtra("url", result);
								startActivity(in);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							// Any parse or decode failure ends here with a toast that the QR code
							// type is not supported.
							ToastUtils.showToast("不支持此类二维码", 1000);
						}
					} else if (bundle.getInt("result_type") == 2) {
						Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
					}
				}
			}
			// Checked apart from the scanner branch: a successful group pick under request code
			// 1001 creates a new discussion from the app's "chooseuser" data.
			if (resultCode == RESULT_OK) {
				if (requestCode == 1001) {
					SessionDataCore.getInstance().createNewDisc(app.getData("chooseuser").toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a full-screen confirmation that outside touches cannot dismiss. Back and cancel close
	 * it without a request. Confirm posts type "confirm" and closes the dialog whether the post
	 * succeeds or fails.
	 */
	public void scanLoginLogin(String coduid, String source) {
		scanLoginDialog = new Dialog(this, R.style.MyDialogStyleBottom);
		scanLoginDialog.getWindow().setContentView(R.layout.scan_login);
		scanLoginDialog.setCanceledOnTouchOutside(false);
		scanLoginDialog.setTitle(null);
		scanLoginDialog.show();
		Window dialogWindow = scanLoginDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager m = this.getWindowManager();
		m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(p);
		scanLoginDialog.findViewById(R.id.scan_login_back).setOnClickListener(v -> {
			if (scanLoginDialog != null)
				scanLoginDialog.dismiss();
		});
		scanLoginDialog.findViewById(R.id.btn_dismiss_login).setOnClickListener(v -> {
			if (scanLoginDialog != null)
				scanLoginDialog.dismiss();
		});
		scanLoginDialog.findViewById(R.id.btn_scan_login).setOnClickListener(v -> {
			try {
				String url = getString("network_ip") + "/general/login_code_scan.php";
				HashMap<String, String> param = new HashMap<>();
				param.put("codeuid", coduid);
				param.put("source", source);
				param.put("type", "confirm");
				param.put("uid", String.valueOf(BaseApplication.CURRECT_UID));
				param.put("username", DBManager.getInstance().getUserById(BaseApplication.CURRECT_UID).getUser_name());
				((PostFormBuilder) OkHttpUtils.post().url(url))
						.params(param)
						.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (scanLoginDialog != null)
							scanLoginDialog.dismiss();
					}

					@Override
					public void onResponse(String response, int id) {
						if (scanLoginDialog != null)
							scanLoginDialog.dismiss();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		});

	}

	/**
	 * Keeps the avatar cache signature stable until it is older than "avatar_cache_time" seconds,
	 * with 86400 when that value is empty. For example, stored 1000000 and now 1090000 give 90000
	 * > 86400, so the signature becomes the current time; at 1050000 the stored value stays.
	 */
	private void checkHeaderCach() {
		try {
			String header_cache = getString("header_cache_time");
			if (TextUtils.isEmpty(header_cache)) {
				header_cache = "" + System.currentTimeMillis() / 1000;
				stringSignature = new StringSignature(header_cache);
				saveConfig("header_cache_time", header_cache);
				cacheTime = header_cache;
			} else {
				long temp1 = Long.parseLong(header_cache);
				long temp2 = System.currentTimeMillis() / 1000;
				String timeCache = app.getData("avatar_cache_time").toString();
				if (TextUtils.isEmpty(timeCache)) {
					timeCache = "86400";
				}
				if ((temp2 - temp1) > Integer.valueOf(timeCache)) {
					header_cache = "" + temp2;
				}
				saveConfig("header_cache_time", header_cache);
				stringSignature = new StringSignature(header_cache);
				cacheTime = header_cache;
			}
		} catch (Exception e) {
			// Fallback for any failure, such as a non-numeric stored value. It uses milliseconds
			// rather than seconds and is not saved.
			stringSignature = new StringSignature("" + System.currentTimeMillis());
			cacheTime = "" + System.currentTimeMillis();
			e.printStackTrace();
			CrashReport.postCatchedException(e, Thread.currentThread());
		}
	}

	/**
	 * Registered in onResume for the "com.td.ispirit2017.imlogin" broadcast. Each broadcast sends
	 * this client's public key to the server as the first handshake step and resets
	 * SyncStatusCore.
	 */
	public static class IMLoginReceiver extends BroadcastReceiver {
		private String loginName;

		public IMLoginReceiver(String loginName) {
			super();
			this.loginName = loginName;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "longlink success,send client pubkey to server");
			IMCryptKeyEntity entity = new IMCryptKeyEntity();
			entity.setUserName(loginName);
			//获取加密
			entity.setCryptKey(CryptUtil.getInstance().getPubkey());
			CryptKeyTask task = new CryptKeyTask(entity);
			MarsServiceProxy.send(task);
			SyncStatusCore.getInstance().reset();
		}
	}

	/**
	 * Last handshake step, called from imLoginMsg once encryBytes holds the computed key. Name and
	 * password come from application data, and the callbacks only log: errType -1 as a server
	 * error, -2 as a disabled user, any other value as a general login error.
	 */
	public void loginIm() {
		Log.i(TAG, "get server pubkey get client private key");
		BaseApplication app = (BaseApplication) BaseApplication.getContext();
		IMLoginEntity loginEntity = new IMLoginEntity();
		loginEntity.setUserName(app.getData("loginusername").toString());
		loginEntity.setUserPwd(app.getData("loginpwd").toString());
		LoginTask task = new LoginTask(loginEntity) {
			@Override
			public void onSuccess() {
				Log.i(MainActivity.TAG, "loginTask callback onSuccess ,login success,login server->%s,login user->%s", MainActivity.this.getString("network_ip"), app.getData("loginusername").toString());
			}

			@Override
			public void onError(int errType) {
				if (errType == -1) {
					Log.i(MainActivity.TAG, "loginTask,login server error,errType->%d,login server->%s,login user->%s", errType, MainActivity.this.getString("network_ip"), app.getData("loginusername").toString());
				} else if (errType == -2) {
					Log.i(MainActivity.TAG, "loginTask,login user disable,errType->%d,login server->%s,login user->%s", errType, MainActivity.this.getString("network_ip"), app.getData("loginusername").toString());
				} else {
					Log.i(MainActivity.TAG, "loginTask,login error,errType->%d,login server->%s,login user->%s", errType, MainActivity.this.getString("network_ip"), app.getData("loginusername").toString());
				}
			}
		};
		MarsServiceProxy.send(task);
	}

	@Override
	protected void onPause() {
		// Marks the IM link as in the background before the activity pauses; onResume sets it
		// back.
		if (MarsServiceProxy.inst != null) {
			MarsServiceProxy.inst.setForeground(false);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The null check keeps repeated resumes from registering a second receiver.
			if (loginReceiver == null) {
				IntentFilter intentFilter = new IntentFilter("com.td.ispirit2017.imlogin");
				loginReceiver = new IMLoginReceiver(app.getData("username").toString());
				registerReceiver(loginReceiver, intentFilter);
			}
			if (MarsServiceProxy.inst != null) {
				MarsServiceProxy.inst.setForeground(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour with the exit confirmation dialog.
		DialogHelper.showExitDialog(this);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MainEvent event) {
		// "成功" means success: the server update time is saved as the local marker. On any other
		// message the marker becomes "0", which forces a new pull at the next start, and the user
		// is sent back to login.
		if ("成功".equals(event.getMessage())) {
			saveConfig("userupdatetime1_" + BaseApplication.CURRECT_UID + "_"
					+ SystemConfigPrefs.getString(this, "network_ip"), updateTime);
		} else {
			saveConfig("userupdatetime1_" + BaseApplication.CURRECT_UID + "_"
					+ SystemConfigPrefs.getString(this, "network_ip"), "0");
			ToastUtils.showToast(event.getMessage(), 2000);
			SystemUtils.startActivity(MainActivity.this, LoginActivity.class);
			finish();
		}
	}

	/**
	 * No thread mode is given, so EventBus calls this on the posting thread. On RECV_CRYPT_MESSAGE
	 * it computes encryBytes from the server key and then sends the login task.
	 */
	@Subscribe
	public void imLoginMsg(LoginEvent event) {
		switch (event.getEvent()){
			case RECV_CRYPT_MESSAGE:
				encryBytes = CryptUtil.getInstance().ComputeKey(event.getEntity().getCryptKey());
				//此处请求长链接登录
				loginIm();
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshView(SessionEvent event) {
		// Adds up unread counts over all sessions. Above 99 the badge shows the R.string.bignumber
		// text (for example 40 + 70 = 110), and at 0 it hides. The total is stored under "numss".
		if (event.getType() == SessionEvent.Type.REFRESH_SESSION_LIST) {
			int number = 0;
			for (int i = 0; i < SessionDataCore.getInstance().getDatas().size(); i++) {
				number += ((IMMessageSyncEntity) SessionDataCore.getInstance().getDatas().get(i)).getUnReadCount();
			}
			if (number > 0) {
				bvUnreadView.setVisibility(View.VISIBLE);
				if (number > 99) {
					bvUnreadView.setText(R.string.bignumber);
				} else {
					bvUnreadView.setText(number + "");
				}
			} else {
				bvUnreadView.setVisibility(View.GONE);
			}
			saveConfig("numss", number);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainEvent(PwdEvent event) {
		// Parses the message as JSON and closes this screen when "status" is 1.
		JSONObject object = JSON.parseObject(event.getMessge());
		if (object.getIntValue("status") == 1) {
			finish();
		}
	}
}
