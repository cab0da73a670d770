package com.td.ispirit2017.old.controller.fileselector;

/**
 * One entry of a storage folder listing: its name, its type label (an icon-font glyph for back,
 * folder or file) and the letter it sorts under.
 */
public class SDCardFile {
    private String fileName;
    private String type;
    private String sortLetters;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
