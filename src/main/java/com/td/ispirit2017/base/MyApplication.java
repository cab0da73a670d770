/*
 * Application subclass whose onCreate only defers to the platform's default startup.
 */
package com.td.ispirit2017.base;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
