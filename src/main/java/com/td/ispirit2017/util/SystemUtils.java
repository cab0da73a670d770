/*
 * Collects app-wide helpers: a static collection cache keyed by string, activity launch shortcuts,
 * URL and process checks, IP address lookups, telephony and package queries through
 * BaseApplication's context, and a build check on a stored version string. getIpAddress2 chooses
 * between the Wi-Fi lookup and the interface scan, and getWifiIpAddress formats its result through
 * intToIpString.
 */
package com.td.ispirit2017.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.td.ispirit2017.base.BaseApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统工具类
 */
public class SystemUtils {

    /**
     * One map for the whole process: putCache replaces whatever is already stored under the key,
     * and getCache returns null for an unknown key.
     */
    private static Map<String, Collection> cache = new HashMap<>();

    public static void putCache(String key, Collection t) {
        cache.put(key, t);
    }

    public static Collection getCache(String key) {
        return cache.get(key);
    }

    /**
     * 启动下一页
     *
     * @param cls     next Activity.class
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * 启动下一页
     *
     * @param cls         next Activity.class
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode
    ) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动下一页
     *
     * @param cls         next Activity.class
     * @param action      放入 Intent 的 action 参数
     */
    public static void startActivityForResultWithAction(Activity activity, Class<?> cls,
                                                        int requestCode, String action) {
        Intent intent = new Intent(activity, cls);
        // The action string goes in the extra named "action" for the started activity to read.
        intent.putExtra("action", action);
        activity.startActivityForResult(intent, requestCode);
    }

    public static String getUrlDirectory(String url) {
        String directory = "";
        if (url.startsWith("http://")) {
            String urlLeftString = url.substring(7);
            if (urlLeftString.contains("/")) {
                directory = "http://" + urlLeftString.substring(0, urlLeftString.lastIndexOf("/"));
            } else directory = "http://" + urlLeftString;
        } else if (url.startsWith("https://")) {
            String urlLeftString = url.substring(8);
            if (urlLeftString.contains("/")) {
                directory = "https://" + urlLeftString.substring(0, urlLeftString.lastIndexOf("/"));
            } else directory = "https://" + urlLeftString;
        }
        return directory;

    }

    public static boolean isAppInBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        // Looks for the process whose name equals the package name. The result is true when its
        // importance is anything but foreground, and false when it is foreground or not in the
        // list.
        for (ActivityManager.RunningAppProcessInfo runningTaskInfo : tasks) {
            if (runningTaskInfo.processName.equals(context.getPackageName())) {
                if (runningTaskInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    return true;
                else
                    return false;
            }
        }
        return false;
    }


    /**
     * 获取Wifi连接ip地址
     */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIpString(ipAddress);
    }

    /**
     * 获取ip地址
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Returns the first address, in interface order, that is neither loopback nor
                    // link-local; it may be IPv4 or IPv6. Returns "" when none is found or
                    // enumeration fails.
                    if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String intToIpString(int i) {
        // The int holds the address lowest byte first, so 0x0100A8C0 gives 192.168.0.1.
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    //获取当前Ip地址
    public static String getIpAddress2(Context c) {
        // A network type of 0 from NetworkUtils selects the Wi-Fi lookup; every other value scans
        // the network interfaces.
        if (NetworkUtils.getInstance(c).getNetworkType() == 0) {
            return SystemUtils.getWifiIpAddress(c);
        } else {
            return SystemUtils.getLocalIpAddress();
        }
    }

    /**
     * 获取手机号码
     */
    @SuppressLint("HardwareIds")
    public static String getPhoneNumber() {
        String number;
        //获取手机默认信息管理器
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing READ_PHONE_STATE permission, a null number or any exception gives ""
            // rather than null.
            if (ActivityCompat.checkSelfPermission(BaseApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                number = "";
            } else {
                number = telephonyManager.getLine1Number() == null ? "" : telephonyManager.getLine1Number();
            }
        } catch (Exception e) {
            number = "";
            e.printStackTrace();
        }
        return number;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String deviceId;
        //获取手机默认信息管理器
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Same fallback as getPhoneNumber: a missing permission, a null id or an exception
            // yields "".
            if (ActivityCompat.checkSelfPermission(BaseApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                deviceId = "";
            } else {
                deviceId = telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            deviceId = "";
            e.printStackTrace();
        }
        return deviceId;
    }

    //获取版本号
    public static String getVersionCode() {
        String code;
        try {
            String packageName = BaseApplication.getAppContext().getPackageName();
            // Any failure while reading the package info yields "0".
            Integer versionCode = BaseApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0).versionCode;
            if (null != versionCode) {
                code = String.valueOf(versionCode);
            } else {
                code = "0";
            }

        } catch (Exception e) {
            code = "0";
            e.printStackTrace();
        }

        return code;
    }

    /**
     * 判断是否是180716之后的版本
     */
    public static boolean isBuildAfter180716() {
        String versionString = SystemConfigPrefs.getString(BaseApplication.getAppContext(), "");
        // Takes the third dot-separated part as a number: "x.y.180801" gives 180801 > 180716, so
        // the result is true. Fewer than three parts, or a non-numeric third part, throws.
        int afterImageBuild = Integer.valueOf(versionString.split("\\.")[2]);
        if (afterImageBuild > 180716) return true;
        else return false;
    }
}
