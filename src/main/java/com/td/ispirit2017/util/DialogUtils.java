/*
 * Holds one shared ProgressDialog behind a single instance that is created eagerly, so any caller
 * can show it and later dismiss it. Each show dismisses the previous dialog first, so only one is
 * kept at a time. Exceptions are printed instead of thrown.
 */
package com.td.ispirit2017.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 功能: 弹出进度框加载
 *
 */
public class DialogUtils {

	private static final DialogUtils instance = new DialogUtils();

	private ProgressDialog mDialog = null;

	private DialogUtils() {
	}

	public static DialogUtils getInstance() {
		return instance;
	}

	/**
	 * 显示一个进度条
	 *
	 * @param isCancel
	 *            控制菊花是否能够被手动取消
	 */
	public void showProgressDialog(Context context, String text,
			boolean isCancel) {

		try {
			dismissDialog();
			mDialog = new ProgressDialog(context);
			if (text != null) {
				mDialog.setMessage(text);
			}
			mDialog.setCancelable(isCancel);
			// The context must be an Activity. Any other type throws ClassCastException, which is
			// caught, and the dialog is never shown. A finishing activity also skips show.
			Activity currentActivity = (Activity) context;
			if (currentActivity != null && !currentActivity.isFinishing()) {
				mDialog.show();
			}
		} catch (RuntimeException rEx) {
			rEx.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void dismissDialog() {
		try {

			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// The reference is cleared even when the dialog was not showing, so the next show
			// always starts fresh.
			mDialog = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
