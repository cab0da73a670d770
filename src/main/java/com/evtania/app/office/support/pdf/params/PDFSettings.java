/*
 * Holds the viewer options for a PDF document as a Parcelable, so they can be put in a Bundle and
 * passed to another component. The fields are written in one fixed order and read back in that
 * same order. Enum fields are stored as an int code (access mode) or by constant name (input mode,
 * orientation). Fields that no constructor sets keep their initializers: red colour, READ,
 * VERTICAL and DEFAULT.
 */
package com.evtania.app.office.support.pdf.params;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class PDFSettings implements Parcelable {

    @Deprecated
    private int pageWidth;

    @Deprecated
    private int pageHeight;

    @Deprecated
    private int pageCount;

    private int color = Color.RED;

    private float zoom;

    @Deprecated
    private boolean autoFit;

    private AccessMode accessMode = AccessMode.READ;

    private Orientation orientation = Orientation.VERTICAL;

    private InputMode inputMode = InputMode.DEFAULT;

    private boolean showBookmarks;

    private boolean showComments;

    private boolean showToolbar;

    /**
     * Passes fixed values for page width, height, count and zoom. Every boolean starts as false.
     */
    public PDFSettings() {
        this(252, 34, 27, 7.5f);
    }

    /**
     * The read order must match writeToParcel field for field. If one read is moved, every later
     * value is read from the wrong bytes.
     */
    protected PDFSettings(Parcel in) {
        pageWidth = in.readInt();
        pageHeight = in.readInt();
        pageCount = in.readInt();
        color = in.readInt();
        zoom = in.readFloat();
        autoFit = in.readByte() != 0;
        showBookmarks = in.readByte() != 0;
        showComments = in.readByte() != 0;
        showToolbar = in.readByte() != 0;
        // An unknown int code becomes READ instead of failing.
        accessMode = AccessMode.fromValue(in.readInt());
        // Enum.valueOf throws IllegalArgumentException for a name that is not a constant, and
        // NullPointerException if the parcel holds a null string.
        inputMode = Enum.valueOf(InputMode.class, in.readString());
        orientation = Enum.valueOf(Orientation.class, in.readString());
    }

    /**
     * Only these four fields are set here. Colour, access mode, orientation and input mode keep
     * their field defaults.
     */
    public PDFSettings(int pageWidth, int pageHeight, int pageCount, float zoom) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.pageCount = pageCount;
        this.zoom = zoom;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageWidth);
        dest.writeInt(pageHeight);
        dest.writeInt(pageCount);
        dest.writeInt(color);
        dest.writeFloat(zoom);
        // Each boolean is stored as one byte, 1 or 0. The reading constructor treats any nonzero
        // byte as true.
        dest.writeByte((byte) (autoFit ? 1 : 0));
        dest.writeByte((byte) (showBookmarks ? 1 : 0));
        dest.writeByte((byte) (showComments ? 1 : 0));
        dest.writeByte((byte) (showToolbar ? 1 : 0));
        dest.writeInt(accessMode.getValue());
        dest.writeString(inputMode.name());
        dest.writeString(orientation.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PDFSettings> CREATOR = new Creator<PDFSettings>() {
        @Override
        public PDFSettings createFromParcel(Parcel in) {
            return new PDFSettings(in);
        }

        @Override
        public PDFSettings[] newArray(int size) {
            return new PDFSettings[size];
        }
    };
}
