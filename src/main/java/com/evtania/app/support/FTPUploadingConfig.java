/*
 * Keeps FTP upload settings immutable after construction and moves them across a Parcel as seven
 * values: host, port, remote folder, remote file name, user name, password and callback action, in
 * that order.
 */
package com.evtania.app.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a saved document goes when it is uploaded by FTP instead of HTTP: server, account,
 * remote folder and file name, and the broadcast action sent once the file is stored.
 */
public class FTPUploadingConfig implements Parcelable {
    public static final Creator<FTPUploadingConfig> CREATOR = new Creator<FTPUploadingConfig>() {
        @Override
        public FTPUploadingConfig createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so each read matches the write in the same
            // position. The last five values are all strings, so moving a write or a constructor
            // parameter would not fail but would silently put values in the wrong fields.
            return new FTPUploadingConfig(in.readString(), in.readInt(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public FTPUploadingConfig[] newArray(int size) {
            return new FTPUploadingConfig[size];
        }
    };

    private final String host;
    /**
     * Written as an int between the host and remote folder strings, so its read must stay second.
     */
    private final int port;
    private final String remoteDir;
    private final String remotePath;
    private final String username;
    private final String password;
    private final String callback;

    public FTPUploadingConfig(String host, int port, String remoteDir, String remotePath,
                              String username, String password, String callback) {
        this.host = host;
        this.port = port;
        this.remoteDir = remoteDir;
        this.remotePath = remotePath;
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getRemoteDir() {
        return remoteDir;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCallback() {
        return callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeString(remoteDir);
        dest.writeString(remotePath);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(callback);
    }
}
