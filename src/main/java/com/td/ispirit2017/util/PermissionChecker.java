/*
 * Tests runtime permissions against the application context and reports whether any of them is
 * currently denied.
 */
package com.td.ispirit2017.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionChecker {

    private final  Context appContext;

    public PermissionChecker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * 判断所给的权限中是否有被拒绝的
     */
    public boolean hasDeniedPermission(String... permissions) {
        // Stops at the first denied permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }   //hasDeniedPermission()结束

    /**
     * 检查某一项权限是否被拒绝
     */
    public boolean isPermissionDenied(String permission) {
        // True only when the check returns PERMISSION_DENIED; a granted permission gives false.
        return ContextCompat.checkSelfPermission(appContext, permission)
                == PackageManager.PERMISSION_DENIED;
    } //isPermissionDenied()结束
}
