/*
 * Classifies the current connection as none (-1), Wi-Fi (0), mobile (1) or VPN (2) through a
 * process-wide singleton that holds only the application context. getNetworkType uses the per-type
 * queries below API 21 and scans all networks from API 21 on. isOffline is simply the -1 case of
 * that result.
 */
package com.td.ispirit2017.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

@SuppressLint("StaticFieldLeak")
public class NetworkUtils {

    private static NetworkUtils instance;
    private Context appContext;

    private NetworkUtils(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation; the first caller's context sets the stored application context, and
     * contexts passed later are ignored.
     */
    public static NetworkUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkUtils.class) {
                if (instance == null) {
                    instance = new NetworkUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * return -1 无网络, 0 WiFi, 1 移动流量, 2 VPN
     */
    public int getNetworkType() {
        int netType = -1;
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Checks Wi-Fi, then mobile, then VPN; the first connected type ends the search and
            // returns -1 if it is connected but not available.
            if (Build.VERSION.SDK_INT < 21) {
                NetworkInfo ni;
                ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (ni.isConnected()) {
                    if (ni.isAvailable()) {
                        netType = 0;
                    }
                    return netType;
                }

                ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (ni.isConnected()) {
                    if (ni.isAvailable()) {
                        netType = 1;
                    }
                    return netType;
                }

                ni = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                if (ni.isConnected()) {
                    if (ni.isAvailable()) {
                        netType = 2;
                    }
                    return netType;
                }
            } else {
                // The first network that is both connected and available decides the result, so
                // the order getAllNetworks returns matters; a type name that matches none of the
                // three gives -1 without looking further.
                Network[] networks = cm.getAllNetworks();
                if (networks == null || networks.length <= 0) {
                    return netType;
                }
                for (Network n : networks) {
                    NetworkInfo nf = cm.getNetworkInfo(n);
                    if (nf != null && nf.isConnected() && nf.isAvailable()) {
                        if (nf.getTypeName().contains("WIFI")) {
                            return 0;
                        } else if (nf.getTypeName().contains("MOBILE")) {
                            return 1;
                        } else if (nf.getTypeName().contains("VPN")) {
                            return 2;
                        }
                        return netType;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * 当前是否离线
     *
     * @return 离线为true
     */
    public boolean isOffline() {
        return getNetworkType() < 0;
    }

}
