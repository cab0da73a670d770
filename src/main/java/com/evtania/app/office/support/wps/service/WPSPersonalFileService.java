/*
 * Opens a document in an external editor app after the base class has recorded the params for
 * upload. openDocument builds a Bundle of editor options from Params and picks the first installed
 * package of three candidates. It then starts a VIEW activity on a file URI made from
 * params.getTitle(). isPackageInstalled does the package check, and notifyAddress ignores document
 * actions.
 */
package com.evtania.app.office.support.wps.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.evtania.app.support.CustomFields;
import com.evtania.app.support.Params;

import java.io.File;

public class WPSPersonalFileService extends AbstractWPSPEUploadService {

    /**
     * 判断某一个应用程序是否已经安装在系统之中。
     *
     * @param context     上下文
     * @param packageName 程序包名
     * @return true for installed；false for not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without asking PackageManager; otherwise a
        // NameNotFoundException means the package is not installed.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void notifyAddress(String filePath) {

    }

    @Override
    protected void openDocument(Params params, CustomFields customFields, Bundle fileInfo) {
        super.openDocument(params, customFields, fileInfo);

        Intent startIntent = new Intent();
        Bundle bundle = new Bundle();
        // 设置打开模式。如果没有指定或者指定有误，则自动设置为普通模式
        String openMode = params.getMode();
        if (openMode == null || !WPSProConnectionService.isValidOpenMode(openMode)) {
            openMode = "Normal";
        }
        bundle.putString("OpenMode", openMode);

        // These options are the same for every launch and do not depend on params.
        bundle.putBoolean("AutoPlay", true);
        bundle.putInt("AutoPlayInternal", 10);

        bundle.putBoolean("SendSaveBroad", true);
        bundle.putBoolean("ClearFile", false);
        bundle.putBoolean("ClearTrace", false);
        bundle.putBoolean("ClearBuffer", false);

        // The same title string is passed here as SavePath and below as the path of the file URI.
        bundle.putString("SavePath", params.getTitle());
        // Joins the remote name and the source name, each followed by a semicolon: for names a and
        // b the value is "a;b;", and a null part appears as "null".
        bundle.putString("ThirdPackage", params.getRemoteName() + ";" + params.getSourceName() + ";");

        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.setAction(Intent.ACTION_VIEW);
        // Only full-screen requests enter revise mode. The reviewing-pane flag follows
        // isSaveEnabled rather than a separate setting.
        if (params.isFullScreen()) {
            bundle.putString("UserName", params.getUserName());
            bundle.putBoolean("EnterReviseMode", true);
            bundle.putBoolean("ShowReviewingPaneRightDefault", params.isSaveEnabled());
        }

        // Checks three packages in order and uses the first one found; every branch targets the
        // same activity class name. If none is installed, no component is set, so startActivity
        // resolves by action and data alone and may throw ActivityNotFoundException.
        if (isPackageInstalled(getApplicationContext(), "cn.norvavio.moffice")) {
            startIntent.setClassName("cn.norvavio.moffice", "cn.norvavio.moffice.documentmanager.PreStartActivity2");
        } else if (isPackageInstalled(getApplicationContext(), "cn.norvavio.moffice_eng")) {
            startIntent.setClassName("cn.norvavio.moffice_eng", "cn.norvavio.moffice.documentmanager.PreStartActivity2");
        } else if (isPackageInstalled(getApplicationContext(), "com.kingsoft.moffice_pro")) {
            startIntent.setClassName("com.kingsoft.moffice_pro", "cn.norvavio.moffice.documentmanager.PreStartActivity2");
        }

        Uri uri = Uri.fromFile(new File(params.getTitle()));
        startIntent.setData(uri);
        startIntent.putExtras(bundle);

        // A missing activity only prints the stack trace. The weak references recorded by the base
        // class stay in place.
        try {
            startActivity(startIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
