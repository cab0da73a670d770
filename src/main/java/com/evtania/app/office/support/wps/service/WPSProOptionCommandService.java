/*
 * Handles option commands for the office component, after first checking that editing is
 * authorized. Each message's data must carry a parcelable under the key "Bundle". Code 4400 reads
 * a hidden-entry list and code 4401 a disabled-entry list. On either list the service sets a
 * listener that writes every change, under the entry name, as a boolean into its own private
 * SharedPreferences file. Messages with null data, other codes or a missing parcelable are
 * ignored.
 */
package com.evtania.app.office.support.wps.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evtania.app.authorization.AuthorizationChecker;
import com.evtania.app.office.support.wps.params.WPSMenuBarViewDisabledList;
import com.evtania.app.office.support.wps.params.WPSMenuBarViewHiddenList;
import com.evtania.app.service.AbstractService;

public class WPSProOptionCommandService extends AbstractService {
    @Override
    protected void handleCommand(Message msg) {
        // The authorization check runs before the message data is read, so an unauthorized message
        // only produces a log line and a short toast.
        if(!AuthorizationChecker.isAuthorized()){
            Log.i("示例文档组件", "尚未授权移动编辑!");
            Toast.makeText(getApplicationContext(), "尚未授权移动编辑", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle data = msg.getData();
        if(data==null){
            return;
        }

        // 4400: menu bar entry visibility, 4401: menu bar entry accessibility
        if(msg.what==4400){
            // The class loader must be set before getParcelable; otherwise the Bundle cannot find
            // the custom parcelable class while unmarshalling it.
            data.setClassLoader(WPSMenuBarViewHiddenList.class.getClassLoader());
            WPSMenuBarViewHiddenList visibilityList = data.getParcelable("Bundle");
            // Keys are menu entry names and true means visible; apply() writes asynchronously, so
            // rapid changes need not reach disk in order before the process dies.
            final SharedPreferences preferences = getSharedPreferences("WPS_MENU_BAR_ENTRY_VISIBILITY", MODE_PRIVATE);
            if (visibilityList!=null){
                visibilityList.setVisibilityListener(new WPSMenuBarViewHiddenList.VisibilityListener() {
                    @Override
                    public void onVisibilityChanged(WPSMenuBarViewHiddenList list, String entry, boolean visible) {
                        preferences.edit().putBoolean(entry, visible).apply();
                    }
                });
            }
        }
        else if(msg.what==4401){
            // The same class-loader step is needed here for the disabled-list type.
            data.setClassLoader(WPSMenuBarViewDisabledList.class.getClassLoader());
            WPSMenuBarViewDisabledList accessibilityList = data.getParcelable("Bundle");
            final SharedPreferences accessibility = getSharedPreferences("WPS_MENU_BAR_ENTRY_ACCESSIBILITY", MODE_PRIVATE);

            if(accessibilityList!=null){
                accessibilityList.setAccessibilityListener(new WPSMenuBarViewDisabledList.AccessibilityListener() {
                    @Override
                    public void onAccessibilityChanged(WPSMenuBarViewDisabledList list, String entry, boolean accessible) {
                        // Each entry's value is stored as true when it is accessible, in a file
                        // separate from the visibility one, so one entry name can hold both flags.
                        accessibility.edit().putBoolean(entry, accessible).apply();
                    }
                });
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }
}
