package com.td.ispirit2017.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.td.ispirit2017.util.ToastUtils;

/**
 * Base of the MVP screens (login, network address): the subclass sets its layout and creates its
 * presenter in onCreate; setContentView binds the ButterKnife views and then runs initStatusBar,
 * onDestroy unbinds them.
 */
public abstract class BaseActivity1<P> extends AppCompatActivity {

    protected P presenter;
    private Unbinder unbinder;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        initStatusBar();
    }

    /**
     * Status bar hook, run once the content is set; the default leaves the theme's bar.
     */
    public void initStatusBar() {
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void showToast(String message) {
        ToastUtils.showToast(message, 1000);
    }

    protected void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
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
