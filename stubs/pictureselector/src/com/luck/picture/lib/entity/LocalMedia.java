// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): the served
// io.github.lucksiege:pictureselector v2.7.3-rc10 needs androidx and has another API.
// One picked picture: its file path and, once compressed, the smaller copy's path.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private long duration;
    private int mimeType;
    private String pictureType;

    public LocalMedia(String path) {
        this.path = path;
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
