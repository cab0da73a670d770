/*
 * Keeps the form parameters as two parallel lists, names and values, that share indexes.
 * writeToParcel sends the method, the streaming flag as a byte, then names and values, and CREATOR
 * reads them back in the same order into a new object.
 */
package com.evtania.app.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * HTTP part of an upload: the method, the form parameters in order, and whether the body is
 * sent with a fixed length instead of chunked.
 */
public class HttpUploadTaskParameters implements Parcelable {
    public static final Creator<HttpUploadTaskParameters> CREATOR = new Creator<HttpUploadTaskParameters>() {
        @Override
        public HttpUploadTaskParameters createFromParcel(Parcel in) {
            HttpUploadTaskParameters parameters = new HttpUploadTaskParameters();
            parameters.method = in.readString();
            parameters.fixedLengthStreaming = in.readByte() != 0;
            // readStringList fills the existing final lists instead of replacing them, which is
            // why they need no setter.
            in.readStringList(parameters.names);
            in.readStringList(parameters.values);
            return parameters;
        }

        @Override
        public HttpUploadTaskParameters[] newArray(int size) {
            return new HttpUploadTaskParameters[size];
        }
    };

    /**
     * Defaults apply until set: POST with fixed-length streaming.
     */
    private String method = "POST";
    private boolean fixedLengthStreaming = true;
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public void addParameter(String name, String value) {
        names.add(name);
        // A null value is stored as an empty string, so every index of values holds text and stays
        // matched to its name.
        values.add(value != null ? value : "");
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setFixedLengthStreaming(boolean fixedLengthStreaming) {
        this.fixedLengthStreaming = fixedLengthStreaming;
    }

    public String getMethod() {
        return method;
    }

    public boolean isFixedLengthStreaming() {
        return fixedLengthStreaming;
    }

    public List<String> getNames() {
        // Returns the live list; adding to names or values directly can break their shared
        // indexing.
        return names;
    }

    public List<String> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(method);
        dest.writeByte(fixedLengthStreaming ? (byte) 1 : (byte) 0);
        dest.writeStringList(names);
        dest.writeStringList(values);
    }
}
