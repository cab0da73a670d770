/*
 * Detects an EMUI device and, only there, builds a Huawei API client with the push API and the
 * caller's connection callbacks. It also keeps a process-wide set of message ids to drop repeated
 * pushes. All state lives on one lazily created instance, so isFirstSeen and initHuaWeiPush share
 * it whichever caller obtained it.
 */
package com.td.ispirit2017.util;

import android.text.TextUtils;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.td.ispirit2017.base.BaseApplication;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * 功能：华为推送服务管理类
 */
public class HuaWeiPushUtils {

    private  static HuaWeiPushUtils utils;

    private HuaweiApiClient client;

    /**
     * Static, and this class only ever adds to it, so every id seen since the process started
     * stays here.
     */
    private static Set<String> msgId = new HashSet<>();


    private HuaWeiPushUtils() {
    }

    public static HuaWeiPushUtils getInstance(){
        if (null == utils){
            synchronized (HuaWeiPushUtils.class){
                if (null == utils){
                    utils = new HuaWeiPushUtils();
                }
            }
        }
        return utils;
    }

    /**
     * 判断是否为华为手机
     */
    public boolean isHuawei(){
        // Reads the system property ro.build.version.emui through reflection on
        // android.os.SystemProperties.get. Any non-empty value counts as EMUI, while an empty
        // value or any reflection failure yields false.
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", new Class<?>[] { String.class });
            String buildVersion = (String)getMethod.invoke(classType, new Object[] { "ro.build.version.".concat("emui") });
            if (!TextUtils.isEmpty(buildVersion)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteToken(){
        return false;
    }


    /**
     * 重复消息校验
     * @return 消息id首次出现时返回true
     */
    public synchronized boolean isFirstSeen(String id){
        // HashSet.add returns false when the id is already present, so a second delivery of the
        // same id returns false; a null id is stored like any other value.
        return msgId.add(id);
    }

    /**
     * 初始化华为客户端
     */
    public HuaweiApiClient initHuaWeiPush(HuaweiApiClient.ConnectionCallbacks cb, HuaweiApiClient.OnConnectionFailedListener cf){
        // On other devices no client is built and the field keeps its previous value, null on the
        // first call, so callers must expect null.
        if (getInstance().isHuawei()){
            client = new HuaweiApiClient.Builder(BaseApplication.getContext())
                    .addApi(HuaweiPush.PUSH_API)
                    .addOnConnectionFailedListener(cf)
                    .addConnectionCallbacks(cb)
                    .build();
        }
        return client;
    }






}
