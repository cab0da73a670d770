/*
 * Holds metadata about a file: a type code, its size as a long, pixel width and height, rotation,
 * page count and a duration in seconds. It is a mutable bean whose fields start at zero until a
 * setter assigns them.
 */
package com.td.ispirit2017.model;

public class FileInfo  {


    private int durationSec;
    private int pageCount;
    private int rotation;

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * A long, unlike ChatMessage's int fileSize, so sizes above Integer.MAX_VALUE fit here.
     */
    private long fileSize;
    private int width;
    private int height;
    private short fileType;

    public short getFileType() {
        return fileType;
    }

    public void setFileType(short fileType) {
        this.fileType = fileType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDurationSec(int durationSec) {
        this.durationSec = durationSec;
    }


    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
