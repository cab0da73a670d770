/*
 * Base for screens built as support fragments. onCreateView inflates the layout from getLayoutId
 * and binds ButterKnife views. onActivityCreated then fills context, activity and app before
 * calling initData, so subclasses find both the views and the host references ready there. Helper
 * methods read and write the private "system_config" preferences, and showError turns the failure
 * texts sent through ResultCallback into a toast or a dialog. onDetach clears a private field of
 * the support Fragment by reflection.
 */
package com.td.ispirit2017.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ToastUtils;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {

    private SharedPreferences prefs;
    private boolean enabled = true;
    protected static String TAG = "b";
    protected Context context;
    protected Activity activity;
    protected BaseApplication app;

    /**
     * Opened lazily on first use from the application context, so it does not depend on the
     * fragment being attached.
     */
    private SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences("system_config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not retained, so it is rebuilt along with its host activity on a
        // configuration change.
        setRetainInstance(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (savedInstanceState != null) {
                // Dropping this key before initData means the bundle no longer carries the support
                // library's saved fragment state under that name.
                savedInstanceState.remove("android:support:fragments");
            }
            this.context = getContext();
            // The host must be a FragmentActivity. A ClassCastException here, or any exception
            // from initData, is only printed, which leaves initData unrun or partly run.
            this.activity = (FragmentActivity) context;
            this.app = (BaseApplication) activity.getApplication();
            initData(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected abstract void initData(Bundle savedInstanceState);

    public void saveInt(String key, Integer value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        // apply writes asynchronously: a read right after sees the new value in memory, but the
        // disk write may lag.
        editor.apply();
    }

    protected String getPref(String key) {
        // A missing key comes back as an empty string, never null.
        return getPreferences().getString(key, "");
    }

    public void showError(String msg) {
        try {
            ProgressDialogHelper.getInstance().dismissProgress();
            // Only these three texts give visible feedback; any other message just dismisses the
            // progress dialog. The offline text is the one NetCallback reports when the device has
            // no network.
            if ("获取数据失败".equals(msg) || "解析数据失败".equals(msg)) {
                ToastUtils.showToast(msg, 1000);
            } else if ("网络断开连接，请联网后重试".equals(msg)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("无网络连接,请检查网络设置");
                builder.setTitle(null);
                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Resets the support Fragment's private child-manager field after detaching. If the
            // library lacks that field name or blocks access, the reflective error is rethrown
            // unchecked from onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
