package com.td.ispirit2017.dialog;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.storage.AppDirectories;

import java.io.File;

/**
 * The welcome picture over the login screen while a remembered account is filled in: the
 * server's welcome image once downloaded (icon/welcome.jpg), else the built-in one; it closes
 * itself after two seconds, as the splash screen does.
 */
public class SplashDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.av_welcome, container, false);
        ImageView image = view.findViewById(R.id.welcome_img);
        File welcome = new File(AppDirectories.iconDir + "/welcome.jpg");
        if (welcome.exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(welcome.getPath()));
        }
        view.postDelayed(this::dismissAllowingStateLoss, 2000L);
        return view;
    }
}
