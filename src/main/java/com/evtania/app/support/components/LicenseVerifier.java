/*
 * Checks a stored product serial number against a licence server and caches the answer in the
 * PRODUCT_SERIAL preferences. attach loads the serial and last code and registers RecheckReceiver
 * for RH_CL. Each such broadcast calls verify, which returns at once while a cached success is
 * under three days old and otherwise posts the serial with device details. The answer's code and
 * time are written back to preferences for isCachedValid and isLicensed, and codes for an expired,
 * invalid or locked serial raise a warning dialog. detach unregisters the receiver and drops the
 * held context.
 */
package com.evtania.app.support.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.evtania.app.device.DeviceInfo;
import com.evtania.app.support.ReceiverRegistry;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品序列号在线校验组件
 */

public class LicenseVerifier implements LifecycleComponent {

    private static LicenseVerifier instance = null;

    private DeviceInfo deviceInfo;
    private String serialNumber;
    /**
     * Code loaded from preferences at attach, -1 if none is stored; it is sent with each request
     * and is not refreshed by later answers.
     */
    private int code;
    /**
     * Application context kept between attach and detach; isLicensed reports false while it is
     * null.
     */
    private Context context;

    private LicenseVerifier() {
    }

    public static LicenseVerifier getInstance(){
        if (LicenseVerifier.instance == null)
        {
            LicenseVerifier.instance = new LicenseVerifier();
        }
        return LicenseVerifier.instance;
    }

    @Override
    public void attach(ContextProvider contextProvider) {
        Context context = contextProvider.getContext();
        if (context != null) {
            // The application context is held rather than the caller's, so the singleton does not
            // keep an activity alive.
            this.context = context.getApplicationContext();
            this.deviceInfo = new DeviceInfo(context);

            // Mode 0 is MODE_PRIVATE; the serial is only read here, so it must already be stored
            // under "value" before attach.
            SharedPreferences preferences = context.getSharedPreferences("PRODUCT_SERIAL", 0);
            this.serialNumber = preferences.getString("value", null);
            this.code = preferences.getInt("code", -1);

            IntentFilter filter = new IntentFilter();
            filter.addAction("RH_CL");
            ReceiverRegistry.getInstance(context).registerReceiver(this.receiver, filter);
        }
    }

    @Override
    public void detach(ContextProvider contextProvider) {
        if (contextProvider.getContext() != null) {
            // If unregistering throws, the fields below stay set and the exception is only
            // printed.
            try{
                ReceiverRegistry.getInstance(contextProvider.getContext()).unregisterReceiver(this.receiver);
                this.deviceInfo = null;
                this.context = null;
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void verify(final Context context) {
        // A missing or blank serial throws; RecheckReceiver catches that and logs that the check
        // was skipped.
        if (this.serialNumber == null || this.serialNumber.trim().equals(""))
            throw new RuntimeException("invalid serial number: null");

        // Skips the network request while a cached success is still within its three-day window.
        if (isCachedValid(context)) return;

        // Held weakly so the pending request does not keep the receiver's context alive.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        String deviceUUID = this.deviceInfo.getDeviceUUID();
        String platform = this.deviceInfo.getPlatform();
        String deviceInfoStr = this.deviceInfo.getManufacturer() + ";"
                + this.deviceInfo.getModel() + ";"
                + this.deviceInfo.getOsVersion() + ";"
                + this.deviceInfo.getApiLevel() + ";"
                + this.deviceInfo.getAppVersion();

        RequestParams params = new RequestParams();
        params.put("serialNumber", this.serialNumber);
        params.put("deviceUUID", deviceUUID);
        params.put("deviceInfo", deviceInfoStr);
        params.put("platform", platform);
        params.put("code", code);

        new AsyncHttpClient().post(null, "http://lic.vendor.example/oa/v2/verify", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String errorString, Throwable throwable) {
                /*明确指定无效*/
                contextRef.clear();

                // Any failed request is stored as code 12 with time 0 from getLastCheckTime, so
                // isCachedValid then returns false and the next broadcast checks again.
                context
                        .getSharedPreferences("PRODUCT_SERIAL", 0)
                        .edit()
                        .putInt("code",12)
                        .putLong("long", getLastCheckTime())
                        .apply();

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Both JSON failure variants forward to the string variant, so every failure is
                // stored the same way.
                onFailure(i, headers, (String) null, throwable);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                onFailure(i, headers, (String) null, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject resp) {
                if (200 == statusCode) {
                    Context context = contextRef.get();
                    if (context != null)
                        try {
                            // If the body lacks licenseVerification or its int code, the exception
                            // is swallowed and nothing is stored.
                            int code = resp.getJSONObject("licenseVerification").getInt("code");
                            context
                                    .getSharedPreferences("PRODUCT_SERIAL", 0)
                                    .edit()
                                    .putInt("code", code)
                                    .putLong("long", (new Date()).getTime())
                                    .apply();
                            // Codes 9 and 10 pass isCachedValid and show no dialog; by the
                            // messages, 11 is expired, 12 and 14 invalid, 13 locked.
                            switch (code) {
                                case 11:
                                    showAlert(context, "序列号已过期!", true);
                                    break;
                                case 12:
                                case 14:
                                    showAlert(context, "无效的序列号!", true);
                                    break;
                                case 13:
                                    showAlert(context, "序列号已被锁定!", true);
                                    break;
                            }
                        } catch (Exception e) {
                        }
                    contextRef.clear();
                }
            }
        });
    }

    /**
     * True only while the licence server's last answer confirmed the serial (code 9 or 10) less
     * than three days ago; false before attach and after detach.
     */
    public boolean isLicensed() {
        Context context = this.context;
        return context != null && isCachedValid(context);
    }

    /**
     * A null context gives true. Otherwise the result is true only for a cached code of 9 or 10
     * whose stored time plus three days is still ahead: an answer stored on the 1st at 10:00
     * counts until the 4th at 10:00. A missing code reads as 12 and a missing time as 0, and both
     * give false.
     */
    private boolean isCachedValid(Context context) {
        if (context == null) return true;
        SharedPreferences preferences = context.getSharedPreferences("PRODUCT_SERIAL", 0);
        int cached = preferences.getInt("code", 12);
        long time = preferences.getLong("long", getLastCheckTime());
        Date datetime = new Date();
        datetime.setTime(time);

        if (cached == 9 || cached == 10) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(datetime);
            calendar.add(Calendar.DAY_OF_MONTH, 3);
            return (new Date()).compareTo(calendar.getTime()) < 0;
        }
        return false;
    }

    private long getLastCheckTime() {
        Date datetime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(datetime);
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        return 0;
    }

    /**
     * Logs the message, then shows a dialog that back or an outside touch cannot dismiss, only its
     * button, which does nothing more.
     */
    private void showAlert(Context context, String message, boolean cancel) {
        Log.e("Service Agent", message);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("警告")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        Window window = dialog.getWindow();
        if (window != null) {
            // The system alert window type lets the dialog show without an activity window, as
            // from a receiver's context.
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    class RecheckReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && "RH_CL".equals(intent.getAction())) {
                try {
                    // Runs on each matching broadcast with the receiver's context; a
                    // RuntimeException such as the blank serial case is logged instead of escaping
                    // the receiver.
                    LicenseVerifier.this.verify(context);
                } catch (RuntimeException e) {
                    Log.e("Service Agent", "licence check skipped: " + e.getMessage());
                }
            }
        }
    }

    private final RecheckReceiver receiver = new RecheckReceiver();


}
