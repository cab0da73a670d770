/*
 * Base for activities that set up their screen in a fixed order: onCreate sets the layout from
 * getLayoutId, binds views with ButterKnife, installs the toolbar and then calls the subclass's
 * initViews, printing any exception rather than rethrowing it. getResources pins the font scale to
 * 1, onResume clears push notifications, getSetting reads the lazily opened system_config
 * preferences, and onDestroy releases the view bindings.
 */
package com.td.ispirit2017.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;

/**
 * 提供一些常用方法的基类
 */
public abstract class BaseActivity2 extends AppCompatActivity {

	public TextView titleView;
	private Toolbar toolbar;
	private Unbinder unbinder;
	private SharedPreferences preferences;
	@LayoutRes
	protected abstract int getLayoutId();
	protected abstract void initViews();
	protected BaseApplication application;
	/**
	 * Opens the system_config preferences from the application context once and caches them; any
	 * failure becomes a plain Exception that getSetting catches.
	 */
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

	}
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		// A user font scale such as 1.3 is reset to 1 and written back into the configuration, so
		// text sizes ignore the system setting each time resources are fetched.
		if (resources != null && resources.getConfiguration().fontScale != 1) {
			//非默认值
			Configuration configuration = resources.getConfiguration();
			configuration.fontScale = 1;
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The layout must exist before binding and before the toolbar lookup, and initViews
			// runs last so subclasses see bound views; a failure at any step leaves the later
			// steps undone.
			setContentView(getLayoutId());
			application = (BaseApplication) getApplication();
			unbinder = ButterKnife.bind(this);
			initToolbar();
			initViews();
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 返回到上一页面
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * Looks up R.id.tnt_toolbar once and makes it the support action bar; it returns null when the
	 * layout has no toolbar, so later calls look again.
	 */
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
			// getSupportActionBar is non-null here because getToolbar has just installed the
			// toolbar.
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			toolbar.setNavigationIcon(R.drawable.back);
			toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
			// 设置标题栏显示指定文字
			String actionBarTitle = getIntent().getStringExtra("actionbar_title");
			titleView = (TextView) findViewById(R.id.title_content);
			// Only a non-empty actionbar_title extra changes the title: the built-in title is
			// cleared and the text goes into the title_content view instead.
			if(null != toolbar && !TextUtils.isEmpty(actionBarTitle) && null != getSupportActionBar()){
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
	 * Returns an empty string both for a missing key and when the preferences cannot be opened.
	 */
	protected String getSetting(String key) {
		try {
			return getAppPreferences().getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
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
	}
}
