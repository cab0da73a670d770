/*
 * Runs one fingerprint scan at a time through FingerprintManagerCompat and reduces its callbacks
 * to four int states sent to a FingerprintListener. startListening stores the listener, resets the
 * failure count and starts authentication with a new CancellationSignal; stopListening cancels
 * that signal. The third failed match in a session detaches the listener, cancels the scan and
 * reports STATE_FAIL_MANY once. Error code 5 becomes STATE_CANCEL and every other error becomes
 * STATE_FAIL_MANY.
 */
package com.td.ispirit2017.module.login;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.td.ispirit2017.base.BaseApplication;

public class FingerprintHelper {


    private CancellationSignal cancellationSignal;
    private FingerprintManagerCompat fingerprintManager;
    private FingerprintListener listener;
    /**
     * Counts non-matching fingers since the last startListening. It is reset there, so each
     * session allows three tries.
     */
    private int failCount = 0; //失败次数

    FingerprintHelper() {
        fingerprintManager = FingerprintManagerCompat.from(BaseApplication.getAppContext());
    }

    /**
     * True only when the device has enrolled fingerprints. Any exception from the query is logged
     * and counted as unavailable.
     */
    public boolean isAvailable() {
        try {
            return fingerprintManager.hasEnrolledFingerprints();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void startListening(FingerprintListener listener) {
        this.listener = listener;
        failCount = 0;

        if (fingerprintManager != null) {
            cancellationSignal = new CancellationSignal();

            // Authenticates with no crypto object, flags 0 and no handler. The cancellation signal
            // is kept so stopListening can end this scan.
            fingerprintManager.authenticate(null, 0, cancellationSignal, authCallback, null);
            System.out.println("打开指纹登录");
        } else {
            // With no manager, the caller immediately gets the same state as too many failures, so
            // it falls back to password login.
            listener.onStateChanged(STATE_FAIL_MANY);
        }
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    private FingerprintManagerCompat.AuthenticationCallback authCallback = new FingerprintManagerCompat.AuthenticationCallback() {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            if (listener != null) {

                // An error after the listener has been cleared, as at the third failure, is
                // ignored.
                if (errMsgId == 5) {
                    //操作已取消
                    listener.onStateChanged(STATE_CANCEL);
                } else {
                    listener.onStateChanged(STATE_FAIL_MANY);
                }
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            if (listener != null) {
                listener.onStateChanged(STATE_SUCCESS);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            if (listener != null) {
                failCount++;
                if (failCount >= 3) {
                    // The listener is cleared before cancelling, so any error callback caused by
                    // the cancel finds it null and cannot report a second state. Trace: failures 1
                    // and 2 report STATE_FAIL; failure 3 reports STATE_FAIL_MANY once.
                    FingerprintListener current = listener;
                    listener = null;
                    stopListening();
                    current.onStateChanged(STATE_FAIL_MANY);
                } else {
                    listener.onStateChanged(STATE_FAIL);
                }
            }
        }
    };


    /**
     * States sent to FingerprintListener.onStateChanged. LoginActivity switches on these values.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_FAIL = 1;
    public static final int STATE_FAIL_MANY = 2;
    public static final int STATE_CANCEL = 3;

    /**
     * 指纹监听
     */
    protected interface FingerprintListener {

        void onStateChanged(int state);
    }
}
