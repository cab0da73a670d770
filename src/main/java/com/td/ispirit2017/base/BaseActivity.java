/*
 * Base for app screens: onCreate inflates the subclass layout, binds views, configures an optional
 * toolbar and then hands over to initView, finishing the screen if any step throws. Each resume
 * clears pending JPush notifications. Subclasses also get helpers for reading and writing the
 * shared system_config preferences, an error toast that works from any thread, and a
 * JavaScript-callable image preview.
 */
package com.td.ispirit2017.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;
import com.td.ispirit2017.util.DialogUtils;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.NoSuchElementException;

/**
 * Base screen. It inflates getRootViewId, binds views, sets up the toolbar and then calls
 * initView. Any failure during setup is logged and the screen is then closed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Layout inflated first in onCreate; ButterKnife binding and the toolbar lookup both search
     * this layout.
     */
    @LayoutRes
    protected abstract int getRootViewId();

    public static final String EXTRA_TITLE = "actionbar_title";

    /**
     * Set in onCreate by casting getApplication, so the application must be a BaseApplication or
     * the screen finishes at once.
     */
    protected BaseApplication app;
    // Use Toolbar
    private Toolbar mActionBarToolbar;
    private SharedPreferences shared;

    /**
     * Loads the preferences once from the application context and caches them; any failure
     * surfaces as a plain Exception, which the helpers below catch and turn into defaults.
     */
    private SharedPreferences getShared() throws Exception {
        try {
            if (shared == null) {
                shared = BaseApplication.getContext().getSharedPreferences("system_config", Context.MODE_PRIVATE);
            }
            return shared;
        } catch (Exception e) {
            throw new Exception();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // setContentView must come before ButterKnife.bind and initActionBar because both look
            // up views in the inflated layout; initView runs last so subclasses see bound views
            // and a ready toolbar.
            setContentView(getRootViewId());
            app = (BaseApplication) getApplication();
            ButterKnife.bind(this);
            initActionBar();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    protected abstract void initView();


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

    /**
     * 提示没有更多数据
     */
    protected void noMoreData() {
        ToastUtils.showToast("没有更多数据", Toast.LENGTH_SHORT);
    }

    /**
     * 设置TOOLBAR_ACTION MENU 返回事件
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    /**
     * 获取TOOLBAR_ACTION MENU
     *
     * @return
     */
    protected Toolbar getActionBarToolbar() {
        // A layout without toolbar_actionbar leaves the field null, so the lookup is repeated on
        // every later call.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    private void initActionBar() {
        try {
            // Screens without a toolbar skip all setup; a missing support action bar throws
            // NullPointerException, which is caught and leaves the toolbar only partly configured.
            if (getActionBarToolbar() == null) {
                return;
            }
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mActionBarToolbar.setNavigationIcon(R.drawable.back);
            mActionBarToolbar.setNavigationOnClickListener(v -> finish());
            // A caller sets the title by putting EXTRA_TITLE in the starting Intent; a missing or
            // empty extra keeps the default title.
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            if (mActionBarToolbar != null && !TextUtils.isEmpty(title) && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } finally {
            Log.i("anc", "dfafad");
        }
    }

    protected void saveConfig(String key, String value) {
        try {
            SharedPreferences.Editor editor = getShared().edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void saveConfig(String key, Integer value) {
        try {
            SharedPreferences.Editor editor = getShared().edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the key is absent but 0 when the preferences cannot be opened, so callers
     * cannot tell an unset key from a stored -1.
     */
    protected Integer getInt(String key) {
        Integer data_int;
        try {
            data_int = getShared().getInt(key, -1);
        } catch (Exception e) {
            e.printStackTrace();
            data_int = 0;
        }
        return data_int;
    }


    protected String getString(String key) {
        String data_str;
        try {
            data_str = getShared().getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            data_str = "";
        }
        return data_str;
    }


    /**
     * Closes the shared progress dialog, then shows the toast on the main thread, posting through
     * runOnUiThread when called from a worker thread.
     */
    public void showErrorDialog(final String msg) {
        DialogUtils.getInstance().dismissDialog();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtils.showToast(msg, 1000);
        } else {
            runOnUiThread(() -> ToastUtils.showToast(msg, 1000));
        }
    }

    @JavascriptInterface
    public void ShowPic(String picurl, String filename) {
        Intent in = new Intent(this, PreViewImageActivity.class);
        in.putExtra("urls", new String[]{picurl});
        in.putExtra("position", 0);
        startActivity(in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("BaseActivity", "OnDestroy");
    }
}
