package com.td.ispirit2017.helper;

import com.td.ispirit2017.util.DialogUtils;
import com.td.ispirit2017.util.ProgressDialogHelper;

/**
 * Run when the main screen is destroyed: the shared progress dialogs still showing on it are
 * closed, so the singletons that hold them do not keep the finished screen's window.
 */
public class ReleaseHelper {

    public static void release() {
        ProgressDialogHelper.getInstance().dismissProgress();
        DialogUtils.getInstance().dismissDialog();
    }
}
