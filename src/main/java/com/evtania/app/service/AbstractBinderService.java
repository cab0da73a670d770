/*
 * Base for a bound Android service: every onBind call returns the Binder that the subclass builds
 * in createBinder.
 */
package com.evtania.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

public abstract class AbstractBinderService extends Service {
    ////////////////////////////////////////////////////////////////////////// Service APIs
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return createBinder();
    }

    /**
     * The returned object is what clients receive in their onServiceConnected callback.
     */
    protected abstract Binder createBinder();
}
