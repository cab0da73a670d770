// Stand-in for PictureSelector 2.x (PictureSelectionConfig): the served v2.7.3-rc10 needs androidx.
// What the picker screen was asked for; travels to it in the Intent.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public final class PictureSelectionConfig implements Serializable {
    public int mimeType = PictureConfig.TYPE_IMAGE;
    public boolean camera; // openCamera: take one photo instead of listing
    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    public int selectionMode = PictureConfig.MULTIPLE;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public int compressGrade = 3;
    public boolean isCamera = true;
    public boolean isCompress;
    public int compressMode = 1;
    public int overrideWidth;
    public int overrideHeight;
    public boolean isGif;
    public boolean openClickSound;
    public int imageSpanCount = 4;
    public ArrayList<LocalMedia> selectionMedias = new ArrayList<>();
}
