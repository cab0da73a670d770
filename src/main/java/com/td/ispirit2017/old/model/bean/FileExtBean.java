/*
 * Pairs a java.io.File with a display filename and an updateFlag string; the class only stores
 * them and does no file access of its own.
 */
package com.td.ispirit2017.old.model.bean;

import java.io.File;

public class FileExtBean {
    private String filename;
    private File file;
    private String updateFlag;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public FileExtBean() {
    }

    public FileExtBean(String filename, String updateFlag, File file) {
        this.file = file;
        this.filename = filename;
        this.updateFlag = updateFlag;
    }

    /**
     * Sets filename to "" instead of null, so getFilename never returns null for beans built with
     * this constructor.
     */
    public FileExtBean(String updateFlag, File file) {
        this.file = file;
        this.filename = "";
        this.updateFlag = updateFlag;
    }

}
