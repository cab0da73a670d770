/*
 * Declares a service whose only behaviour is onBind returning null, so binding clients receive no
 * binder.
 */
package com.td.ispirit2017.thread;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class UserOnlineService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
