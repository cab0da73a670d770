/*
 * Keeps one app-wide progress dialog. showProgress first dismisses any previous dialog, then
 * creates a new one. dismissProgress closes the dialog and drops the reference.
 */
package com.td.ispirit2017.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度框
 */

public class ProgressDialogHelper {
	private final static ProgressDialogHelper instance = new ProgressDialogHelper();
	private ProgressDialog progressDialog = null;

	static public ProgressDialogHelper getInstance() {
		return instance;
	}

	private ProgressDialogHelper() {

	}

	public void showProgress(Context context, String msg, boolean cancelable) {
		try {
			dismissProgress();
			progressDialog = new ProgressDialog(context);
			if (msg != null) {
				progressDialog.setMessage(msg);
			}
			progressDialog.setCancelable(cancelable);
			// context must be an Activity: any other Context throws ClassCastException, which the
			// catch below swallows. The dialog is not shown while the Activity is finishing.
			Activity activity = ((Activity) context);
			if (activity != null && !activity.isFinishing()) {
				progressDialog.show();
			}

		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
