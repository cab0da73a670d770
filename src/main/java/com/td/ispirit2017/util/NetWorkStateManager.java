/*
 * Reports whether the device has a usable connection by mapping the network to a small code: 0
 * Wi-Fi, 1 mobile, 2 VPN, -1 none. checkNetWorkState computes the code with per-type NetworkInfo
 * queries below API 21 and by scanning getAllNetworks from API 21 on. isOffline turns that code
 * into a boolean. The context passed to the first getInstance call is kept for the life of the
 * process, and later contexts are ignored.
 */
package com.td.ispirit2017.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 功能：网络判断服务管理器
 */
@SuppressLint("StaticFieldLeak")
public class NetWorkStateManager {

    private Context mContext;
    private static NetWorkStateManager mStateManager;
    //0 WIFI 1 MOBILE 2 VPN
    private  static final int ISWIFI = 0;
    private  static final int ISMOBILE = 1;
    private  static final int ISVPN = 2;
    //无连接
    private  static final int ISNOCONNECTED = -1;

    private NetWorkStateManager(Context context) {
        this.mContext = context;
    }

    public static NetWorkStateManager getInstance(Context context){
        if (mStateManager == null){
            synchronized (NetWorkStateManager.class){
                if (mStateManager == null){
                    mStateManager = new NetWorkStateManager(context);
                }
            }
        }
        return mStateManager;
    }


    private int checkNetWorkState(){
        // Starts at ISWIFI, so the pre-21 branch needs no assignment when Wi-Fi is both connected
        // and available.
        int flag = 0;
        try {
            ConnectivityManager mgr = (ConnectivityManager) mContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (android.os.Build.VERSION.SDK_INT < 21) {
                // Checks run in the order Wi-Fi, mobile, VPN, and the first connected type
                // decides. So Wi-Fi that is connected but not available gives -1 without mobile
                // being tried.
                if (mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {//WIFI连接上
                    if (!mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable()) {
                        flag =  ISNOCONNECTED;
                    }
                } else if (mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {//Mobile网络连接成功
                    if (!mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isAvailable()) {
                        flag = ISNOCONNECTED;
                    }else {
                        flag = ISMOBILE;
                    }
                } else if (mgr.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnected()) {
                    if (!mgr.getNetworkInfo(ConnectivityManager.TYPE_VPN).isAvailable()) {//vpn不可用
                        flag =  ISNOCONNECTED;
                    }else {
                        flag = ISVPN;
                    }
                } else {
                    flag =  ISNOCONNECTED;//都没连接上
                }
            }else{
                // From API 21 on, the first network that is both connected and available decides,
                // in the order getAllNetworks returns them.
                Network[] networks = mgr.getAllNetworks();
                if(networks==null||networks.length<=0){
                    return ISNOCONNECTED;
                }
                for (Network network : networks) {
                    NetworkInfo networkInfo = mgr.getNetworkInfo(network);
                    if (networkInfo == null) {
                        continue;
                    }
                    if (networkInfo.isConnected() && networkInfo.isAvailable()) {//取第一个已连接且可用的网络，按网络类型返回
                        if(networkInfo.getTypeName().contains("WIFI")){
                            return ISWIFI;
                        }
                        if(networkInfo.getTypeName().contains("MOBILE")){
                            return ISMOBILE;
                        }
                        if(networkInfo.getTypeName().contains("VPN")){
                            return ISVPN;
                        }
                        // A connected network whose type name contains none of WIFI, MOBILE or
                        // VPN, such as Ethernet, counts as no connection.
                        return ISNOCONNECTED;
                    }
                }
                return ISNOCONNECTED;
            }
        }catch (Exception e){
            // Any exception, including a null NetworkInfo being dereferenced in the pre-21 branch,
            // is reported as no connection.
            e.printStackTrace();
            flag = ISNOCONNECTED;
        }
        return flag;
    }

    /**
     * @return 无网络连接时返回true
     */
    public boolean isOffline(){
        int flag = checkNetWorkState();
        // Only ISNOCONNECTED is negative, so every recognised connected type counts as online.
        if (flag < 0){
            return true;
        }
       return false;
    }



}
