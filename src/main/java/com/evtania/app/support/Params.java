package com.evtania.app.support;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable edit parameters handed to DocumentsAgent. writeToParcel and Params(Parcel) must list
 * the same fields in the same order with the same types, so adding a field means changing both.
 */
public final class Params implements Parcelable {
    public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel source) {
            return new Params(source);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };

    public int pageWidth = 0;
    public int pageHeight = 0;
    public int zoomLevel = 0;
    public int rotation = 0;
    public int pageCount = 0;

    /**
     * 编辑模式
     */
    public int readOnly = 0;

    /**
     * 编辑内容的类型
     */
    public String fileType = "doc";

    @Deprecated
    public static String defaultFileType = "doc";

    @Deprecated
    public static boolean defaultFullScreen = false;
    @Deprecated
    public static boolean defaultFtpEnabled = false;
    @Deprecated
    public static boolean defaultAutoSave = true;
    @Deprecated
    public static boolean defaultAutoClose = true;

    //是否开启全屏
    private boolean fullScreen = false;
    private int backgroundColor = Color.BLACK;
    private float scale = 8.8f;

    private String mode = "Normal";
    private String userName;
    private String sourceName;
    private FTPUploadingConfig ftpConfig;
    private String extraInfo;

    private String ftpPath;

    private boolean locked;
    private boolean ftpEnabled = false;
    private boolean saveEnabled;
    private boolean printEnabled;


    /**
     * 用于控制文档的百分比宽度
     */
    private int percentWidth = 100;

    /**
     * 用于控制文档的百分比高度
     */
    private int percentHeight = 100;


    private boolean autoSave = true; //保存之后立即发送通知

    private boolean autoClose = true; //保存之后关闭文档
    /**
     * No setter exists, so this stays 2 unless it is read from a parcel.
     */
    private int serialLevel = 2;
    private boolean keptOpen; //保持服务会话
    private boolean retryOnUploadFailed; //上传失败后重试


    /**
     * 定义资源来源类型. 标识是否是上传的新文档, 远程下载编辑, 还是本地打开
     */
    public enum SourceType {
        /**
         * Parcels carry the ordinal, not code. Reordering constants changes what a received value
         * decodes to. A parcel value of -1 means null, not UNKNOWN, which is written as ordinal 0.
         */
        UNKNOWN(-1), LOCAL(0), REMOTE(1), NEW(2);
        int code;

        SourceType(int code) {
            this.code = code;
        }

        @Override
        public String toString() {
            // Gives the constant name, not the code.
            return name();
        }
    }

    private SourceType sourceType;

    private DocumentType documentType;

    private String remoteName;
    private String title;
    private String savePath;
    private String remark;

    private FormatVersion formatVersion = FormatVersion.COMPATIBLE;

    private List<BookmarkReplacement> bookmarks;

    /**
     * 编辑参数
     */
    public Params(SourceType type) {
        // The list is created before the null check. A null type still throws, but the parcel
        // constructor skips this check, so sourceType can be null there.
        super();
        bookmarks = new ArrayList<>();
        if (type == null) {
            throw new RuntimeException("invalid Source Type: null");
        }
        sourceType = type;
    }

    public Params setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        return this;
    }

    /**
     * @param pageHeight 页面高度
     * @return Params
     */
    public Params setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
        return this;
    }

    public Params setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
        return this;
    }

    public Params setReadOnly(boolean readOnly) {
        // Stored as 1 for true and 0 for false.
        this.readOnly = readOnly ? 1 : 0;
        return this;
    }


    /**
     * Must mirror writeToParcel field by field. Enums come back from their ordinal, with -1
     * meaning null. An ordinal outside the current enum throws ArrayIndexOutOfBoundsException.
     */
    protected Params(Parcel in) {
        readOnly = in.readInt();
        pageWidth = in.readInt();
        pageHeight = in.readInt();
        zoomLevel = in.readInt();
        rotation = in.readInt();
        pageCount = in.readInt();
        fileType = in.readString();
        remoteName = in.readString();
        remark = in.readString();
        userName = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        fullScreen = in.readByte() != 0;
        saveEnabled = in.readByte() != 0;
        printEnabled = in.readByte() != 0;
        backgroundColor = in.readInt();
        scale = in.readFloat();
        percentWidth = in.readInt();
        percentHeight = in.readInt();
        locked = in.readByte() != 0;
        mode = in.readString();
        sourceName = in.readString();
        title = in.readString();
        savePath = in.readString();
        autoSave = in.readByte() != 0;
        autoClose = in.readByte() != 0;
        serialLevel = in.readInt();
        keptOpen = in.readByte() != 0;
        ftpEnabled = in.readByte() != 0;
        compatLevel = in.readInt();
        int tempSourceType = in.readInt();
        sourceType = tempSourceType == -1 ? null : SourceType.values()[tempSourceType];
        int tmpFormatVersion = in.readInt();
        formatVersion = tmpFormatVersion == -1 ? null : FormatVersion.values()[tmpFormatVersion];
        bookmarks = in.createTypedArrayList(BookmarkReplacement.CREATOR);
        extraInfo = in.readString();
        ftpPath = in.readString();
        ftpConfig = in.readParcelable(FTPUploadingConfig.class.getClassLoader());
    }


    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public int getSerialLevel() {
        return serialLevel;
    }

    public void setRetryOnUploadFailed(boolean retryOnUploadFailed) {
        this.retryOnUploadFailed = retryOnUploadFailed;
    }

    public boolean isFtpEnabled() {
        return ftpEnabled;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    public boolean isPrintEnabled() {
        return printEnabled;
    }

    public void setPrintEnabled(boolean printEnabled) {
        this.printEnabled = printEnabled;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getRemark() {
        return remark;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    /**
     * Declared here but parceled right after ftpEnabled.
     */
    private int compatLevel;

    public int getCompatLevel() {
        return compatLevel;
    }

    public void setCompatLevel(int compatLevel) {
        this.compatLevel = compatLevel;
    }

    public String describeType() {
        // 1 gives the PDF label and 2 the Office label. Anything else, including the default 0,
        // gives "unknown".
        switch (compatLevel) {
            case 1:
                return "Acrobat PDF Document";
            case 2:
                return "Microsoft Office Document";
            default:
                return "unknown";
        }
    }


    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public FormatVersion getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(FormatVersion formatVersion) {
        this.formatVersion = formatVersion;
    }

    public List<BookmarkReplacement> getBookmarks() {
        return bookmarks;
    }


    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public FTPUploadingConfig getFtpConfig() {
        return ftpConfig;
    }

    public boolean hasFtpConfig() {
        return ftpConfig != null;
    }

    public String getDisplayPath() {
        if (hasFtpConfig()) {
            return "ftp://" + ftpConfig.getHost() + ":" + ftpConfig.getPort() + " " + ftpConfig.getRemoteDir();
        } else {
            return savePath;
        }
    }

    @Override
    public String toString() {
        // formatVersion must be non-null here, because its description is read. remoteName is
        // printed under Title.
        return "Params{" +
                "Title='" + remoteName + '\'' +
                ", FileType=" + fileType +
                ", Type=" + describeType() +
                ", Mode=" + mode +
                ", Source=" + sourceType +
                ", Version=" + formatVersion.description +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(readOnly);
        dest.writeInt(pageWidth);
        dest.writeInt(pageHeight);
        dest.writeInt(zoomLevel);
        dest.writeInt(rotation);
        dest.writeInt(pageCount);
        dest.writeString(fileType);
        dest.writeString(remoteName);
        dest.writeString(remark);
        dest.writeString(userName);

        dest.writeByte(fullScreen ? (byte) 1 : (byte) 0);
        dest.writeByte(saveEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(printEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(backgroundColor);
        dest.writeFloat(scale);

        dest.writeInt(percentWidth);
        dest.writeInt(percentHeight);

        dest.writeByte(locked ? (byte) 1 : (byte) 0);
        dest.writeString(mode);

        dest.writeString(sourceName);
        dest.writeString(title);
        dest.writeString(savePath);

        dest.writeByte(autoSave ? (byte) 1 : (byte) 0);
        dest.writeByte(autoClose ? (byte) 1 : (byte) 0);

        dest.writeInt(serialLevel);
        dest.writeByte(keptOpen ? (byte) 1 : (byte) 0);

        dest.writeByte(ftpEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(compatLevel);
        // Null enums are written as -1, anything else as its ordinal.
        dest.writeInt(sourceType == null ? -1 : sourceType.ordinal());
        dest.writeInt(formatVersion != null ? formatVersion.ordinal() : -1);
        dest.writeTypedList(bookmarks);
        dest.writeString(extraInfo);
        dest.writeString(ftpPath);
        // Written last; flags are passed through unchanged.
        dest.writeParcelable(ftpConfig, flags);

    }


    /**
     * 用途: 对应不同类型的打开文档指令
     */
    public enum DocumentType {
        /**
         * Each X variant's extension differs from its plain one only by a trailing "x", e.g. "doc"
         * and "docx".
         */
        UNKNOWN("tmp"), WORD("doc"), EXCEL("xls"), POWER_POINT("ppt"), WORD_X("docx"), EXCEL_X("xlsx"), POWER_POINT_X("pptx"), PDF("pdf");
        private String extension;

        DocumentType(String extension) {
            this.extension = extension;
        }
    }

    public enum ImageFormat {
        PNG(".png", "image/png"),
        JPG(".jpg", "image/jpeg"),
        BMP(".bmp", "application/x-bmp"),
        TIFF(".tiff", "image/tiff"),

        JFIF(".jfif", "image/jpeg"),
        /**
         * Shares ".jfif" with JFIF. fromExtension returns JFIF for that extension, so this
         * constant is reachable only by name.
         */
        JFIF_TBNL(".jfif", "image/jpeg");

        private final String extension;
        private final String mimeType;

        ImageFormat(String extension, String mimeType) {
            this.extension = extension;
            this.mimeType = mimeType;
        }


        /**
         * Exact, case-sensitive match including the leading dot, so ".PNG" or ".jpeg" return null.
         * A null ext throws NullPointerException.
         */
        public static ImageFormat fromExtension(String ext) {
            if (ext.equals(".png")) {
                return PNG;
            } else if (ext.equals(".jpg")) {
                return JPG;
            } else if (ext.equals(".bmp")) {
                return BMP;
            } else if (ext.equals(".tiff")) {
                return TIFF;
            } else if (ext.equals(".jfif")) {
                return JFIF;
            }
            return null;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    /**
     * 版式兼容, 即对应不同版本的MS Office文档
     */
    public enum FormatVersion {

        /**
         * Office 2003兼容格式
         */
        COMPATIBLE("Microsoft Office 2003兼容格式文档", ""),

        /**
         * Office 2007及以后的版本
         */
        LATEST("Microsoft Office 2007及以后的版本文档", "x");
        private String description;
        private String suffix;

        FormatVersion(String description, String suffix) {
            this.description = description;
            this.suffix = suffix;
        }

        /**
         * "" for COMPATIBLE and "x" for LATEST, the same difference as between "doc" and "docx".
         */
        public String getSuffix() {
            return suffix;
        }


    }
}
