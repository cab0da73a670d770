/*
 * Turns an external editor's after-save broadcast into an upload request. While attached, a
 * receiver listens for the saved action, takes a stored pair of parameters and form fields, marks
 * the parameters to retry on upload failure, and rebroadcasts both inside this app's package.
 * Pairs must be stored through setStartupKeys before the save event, and attach must run before
 * any event is heard. detach drops the receiver and every stored pair.
 */
package com.evtania.app.support.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.evtania.app.support.CustomFields;
import com.evtania.app.support.Params;

import java.util.WeakHashMap;

public class PersonalVersionUploadingEventsReceiver implements LifecycleComponent {

    private StartupVersionUploadingReceiver savedReceiver;
    /**
     * Keys are held weakly, so an entry can disappear once nothing else references its key string.
     */
    private WeakHashMap<String, StartupKeys<Params, CustomFields>> startupCacheKey = new WeakHashMap<>();

    public void setStartupKeys(String key, StartupKeys<Params, CustomFields> startupKeys) {
        // A repeated key replaces the earlier pair.
        startupCacheKey.put(key, startupKeys);
    }

    @Override
    public void attach(ContextProvider contextProvider) {
        IntentFilter filter = new IntentFilter();
        savedReceiver = new StartupVersionUploadingReceiver();
        try {
            filter.addAction("cn.norvavio.moffice.broadcast.AfterSaved");
            contextProvider.getContext().registerReceiver(savedReceiver, filter);
        } catch (Exception e) {
            // If registration fails, the receiver reference is dropped and no save events arrive.
            savedReceiver = null;
        }
    }

    @Override
    public void detach(ContextProvider contextProvider) {
        try {
            // Unregistering a receiver that was never registered throws; the exception is
            // swallowed so detach still clears its fields.
            contextProvider.getContext().unregisterReceiver(savedReceiver);
        } catch (Exception ignore) {
        }
        savedReceiver = null;
        this.startupCacheKey.clear();
    }

    /*STV File Saving Event*/
    class StartupVersionUploadingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean actionMatch = "cn.norvavio.moffice.broadcast.AfterSaved".equals(action);
            if (!actionMatch || startupCacheKey.isEmpty()) {
                return;
            }
            // The map is hashed, so with several entries the one used is whichever the iterator
            // yields first, not the most recently stored.
            String theKey = startupCacheKey.keySet().iterator().next();
            // This can return null if the weak entry was collected between the two calls, and in
            // that case nothing is sent.
            StartupKeys<Params, CustomFields> paramsCustomFieldsStartupKeys = startupCacheKey.get(theKey);
            if (paramsCustomFieldsStartupKeys != null) {
                CustomFields customFields = paramsCustomFieldsStartupKeys.getKey2();
                Params params = paramsCustomFieldsStartupKeys.getKey1();
                params.setRetryOnUploadFailed(true);
                Log.d("Example Service Agent", "发送文件到文档远程保存服务:" + params);
                try {
                    final Intent uploadIntent = new Intent("Event.RH.Document.UPLOAD.STV");
                    // Setting the package keeps the upload broadcast within this app.
                    uploadIntent.setPackage(context.getPackageName());
                    final Bundle extras = new Bundle();
                    extras.putParcelable("EDIT_FILE_PARAMS", params);
                    extras.putParcelable("EDIT_FILE_FORM_FIELDS", customFields);
                    uploadIntent.putExtras(extras);
                    context.sendBroadcast(uploadIntent);
                } catch (Exception uploadException) {
                    Log.e("Example Service Agent", "发送文件到文档远程保存服务失败:" + uploadException);
                    uploadException.printStackTrace();
                }
            }
        }
    }

    /**
     * <b>StartupKeys</b>
     *
     * @param <S> Key1
     * @param <T> Key2
     */
    private static class StartupKeys<S, T> {
        private S key1;
        private T key2;

        public StartupKeys(S key1, T key2) {
            this.key1 = key1;
            this.key2 = key2;
        }

        S getKey1() {
            return key1;
        }

        T getKey2() {
            return key2;
        }
    }

}
