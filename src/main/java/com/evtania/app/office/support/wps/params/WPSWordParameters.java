/*
 * Carries the settings for opening one word-processing document: the source path, a save path, a
 * text color and font size, an open mode, four on/off review flags, and lists of disabled and
 * hidden menu items. Because it is Parcelable, writeToParcel and the Parcel constructor must list
 * the fields in the same order; reading out of order would, for instance, take the color int as
 * the font size. Only trackingEnabled, openMode and extraInfo have setters. The remaining fields
 * keep their defaults or come from a parcel.
 */
package com.evtania.app.office.support.wps.params;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class WPSWordParameters
        extends BaseParameters
        implements Parcelable {

    public static final Parcelable.Creator<WPSWordParameters> CREATOR = new Parcelable.Creator<WPSWordParameters>() {
        @Override
        public WPSWordParameters createFromParcel(Parcel source) {
            return new WPSWordParameters(source);
        }

        @Override
        public WPSWordParameters[] newArray(int size) {
            return new WPSWordParameters[size];
        }
    };
    private WPSMenuBarViewDisabledList disabledMenuList;
    private WPSMenuBarViewHiddenList hiddenMenuList;

    private String savePath;

    /**
     * Defaults to opaque black when the object is built with the no-argument constructor.
     */
    private int color = Color.BLACK;

    private float fontSize = 8.8f;

    private boolean trackingEnabled;

    private boolean revisionMode;

    private boolean showReviewingPane;

    private boolean sendSaveBroadcast;

    // open modes
    private String openMode = "Normal";

    private String extraInfo;

    public WPSWordParameters() {
    }

    /**
     * Reads in writeToParcel's order: the path into the inherited protected field, the save path,
     * color, font size and open mode, then the four flags as bytes where any nonzero byte is true,
     * and finally the two menu lists.
     */
    protected WPSWordParameters(Parcel in) {
        this.path = in.readString();
        this.savePath = in.readString();
        this.color = in.readInt();
        this.fontSize = in.readFloat();
        this.openMode = in.readString();

        this.trackingEnabled = in.readByte() != 0;
        this.revisionMode = in.readByte() != 0;

        this.showReviewingPane = in.readByte() != 0;
        this.sendSaveBroadcast = in.readByte() != 0;

        // readParcelable returns null when null was written, so either menu list can come back
        // null; each list is read with its own class's loader.
        this.disabledMenuList = in.readParcelable(
                WPSMenuBarViewDisabledList.class.getClassLoader());
        this.hiddenMenuList = in.readParcelable(WPSMenuBarViewHiddenList.class.getClassLoader());
    }

    public String getSavePath() {
        return savePath;
    }

    public int getColor() {
        return color;
    }

    public float getFontSize() {
        return fontSize;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public boolean isRevisionMode() {
        return revisionMode;
    }

    public boolean isShowReviewingPane() {
        return showReviewingPane;
    }

    public boolean isSendSaveBroadcast() {
        return sendSaveBroadcast;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    /**
     * The document source this provider names, carried as BaseParameters.path.
     */
    public String getSourceName() {
        return path;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public WPSMenuBarViewDisabledList getDisabledMenuList() {
        return disabledMenuList;
    }

    public WPSMenuBarViewHiddenList getHiddenMenuList() {
        return hiddenMenuList;
    }

    /**
     * The field order here is the contract with the Parcel constructor. The menu lists receive the
     * caller's flags, unlike the fixed 0 that EditTable passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.savePath);
        dest.writeInt(this.color);
        dest.writeFloat(this.fontSize);
        dest.writeString(this.openMode);

        dest.writeByte(this.trackingEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.revisionMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showReviewingPane ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sendSaveBroadcast ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.disabledMenuList, flags);
        dest.writeParcelable(this.hiddenMenuList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
