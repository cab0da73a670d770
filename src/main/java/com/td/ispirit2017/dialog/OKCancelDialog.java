package com.td.ispirit2017.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A confirm dialog: the "msg" argument with OK and cancel, both of which close it.
 */
public class OKCancelDialog extends DialogFragment {

    /**
     * Marks a screen that hosts this dialog.
     */
    public interface OKCancelDialogListener {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String msg = getArguments() == null ? null : getArguments().getString("msg");
        return new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> dismiss())
                .setNegativeButton("取消", (dialog, which) -> dismiss())
                .create();
    }
}
