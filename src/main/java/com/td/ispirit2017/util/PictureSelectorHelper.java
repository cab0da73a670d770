package com.td.ispirit2017.util;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.td.ispirit2017.R;

import java.util.List;

public class PictureSelectorHelper {

    private static PictureSelectorHelper instance;

    //1.构造器私有化
    private PictureSelectorHelper() {

    }

    //2.提高唯一性的get方法
    public static PictureSelectorHelper getInstance() {
        // Double-checked, so that concurrent first calls create only one instance.
        if (instance == null) {
            synchronized (PictureSelectorHelper.class) {
                if (instance == null) {
                    instance = new PictureSelectorHelper();
                }
            }
        }

        return instance;
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    public void openPicker(Context context, int mode, boolean multi) {
        PictureSelector.a((Activity) context)
                .a(com.luck.picture.lib.d.a_2.b())
                .a(R.style.picture_default_style)
                .c(9)
                .d(1)
                .b(mode)
                .d(false)
                .e(false)
                .g(1)
                .b(multi)
                .a(true)
                .f(1)
                .a(320, 320)
                .c(false)
                .f(false)
                .e(3)
                .h(188);
    } //openPicker()结束

    /**
     * 选择图片，并传入已选的图片列表
     */
    public void openPicker(Context context, int mode, List<com.luck.picture.lib.f.b_2> selectList) {

        // Same chain as the first overload, except for these differences: it always passes true
        // where that one passes multi, uses 160 by 160 instead of 320 by 320, passes true to c(),
        // and hands over the preselected list.
        PictureSelector.a((Activity) context)
                .a(com.luck.picture.lib.d.a_2.b())
                .a(R.style.picture_default_style)
                .c(9)
                .d(1)
                .b(mode)
                .d(false)
                .e(false)
                .g(1)
                .b(true)
                .a(true)
                .f(1)
                .a(160, 160)
                .c(true)
                .f(false)
                .a(selectList)
                .e(3)
                .h(188);
    } //openPicker()结束

    public void openCamera(Context context) {
        // Starts with b() instead of a() on the same argument, and passes 1 where the picker
        // methods pass mode.
        PictureSelector.a((Activity) context)
                .b(com.luck.picture.lib.d.a_2.b())
                .a(R.style.picture_default_style)
                .c(9)
                .d(1)
                .b(1)
                .d(true)
                .e(false)
                .g(1)
                .b(true)
                .a(true)
                .f(1)
                .a(160, 160)
                .h(188);
    } //openCamera()结束
}
