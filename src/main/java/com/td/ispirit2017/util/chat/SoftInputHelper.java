/*
 * Shows, hides and measures the soft keyboard. Instance methods use the context from the latest
 * getInstance call, so callers should fetch the instance with their current context right before
 * use; hideKeyboardInWindow also needs that context to be an Activity. Static methods take the
 * Activity or context directly. getSoftInputHeight saves each positive measured height in
 * SystemConfigPrefs under "soft_input_height".
 */
package com.td.ispirit2017.util.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.td.ispirit2017.util.SystemConfigPrefs;

public class SoftInputHelper {
    private static SoftInputHelper instance;
    private Context context;

    /**
     * The singleton keeps the context passed to the most recent getInstance call.
     */
    private SoftInputHelper(Context context) {
        this.context = context;
    }

    public static SoftInputHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SoftInputHelper.class) {
                if (instance == null) {
                    instance = new SoftInputHelper(context);
                }
            }
        }
        // The context is overwritten on every call, including the first, so the last caller's
        // context wins.
        instance.context = context;
        return instance;
    }

    /**
     * 显示软件盘
     */
    public void showKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The show request is followed by one toggle now and a second toggle 200 ms later, queued
        // on the edit box.
        manager.showSoftInput(editText, InputMethodManager.HIDE_NOT_ALWAYS);
        manager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
        editText.postDelayed(() -> toggleKeyboard(manager), 200);
    }

    private static void toggleKeyboard(InputMethodManager manager) {
        manager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏软件盘
     */
    public void hideKeyboard(EditText editText){
        if(editText==null)
            return;
        try{
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags of 0 hide the keyboard even when the user opened it explicitly.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取软件盘的高度
     * */
    public static int getSoftInputHeight(Activity activity) {
        Rect r = new Rect();
        // The visible frame excludes the area covered by the keyboard, so a root height of 2000
        // with a visible bottom of 1200 gives 800.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        // From API 20 the difference also includes the navigation bar; continuing the example, 800
        // - 120 = 680.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // When SDK Level >= 20, the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getNavigationBarHeight(activity);
        }

        // Only positive heights are stored, so measuring with the keyboard closed keeps the last
        // saved value.
        if (softInputHeight > 0) {
            SystemConfigPrefs.putInt(activity, "soft_input_height", softInputHeight);
        }
        return softInputHeight;
    }

    /**
     * getRealMetrics needs API 17; the only caller runs it on API 20 or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // The navigation bar is taken as real minus usable height, so 2160 - 2040 = 120; with no
        // bar the two are equal and 0 is returned.
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    /**
     * 隐藏当前的软件盘
     */
    public void hideKeyboardInWindow(){
        // The cast throws if the stored context is not an Activity; peekDecorView returns null
        // before the window has a decor view, and then nothing is hidden.
        View view = ((Activity)context).getWindow().peekDecorView();
        if (view!=null){
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /**
     * 隐藏当前焦点视图的软键盘
     */
    public static void hideActivityKeyboard(Activity activity) {
        //获得当前获取焦点的视图
        View view = activity.getCurrentFocus();
        //如果视图不为空
        if (view != null) {
            //获取输入法管理对象
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            //从focuse所在的窗口中移除
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 输入法处于活动状态时隐藏软键盘
     */
    public static void hideKeyboardIfActive(Context context){
        // Casting null yields null, so a null context is skipped, but a non-Activity context
        // throws ClassCastException.
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides only when the input method is active and some view has focus, whose window
            // token is used.
            if (imm.isActive()&&activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        0);

            }

        }
    }

    //为当前焦点视图显示软键盘
    public static void showActivityKeyboard(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The currently focused view is passed as is, even when no view has focus.
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
