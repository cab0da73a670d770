/*
 * Runnable that hides a ManagerItemActivity's save button; activity must be set before run is
 * called.
 */
package com.td.ispirit2017.old.controller.activity;

import android.view.View;

class HideSaveButtonRunnable implements Runnable {

    ManagerItemActivity activity;

    @Override
    public void run() {
        activity.btnSave.setVisibility(View.GONE);
    }
}
