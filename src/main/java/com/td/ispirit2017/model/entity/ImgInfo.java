package com.td.ispirit2017.model.entity;

import java.io.Serializable;

/**
 * One picture of a community post: its path on the OA server (src), its caption and the full
 * thumbnail address with the session.
 */
public class ImgInfo implements Serializable {
    private String src;
    private String text;
    private String thumb;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
