/*
 * Splash screen. It asks for storage and phone-state permissions; once they are granted it shows a
 * downloaded welcome image if one exists, then after two seconds opens LoginActivity and closes
 * itself. The delayed task is held as one Runnable so onDestroy can remove it, which stops login
 * from opening after the user has left the screen.
 */
package com.td.ispirit2017.module.login;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.CheckPermissionsActivity;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.util.SystemUtils;

import java.io.File;

public class WelcomeActivity extends CheckPermissionsActivity {


    @BindView(R.id.welcome_img)
    ImageView imgWelcome;

    /**
     * Kept as a single instance because removeCallbacks only removes the exact Runnable that was
     * posted.
     */
    private final Runnable openLogin = this::openLoginScreen;

    @Override
    protected void initViews() {
        super.requestPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.av_welcome;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPermissionsGranted() {

        // If the file is missing, the image from the layout stays in place.
        if (new File(AppDirectories.iconDir + "/welcome.jpg").exists()) {
            imgWelcome.setImageBitmap(BitmapFactory.decodeFile(AppDirectories.iconDir + "/welcome.jpg"));
        }
        imgWelcome.postDelayed(openLogin, 2000L);
    }

    /**
     * 开启 "登录" 界面并关闭当前界面
     */
    private void openLoginScreen() {
        SystemUtils.startActivity(WelcomeActivity.this, LoginActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (imgWelcome != null) {
            imgWelcome.removeCallbacks(openLogin);
        }
        super.onDestroy();
    }

}
