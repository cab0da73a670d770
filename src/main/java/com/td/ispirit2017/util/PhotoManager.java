/*
 * Opens the PictureSelector gallery, camera and full-screen preview screens with one shared setup:
 * images only, up to 9 picks, compression on, 160x160 thumbnails, three columns. Every launcher
 * casts the given Context to Activity, so it must be an Activity. All three launchers use request
 * code 188, so the calling Activity cannot tell their results apart by code. The single instance
 * holds no state.
 */
package com.td.ispirit2017.util;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：图片选择使用PictureSelector
 */

public class PhotoManager {

    private static PhotoManager mManager;

    private PhotoManager() {
    }

    public static PhotoManager getInstance(){
        if (mManager == null){
            synchronized (PhotoManager.class){
                if (mManager == null){
                    mManager = new PhotoManager();
                }
            }
        }
        return mManager;
    }


    /**
     * selectMode is passed straight to selectionMode, for example PictureConfig.SINGLE; isCamera
     * controls whether the grid offers a camera entry.
     */
    public void OpenGallery(Context context, int selectMode, boolean isCamera){
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(selectMode)
                .previewImage(false)
                .previewVideo(false)
                .compressGrade(3)
                .isCamera(isCamera)
                .compress(true)
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .imageSpanCount(3)
                .forResult(188);
    }

    /**
     * Same as the other overload, except the camera entry is always shown. selectmidea is handed
     * to selectionMedia as the starting selection, so earlier picks can appear already selected.
     */
    public void OpenGallery(Context context, int selectMode, List<LocalMedia> selectmidea){
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(selectMode)
                .previewImage(false)
                .previewVideo(false)
                .compressGrade(3)
                .isCamera(true)
                .compress(true)
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectmidea)
                .imageSpanCount(3)
                .forResult(188);
    }



    public void OpenTakePhoto(Context context){
        // Goes straight to the camera rather than the grid, in single mode, with previewImage on
        // for the captured shot.
        PictureSelector.create((Activity) context)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .compressGrade(3)
                .isCamera(true)
                .compress(true)
                .compressMode(1)
                .glideOverride(160, 160)
                .forResult(188);
    }


    /**
     * 预览图片
     * @param currentItem 当前图片
     * @param url 图片地址
     */
    public void previewImage(Context mContext, int currentItem, String... url){
        // A null or empty url argument does nothing. Each url becomes one LocalMedia in argument
        // order, and currentItem picks the starting page, so previewImage(ctx, 1, a, b) opens on
        // b.
        if (url !=null && url.length>0){
            List<LocalMedia> mMedias = new ArrayList<>();
            for (String u : url) {
                mMedias.add(new LocalMedia(u,0,0,""));
            }
            PictureSelector.create((Activity) mContext)
                    .externalPicturePreview(currentItem, mMedias);
        }
    }







}
