package com.td.ispirit2017.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A confirm dialog showing the "msg" argument with 确定 and 取消. The answer goes to the hosting
 * activity, which implements OKCancelDialogListener.
 */
public class OKCancelDialog extends DialogFragment {

    public interface OKCancelDialogListener {
        /**
         * 确定 was pressed.
         */
        void onConfirm();

        /**
         * 取消 was pressed.
         */
        void onCancel();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String msg = args == null ? "" : args.getString("msg", "");
        return new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (getActivity() instanceof OKCancelDialogListener) {
                        ((OKCancelDialogListener) getActivity()).onConfirm();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (getActivity() instanceof OKCancelDialogListener) {
                        ((OKCancelDialogListener) getActivity()).onCancel();
                    }
                })
                .create();
    }
}
