/*
 * MVP contracts for the login screen. LoginView, implemented by LoginActivity, lists every UI
 * action the presenter may ask for: server choice, saved-account filling, fingerprint or password
 * mode, device binding, APK upgrade download and the final login result. UpgradeCallback carries
 * the user's upgrade-dialog choice back to the presenter.
 */
package com.td.ispirit2017.module.login;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.td.ispirit2017.base.Marker;
import com.td.ispirit2017.base.TextReceiver;

import java.io.File;

public interface LoginContract {

    /**
     * TextReceiver adds receive(String), which LoginActivity shows as a toast.
     */
    interface LoginView extends TextReceiver {
        void updateServerInfo(LoginSettings loginSettings);

        void onFailure(String message);

        void showUpgradeDialog(UpgradeCallback upgradeCallback);

        boolean canUseFingerprint();

        void showFingerprintLogin(String userName);

        void showNormalLogin();

        void showChoiceDialog(String[] serverList);

        void setAutoLoginChecked(boolean value);

        void setSavePwdChecked(boolean value);

        void showLoading();

        void dismissLoading();

        void showDownloadProgress();

        void onProgress(int progress, long totalLength);

        void onSuccess(File file);

        void onError(String errmsg);

        void startDrawableService(String jsonStr);

        void setLoginIcon(Bitmap bitmap);

        void setUserName(String userName);

        void setServerAddress(String serverAddress);

        void setPassword(String password);

        void showBindDeviceDialog();

        /**
         * When changePwd is true the view must open the password-change screen instead of the main
         * screen; LoginActivity finishes in both cases.
         */
        void onLoginResult(boolean changePwd, Bundle bundle);

        void fillAccount(String lastName, String lastServerAddress);

        void watchUserName();
    }

    interface LoginViewBase extends Marker {

    }

    interface UpgradeCallback {

        void onUpgrade();

        @SuppressWarnings("unused")
        void onCancel();
    }

}
