/*
 * Adapts ResultCallback for subclasses that implement onSuccess2 and onError. Failures and the
 * RELOGIN start signal from NetCallback first dismiss the shared progress dialog, while successes
 * pass straight through.
 */
package com.td.ispirit2017.base;

import com.td.ispirit2017.old.callback.ResultCallback;
import com.td.ispirit2017.util.ProgressDialogHelper;

public abstract class BaseListener implements ResultCallback {
    protected String message = "";

    @Override
    public void onSuccess(String responseText) {
        onSuccess2(responseText);
    }

    @Override
    public void onFailure(String errorMessage) {
        ProgressDialogHelper.getInstance().dismissProgress();
        onError(errorMessage);
    }

    protected abstract void onSuccess2(String responseText);

    protected abstract void onError(String errorMessage);

    @Override
    public void onStart() {
        ProgressDialogHelper.getInstance().dismissProgress();
    }
}
