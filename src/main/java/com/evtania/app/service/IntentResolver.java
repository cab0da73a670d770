package com.evtania.app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

final class IntentResolver {
    /**
     * Turns an implicit service intent into an explicit one pointing at the
     * first service that matches it.
     * @return resolved service intent, or null if no service matches.
     */
    public static Intent resolveExplicit(Context context, Intent implicit) {
        PackageManager pm = context.getPackageManager();
        // When several services answer the action, only the first match returned by PackageManager
        // is used.
        List<ResolveInfo> infos = pm.queryIntentServices(implicit, 0);

        if (infos == null || infos.isEmpty()) {
            Log.e("Service Compat", "resolve explicit from implicit failed:" + implicit.getAction());
            return null;
        }

        String packageName = infos.get(0).serviceInfo.packageName;
        String className = infos.get(0).serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent service = new Intent(implicit);

        // bindService rejects implicit service intents on current Android, so the copy is pinned
        // to one package and component.
        service.setPackage(infos.get(0).serviceInfo.packageName);

        // Make the copied intent explicit with the resolved service component
        service.setComponent(component);

        return service;
    }
}
