/*
 * Base activity with the same setup order and watermark overlay as the other watermark base, but
 * with broader rules for showing the overlay and a top and bottom inset on MainActivity. It also
 * exposes the overlay view, writes string and int settings into the system_config preferences,
 * leaves push notifications alone on resume, and calls ReleaseHelper.release whenever an instance
 * is destroyed.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.td.ispirit2017.R;
import com.td.ispirit2017.helper.ReleaseHelper;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.NoSuchElementException;

/**
 * 提供一些常用方法的基类
 */
public abstract class BaseWaterMarkWeixunActivity extends AppCompatActivity {

	public TextView titleView;
	private Toolbar toolbar;
	private Unbinder unbinder;
	private SharedPreferences preferences;
	protected abstract void initViews();
	@LayoutRes
	protected abstract int getLayoutId();
	protected BaseApplication application;

	/**
	 * Returns null until addWatermark has created the overlay.
	 */
	public View getWatermarkView() {
		return watermarkView;
	}
	private View watermarkView;
	private boolean watermarkAdded;
	int watermarkMargin;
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

		applyWatermark();
	}
	protected void applyWatermark() {
		// With hasNoNewWatermark false the overlay needs modules or SMS enabled; with it true, the
		// overlay is added unless hasNoWatermark is true.
		if(!StringUtils.hasNoNewWatermark(this)) {
			if (StringUtils.isModulesEnabled(this) || StringUtils.isSmsEnabled(this)) {
				addWatermark();
			}
		} else if(!StringUtils.hasNoWatermark(this)) {
			addWatermark();
		}
	}
	private void addWatermark() {
		// Adds at most one overlay per activity and only while the shared drawable is set;
		// otherwise a later onStart retries.
		if(!watermarkAdded && BaseApplication.backgroundDrawable != null) {
            watermarkView = new View(this);
            watermarkView.setBackground(BaseApplication.backgroundDrawable);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// On MainActivity the overlay leaves a watermarkMargin band uncovered at the top and
			// bottom; other activities get a full-screen overlay.
			if(this instanceof MainActivity) {
				params.setMargins(0, watermarkMargin, 0, watermarkMargin);
			}
            params.gravity = Gravity.CENTER;
            addContentView(watermarkView, params);
            watermarkAdded = true;
        }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Computed before the layout so it is ready when onStart first adds the overlay.
		watermarkMargin  = ScreenUtils.dp2px(this, 50.0f);
		try {
			setContentView(getLayoutId());
			application = (BaseApplication) getApplication();
			this.unbinder = ButterKnife.bind(this);
			initToolbar();
			initViews();
			// Captured last; if an earlier step throws, onDestroy finds it null and skips removing
			// the overlay.
			contentView = (ViewGroup)findViewById(android.R.id.content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		try {
			super.onResume();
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
			// With no actionbar_title extra, the app_title system setting supplies the title.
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
	 * Writes with apply, so the value is visible in memory at once and saved to disk in the
	 * background; a failure to open the preferences is only printed.
	 */
	protected void saveString(String key , String value) {
		try {
			SharedPreferences.Editor editor = getAppPreferences().edit();
			editor.putString(key,value);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void saveInt(String key , Integer value) {
		try {
			SharedPreferences.Editor editor = getAppPreferences().edit();
			// A null value throws while unboxing here, which the catch below prints instead of
			// saving anything.
			editor.putInt(key,value);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		// Called on every destroy of any subclass instance, after the views are unbound.
		ReleaseHelper.release();
	}
}
