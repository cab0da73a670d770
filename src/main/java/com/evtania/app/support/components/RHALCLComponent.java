/*
 * Checks a product serial against a remote verification service. A single shared instance reads
 * the stored serial and last status code from "PRODUCT_SERIAL" preferences on attach and registers
 * for the "RH_CL" broadcast. Each such broadcast first asks shouldSkip, then posts the serial,
 * code and device details. It stores the returned code with the current time and shows a system
 * alert for codes 11 to 14.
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

import org.json.JSONObject;

public class RHALCLComponent implements LifecycleComponent {

    /**
     * Created once in the constructor, so attach and detach register and unregister the same
     * receiver object.
     */
    private final CLBroadcastReceiver receiver;
    private DeviceInfo device;
    /**
     * Holds the last stored status code, or -1 when none; it is sent with each verification
     * request.
     */
    private int code;
    private String serial;
    private static RHALCLComponent INSTANCE = null;


    private RHALCLComponent() {
        this.receiver = new CLBroadcastReceiver();
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static RHALCLComponent getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RHALCLComponent();
        }
        return INSTANCE;
    }

    @Override
    public void attach(ContextProvider callback) {
        Context content = callback.getContext();
        if (content != null) {
            device = new DeviceInfo(content);
            // Mode 0 is private mode. The "code" and "long" entries in this file are rewritten
            // after every check.
            SharedPreferences serialPref = content.getSharedPreferences("PRODUCT_SERIAL", 0);
            serial = serialPref.getString("value", null);
            code = serialPref.getInt("code", -1);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("RH_CL");
            ReceiverRegistry.getInstance(content).registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void detach(ContextProvider callback) {
        // device is cleared only if unregistering succeeds, and serial and code keep their values.
        if (callback.getContext() != null) {
            try {
                ReceiverRegistry.getInstance(callback.getContext()).unregisterReceiver(receiver);
                device = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class CLBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if ("RH_CL".equals(action)) {
                    clRHAL(context);
                }
            }
        }
    }

    private void clRHAL(Context ctx) {
        // A blank or absent serial throws inside the broadcast handler instead of sending a
        // request.
        if (serial == null || serial.trim().equals("")) {
            throw new RuntimeException("invalid serial number: null");
        }
        if (shouldSkip(ctx)) {
            return; // do nothing
        }

        // Only a weak reference crosses into the asynchronous callback, so the request does not
        // keep the Context alive.
        final WeakReference<Context> context = new WeakReference<>(ctx);
        // device is set by attach, so this relies on a prior attach with a non-null context.
        String deviceUUID = device.getDeviceUUID();
        String platform = device.getPlatform();
        // Joins five fields with ';': manufacturer, product, model, OS version and device serial.
        String deviceInfo = device.getManufacturer() + ";" + device.getProductName() + ";" +
                device.getModel() + ";" + device.getOsVersion() + ";" + device.getSerialNumber();

        RequestParams params = new RequestParams();
        params.put("serialNumber", serial);
        params.put("deviceUUID", deviceUUID);
        params.put("deviceInfo", deviceInfo);
        params.put("platform", platform);
        params.put("code", code);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(
                null,
                "http://lic.example/oa/v2/verify",
                params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // On failure this stores code 12 with timestamp 0 from fixedDate, so the
                        // next shouldSkip call returns false and the check runs again.
                        context.clear();
                        int errorCode = 12;
                        SharedPreferences serialPref = ctx.getSharedPreferences("PRODUCT_SERIAL", 0);
                        serialPref.edit().putInt("code", errorCode).putLong("long", fixedDate()).apply();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Only a 200 response is handled; other statuses leave the stored values
                        // untouched.
                        if (200 == statusCode) {
                            Context ctx = context.get();
                            if (ctx != null) {
                                try {
                                    // Expects a body such as {"licenseVerification":{"code":10}}.
                                    // If a field is missing, an exception is swallowed below and
                                    // nothing is stored.
                                    final JSONObject licenseVerification = response.getJSONObject("licenseVerification");
                                    int checkValue = licenseVerification.getInt("code");
                                    SharedPreferences serialPref = ctx.getSharedPreferences("PRODUCT_SERIAL", 0);
                                    serialPref.edit().putInt("code", checkValue).putLong("long", new Date().getTime()).apply();
                                    // Codes 11 to 14 raise a blocking alert; any other code, such
                                    // as 9 or 10, passes without a message.
                                    switch (checkValue) {
                                        case 11:
                                            showAlert(ctx, "序列号已过期!", true);
                                            break;
                                        case 12:
                                        case 14:
                                            showAlert(ctx, "无效的序列号!", true);
                                            break;
                                        case 13:
                                            showAlert(ctx, "序列号已被锁定!", true);
                                            break;
                                        default:
                                            break;
                                    }

                                } catch (Exception e) {
                                }
                            }
                            context.clear();
                        }
                    }
                }
        );

    }

    /**
     * Returns true, meaning no request is needed, when the context is null, or when the last code
     * is 9 or 10 and fewer than three days have passed since the stored time.
     */
    private boolean shouldSkip(Context ctx) {
        boolean shouldSkip = true;
        if (ctx != null) {
            SharedPreferences serialPref = ctx.getSharedPreferences("PRODUCT_SERIAL", 0);
            // Missing entries default to code 12 and timestamp 0, and that combination always
            // leads to a check.
            int checkValue = serialPref.getInt("code", 12);
            long time = serialPref.getLong("long", fixedDate());
            Date lastCheckDate = new Date();
            lastCheckDate.setTime(time);

            switch (checkValue) {
                case 9:
                case 10: {
                    /*三天内不检测*/
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(lastCheckDate);
                    calendar.add(Calendar.DATE, 3);
                    // Example: a check returning code 10 is stored on day 0. On day 2 the day-3
                    // limit is still ahead, so skipping continues; from day 3 the comparison is >=
                    // 0 and the check runs.
                    if (new Date().compareTo(calendar.getTime()) >= 0) {
                        shouldSkip = false;
                    }
                }
                break;
                default:
                    shouldSkip = false;
                    break;
            }
        }
        return shouldSkip;
    }

    /**
     * Returns 0, which read as a time is the epoch, so a timestamp from here is older than any
     * three-day window.
     */
    private long fixedDate() {
        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.DATE, -5);
        return 0L;
    }

    private void showAlert(Context context, final String sMessage, boolean critical) {

        Log.e("Example Service Agent", sMessage);

        AlertDialog dialog = new AlertDialog.Builder(context).
                setTitle("警告").setMessage(sMessage).setCancelable(false).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create();
        Window window = dialog.getWindow();
        if (window != null) {
            // TYPE_SYSTEM_ALERT lets the dialog show from a receiver's non-activity context.
            // Because it cannot be cancelled, only the OK button closes it.
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }
}
