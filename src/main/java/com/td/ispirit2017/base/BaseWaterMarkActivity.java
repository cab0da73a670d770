/*
 * Base activity that lays a full-screen watermark overlay over the subclass layout. onCreate sets
 * the layout, binds views, sets up the toolbar with a title that falls back to the app_title
 * setting, calls initViews and keeps the content frame; each onStart then checks the watermark
 * flags and adds the overlay at most once, and onDestroy unbinds views and detaches it. It also
 * clears push notifications on resume and offers toast and setting helpers.
 */
package com.td.ispirit2017.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ToastUtils;

import java.util.NoSuchElementException;

/**
 * 提供一些常用方法的基类
 */
public abstract class BaseWaterMarkActivity extends AppCompatActivity {

	public TextView titleView;
	private Toolbar toolbar;
	private Unbinder unbinder;
	private SharedPreferences preferences;
	protected abstract void initViews();
	@LayoutRes
	protected abstract int getLayoutId();
	protected BaseApplication application;
	private View watermarkView;
	/**
	 * Guards addWatermark so repeated onStart calls add only a single overlay.
	 */
	private boolean watermarkAdded;
	int watermarkMargin;
	/**
	 * The android.R.id.content frame, kept so onDestroy can remove the overlay from it.
	 */
	ViewGroup contentView;
	private SharedPreferences getAppPreferences() throws Exception {
		try {
			if (preferences == null){
				preferences = BaseApplication.getAppContext().getSharedPreferences("system_config", Context.MODE_PRIVATE);
			}
		} catch (Exception e) {
			throw new Exception();
		}
		return preferences;
	}
	@Override
	protected void onStart(){
		super.onStart();

		// onStart follows onCreate and runs again after each return to the foreground, so the
		// overlay lands above the finished layout.
		applyWatermark();
	}
	protected void applyWatermark() {
		// An overlay is added only when hasNoNewWatermark is false and modules are enabled.
		if(!StringUtils.hasNoNewWatermark(this)) {
            if (StringUtils.isModulesEnabled(this)) {
                addWatermark();
            }
        }
	}
	private void addWatermark() {
		// While the shared drawable is null nothing is added and the flag stays false, so a later
		// onStart tries again.
		if(!watermarkAdded && BaseApplication.backgroundDrawable != null) {
            watermarkView = new View(this);
            watermarkView.setBackground(BaseApplication.backgroundDrawable);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // addContentView places the view after the layout in the content frame, so it draws
            // over the whole content area.
            addContentView(watermarkView, params);
            watermarkAdded = true;
        }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Computed before the layout is set, so it is ready by the time onStart runs.
		watermarkMargin  = ScreenUtils.dp2px(this, 50.0f);
		try {
			setContentView(getLayoutId());
			application = (BaseApplication) getApplication();
			this.unbinder = ButterKnife.bind(this);
			initToolbar();
			initViews();
			// Taken after setContentView; if an earlier step throws it stays null and onDestroy
			// skips removing the overlay.
			contentView = (ViewGroup) findViewById(android.R.id.content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		try {
			super.onResume();
			JPushInterface.clearAllNotifications(this);
			JPushInterface.clearLocalNotifications(this);
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		if (resources != null && resources.getConfiguration().fontScale != 1) {
			//非默认值
			Configuration configuration = resources.getConfiguration();
			configuration.fontScale = 1;
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}

	protected void showNoMoreData() {
		ToastUtils.showToast("没有更多数据",Toast.LENGTH_SHORT);
	}

	/**
	 * 返回到上一页面
	 */
	public void back(View view) {

		finish();
	}

	protected Toolbar getToolbar(){
		if(toolbar == null){
			toolbar = (Toolbar) findViewById(R.id.tnt_toolbar);
			if(toolbar != null){
				setSupportActionBar(toolbar);
			}
		}
		return toolbar;
	}
	private void initToolbar(){
		try {
			Toolbar toolbar = getToolbar();
			if(toolbar == null){
				return;
			}
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			this.toolbar.setNavigationIcon(R.drawable.back);
			this.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
			// 设置标题栏显示指定文字
			String actionBarTitle = getIntent().getStringExtra("actionbar_title");
			// An empty or missing actionbar_title extra falls back to the app_title system
			// setting.
			if (TextUtils.isEmpty(actionBarTitle)) {
				actionBarTitle = SystemConfigPrefs.getString(this, "app_title");
			}
			titleView = (TextView) findViewById(R.id.title_content);
			if(null != this.toolbar && !TextUtils.isEmpty(actionBarTitle) && null != getSupportActionBar()){
				getSupportActionBar().setTitle(null);
				titleView.setText(actionBarTitle);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private void onNavigationClick(View view) {
		finish();
	}
	/**
	 * Returns an empty string for a missing key or for preferences that cannot be opened.
	 */
	protected String getSetting(String key) {
		try {
			return getAppPreferences().getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public void showToast(final String msg) {
		// Any open progress dialog is dismissed first; the toast is shown directly on the main
		// thread or posted to it from any other thread.
		ProgressDialogHelper.getInstance().dismissProgress();
		if (Looper.getMainLooper() == Looper.myLooper()){
			ToastUtils.showToast(msg, 1000);
		} else {
			runOnUiThread(() -> showToastSafely(msg));
		}
	}

	@JavascriptInterface
    public void ShowPic(String url,String content){
		Intent intent = new Intent(this,PreViewImageActivity.class);
		intent.putExtra("urls",new String[]{url});
		intent.putExtra("position",0);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		// Detaches the overlay only if it was created and the content frame was found.
		if(watermarkView != null && contentView != null) contentView.removeView(watermarkView);
	}
	private static void showToastSafely(String msg) {
		ToastUtils.showToast(msg, 1000);
	}
}
