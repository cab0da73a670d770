/*
 * A mutable pair of ints, set in the constructor and changed through the setters. Nothing checks
 * the values, so zero or negative sizes are kept as given.
 */
package com.td.ispirit2017.chat.utils;

/**
 * Width and height of a picture message, in pixels.
 */
public class ImageSize {
    private int width;
    private int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
