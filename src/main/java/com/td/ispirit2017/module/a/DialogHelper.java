/*
 * Shows the app's AlertDialogs: a device-ID prompt, a logout confirmation, a cache-clearing
 * confirmation and a generic confirm dialog that cannot be cancelled. Each public method builds a
 * dialog and routes its buttons to private handlers. requestDeviceIdPermission is the only method
 * that fills the instance fields context, deviceReporter and deviceId. onDeviceIdConfirm and
 * saveNtkoState read them later, so saveNtkoState does nothing until that method has run. The
 * static methods share no state. A failure while building a dialog is printed and ignored, except
 * in showExitDialog, which then ends the process.
 */
package com.td.ispirit2017.module.a;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.ChatDataCore;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.module.ChatSyncManager;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.old.presenter.PermissionHandler;
import com.td.ispirit2017.util.CacheCleaner;
import com.td.ispirit2017.util.FileUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;

/**
 * 对话框帮助类
 */

public class DialogHelper {
	/**
	 * Set only by requestDeviceIdPermission; saveNtkoState skips all of its work while this is
	 * null.
	 */
	private Context context;
	private PermissionHandler deviceReporter;
	private String deviceId;

	/**
	 * 申请权限
	 */
	public void requestDeviceIdPermission(final Context context) {

		try {
			this.context = context;
			deviceReporter = new PermissionHandler(this, context);
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Without READ_PHONE_STATE the method returns before reading the device ID and shows
			// no dialog, though context and deviceReporter have already been assigned by then.
			if (ActivityCompat.checkSelfPermission(context,
					Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				// 没有Phone State的权限，直接返回

				return;
			}

			// Kept in a field because the confirm handler runs later, on the button click, and
			// passes this value to deviceReporter.
			this.deviceId = tm.getDeviceId();

			String msg = context.getString(R.string.apply_permission);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(msg);
			builder.setPositiveButton(R.string.confirm, (di, i) -> onDeviceIdConfirm(di, i));
			builder.setNegativeButton(R.string.cancel, (di, i) -> onDismissClick(di, i));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reached only from the positive button of the dialog above, which is shown only after
	 * deviceReporter and deviceId have been assigned.
	 */
	private void onDeviceIdConfirm(DialogInterface dialog, int which) {
		dialog.dismiss();
		deviceReporter.applyPermission(deviceId);
	}

	private static void onDismissClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * 退出登录提示框
	 */
	public static void showExitDialog(final Context context) {
		try {
			String msg = context.getString(R.string.exitnote);
			String title = context.getString(R.string.prompt);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(msg);
			builder.setTitle(title);
			builder.setPositiveButton(R.string.confirm, (di, i) -> onExitConfirm(context, di, i));
			builder.setNegativeButton(R.string.cancel, (di, i) -> onCancelExit(di, i));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
			// If the logout dialog cannot be built, the whole process exits with status 0 instead
			// of only logging the error.
			System.exit(0);
		}
	}

	private static void onExitConfirm(Context context, DialogInterface dialog, int which) {

		// The attachments directory is deleted only when retainDownloadFile equals "0".
		if ("0".equals(BaseApplication.retainDownloadFile)) {
			FileUtils.deleteDir(AppDirectories.attachmentsDir);
		}

		// Login state and chat state are cleared before the activity finishes, so nothing later
		// sees a half-logged-out session.
		BaseApplication.loggedIn = false;

		ChatDataCore.getInstance().reset();

		SessionManager.getInstance().clearSessions();
		ChatSyncManager.getInstance().resetInstance();
		// Glide requires clearDiskCache to run off the main thread, so it gets its own thread and
		// is not awaited; the activity may finish while it still runs.
		new Thread(() -> clearImageCache(context)).start();

		// The context given to showExitDialog must be an Activity, or the cast on the next line
		// throws ClassCastException.
		dialog.dismiss();
		((Activity) context).finish();
	}

	private static void clearImageCache(Context context) {
		Glide.get(context).clearDiskCache();
	}

	private static void onCancelExit(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * 清除缓存提示框
	 */
	public static void showClearCacheDialog(final Context context) {
		try {
			String title = context.getString(R.string.td_oa);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("确定要删除所有缓存吗？");
			builder.setTitle(title);
			builder.setPositiveButton("确定", (di, i) -> onClearCacheConfirm(context, di, i));
			builder.setNegativeButton("取消", (di, i) -> onCancelClick(di, i));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void onClearCacheConfirm(Context context, DialogInterface dialog, int which) {
		CacheCleaner.clearCacheDir(context);
		dialog.dismiss();
	}

	private static void onCancelClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Shows msg as a toast, then stores ntko_state as 1 when status is exactly "ok" and as 0 for
	 * any other value, including null.
	 */
	public void saveNtkoState(String msg, String status) {
		if (context != null) {
			ToastUtils.showShortToast(msg);
			if ("ok".equals(status)) {
				SystemConfigPrefs.storeInt(context, "ntko_state", 1);
			} else {
				SystemConfigPrefs.storeInt(context, "ntko_state", 0);
			}
		}
	}

	public void showConfirmDialog(Context context, String message, String title, DialogInterface.OnClickListener yesListener,
			DialogInterface.OnClickListener noListener) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message);
			builder.setTitle(title);
			builder.setPositiveButton("确定", yesListener);
			builder.setNegativeButton("取消", noListener);

			AlertDialog dialog = builder.create();
			// With cancelable off, back presses and outside taps do not close the dialog; only the
			// two buttons do.
			dialog.setCancelable(false);
			dialog.setOnKeyListener((dialog1, keyCode, event) -> isSearchKey(dialog1, keyCode, event));// 搜索按钮不响应
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning true consumes the search key so the dialog ignores it; every other key goes on to
	 * default handling.
	 */
	private static boolean isSearchKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
