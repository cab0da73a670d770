package com.td.ispirit2017.model.entity;

import java.io.Serializable;

/**
 * An attachment of a mail or diary being written: a local file (fileFrom "local") or one already
 * on the OA server (fileFrom "old", with its id). fileType is "image" or "file".
 */
public class Attachment implements Serializable {
    private String filePath;
    private String fileName;
    private String fileFrom;
    private String fileType;
    private String fileId;

    public Attachment() {
    }

    public Attachment(String filePath, String fileName, String fileFrom) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileFrom = fileFrom;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileFrom() {
        return fileFrom;
    }

    public void setFileFrom(String fileFrom) {
        this.fileFrom = fileFrom;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
