// Stand-in for PictureSelector 2.x (PictureConfig): the served v2.7.3-rc10 needs androidx.
package com.luck.picture.lib.config;

/**
 * Only some library constants; TYPE_VIDEO, for one, is absent.
 */
public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final String EXTRA_CONFIG = "PictureSelectorConfig";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_PREVIEW_SELECT_LIST = "previewSelectList";
    public static final String EXTRA_POSITION = "position";

    private PictureConfig() {
    }
}
