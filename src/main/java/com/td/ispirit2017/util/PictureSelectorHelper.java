/*
 * Opens the PictureSelector library's image gallery or camera from an Activity with fixed options,
 * such as compression and a limit of one to nine images. The lazily created singleton holds no
 * state, so every call builds a fresh request. Each request ends with request code 188, which the
 * calling Activity's result handling has to match to read the chosen media.
 */
package com.td.ispirit2017.util;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.R;

import java.util.List;

public class PictureSelectorHelper {

    /**
     * Set once by getInstance and never cleared.
     */
    private static PictureSelectorHelper instance;

    //1.构造器私有化
    private PictureSelectorHelper() {

    }

    //2.提高唯一性的get方法
    public static PictureSelectorHelper getInstance() {
        // Double-checked locking keeps two concurrent first calls from each building a helper.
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
     * context must be an Activity because it is cast before use, otherwise a ClassCastException is
     * thrown; mode and isCamera are passed through unchanged.
     */
    public void openPicker(Context context, int mode, boolean isCamera) {
        // Each call starts a new selection with no images preselected, unlike the overload that
        // takes selectList.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(mode)
                .previewImage(false)
                .previewVideo(false)
                .compressGrade(1)
                .isCamera(isCamera)
                .compress(true)
                .compressMode(1)
                .glideOverride(320, 320)
                .isGif(false)
                .openClickSound(false)
                .imageSpanCount(3)
                .forResult(188);
    } //openPicker()结束

    /**
     * 选择图片，并传入已选的图片列表
     */
    public void openPicker(Context context, int mode, List<LocalMedia> selectList) {

        // Same chain as the first overload, except for these differences: it always passes true
        // to isCamera, uses 160 by 160 instead of 320 by 320, passes true to isGif, and hands
        // over the preselected list.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(mode)
                .previewImage(false)
                .previewVideo(false)
                .compressGrade(1)
                .isCamera(true)
                .compress(true)
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .imageSpanCount(3)
                .forResult(188);
    } //openPicker()结束

    /**
     * Uses the same Activity cast as the pickers. The result also arrives under request code 188,
     * so callers cannot tell camera results from picker results by the code alone, and only this
     * method turns image preview on.
     */
    public void openCamera(Context context) {
        // Opens the camera instead of the gallery, and passes 1 where the picker
        // methods pass mode.
        PictureSelector.create((Activity) context)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .compressGrade(1)
                .isCamera(true)
                .compress(true)
                .compressMode(1)
                .glideOverride(160, 160)
                .forResult(188);
    } //openCamera()结束
}
