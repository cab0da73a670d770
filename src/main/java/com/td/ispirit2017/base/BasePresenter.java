/*
 * Adapts GetDataCallback for presenters: successes go straight to success1, errors first dismiss
 * the shared progress dialog and then go to error, and a relogin signal only dismisses the dialog.
 */
package com.td.ispirit2017.base;

import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.util.DialogUtils;

public abstract class BasePresenter implements GetDataCallback {
    protected String action = "";

    @Override
    public void onSuccess(String json) {
        success1(json);
    }

    @Override
    public void onError(String errorMessage) {
        DialogUtils.getInstance().dismissDialog();
        error(errorMessage);
    }

    @Override
    public void onReLogin() {
        DialogUtils.getInstance().dismissDialog();
    }

    protected abstract void success1(String json);

    protected abstract void error(String errorMessage);
}
