// Stand-in for PictureSelector 2.x (PictureMimeType): the served v2.7.3-rc10 needs androidx.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
