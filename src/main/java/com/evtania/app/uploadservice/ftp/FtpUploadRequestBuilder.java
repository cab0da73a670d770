/*
 * Uploads the request's files to an FTP server in one session, using the commons-net FTPClient.
 * Each uploadFile call appends a local file, its remote name and an optional callback, and the
 * three lists stay parallel by index. upload logs in, switches to binary passive mode, changes to
 * the remote folder and stores the files in order. It reports progress after each whole file and
 * runs that file's callback. A retry by UploadTask starts a new session that sends every file
 * again.
 */
package com.evtania.app.uploadservice.ftp;

import android.content.Context;

import com.evtania.app.uploadservice.ServerResponse;
import com.evtania.app.uploadservice.UploadNotificationConfig;
import com.evtania.app.uploadservice.UploadTask;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * An upload to an FTP server (commons-net): logs in, changes to the remote folder and stores each
 * file under its remote path in binary passive mode.
 */
public class FtpUploadRequestBuilder extends UploadTask {
    private final String host;
    private final String remoteDir;
    /**
     * Without setCredentials, the login uses the user anonymous and an empty password.
     */
    private String username = "anonymous";
    private String password = "";
    private final List<String> remotePaths = new ArrayList<>();
    private final List<FtpTransferCallback> callbacks = new ArrayList<>();

    public FtpUploadRequestBuilder(Context context, String host, String remoteDir) {
        super(context, UUID.randomUUID().toString(), "ftp://" + host);
        this.host = host;
        this.remoteDir = remoteDir;
    }

    public FtpUploadRequestBuilder setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
        return this;
    }

    public FtpUploadRequestBuilder setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public FtpUploadRequestBuilder setNotificationConfig(UploadNotificationConfig config) {
        this.notificationConfig = config;
        return this;
    }

    public FtpUploadRequestBuilder setNotifyOnComplete(boolean notifyOnComplete) {
        this.notifyOnComplete = notifyOnComplete;
        return this;
    }

    public FtpUploadRequestBuilder setClearOriginal(boolean clearOriginal) {
        this.clearOriginal = clearOriginal;
        return this;
    }

    public FtpUploadRequestBuilder uploadFile(String localPath, String remotePath, FtpTransferCallback callback)
            throws FileNotFoundException {
        addFile(localPath);
        // A null remote path stores the file under its local file name, relative to the remote
        // folder.
        remotePaths.add(remotePath != null ? remotePath : new File(localPath).getName());
        callbacks.add(callback);
        return this;
    }

    @Override
    protected ServerResponse upload() throws IOException {
        FTPClient ftp = new FTPClient();
        // Set before connect, so commands with non-ASCII file names are encoded as UTF-8.
        ftp.setControlEncoding(StandardCharsets.UTF_8.name());
        try {
            // FTP.DEFAULT_PORT is 21, so the host string carries no port.
            ftp.connect(host, FTP.DEFAULT_PORT);
            // A negative greeting or a refused login throws IOException, which lets UploadTask
            // retry.
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(username, password)) {
                throw new IOException("FTP login refused: " + ftp.getReplyString());
            }
            // Passive mode makes the client open the data connections.
            ftp.enterLocalPassiveMode();
            // Binary type sends the bytes unchanged, with no line-ending conversion.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // A null or empty folder keeps the login directory.
            if (remoteDir != null && !remoteDir.isEmpty() && !ftp.changeWorkingDirectory(remoteDir)) {
                throw new IOException("FTP folder not found: " + remoteDir);
            }
            long total = 0;
            for (File file : request.getFiles()) {
                total += file.length();
            }
            long sent = 0;
            for (int i = 0; i < request.getFiles().size(); i++) {
                File file = request.getFiles().get(i);
                try (InputStream in = new FileInputStream(file)) {
                    if (!ftp.storeFile(remotePaths.get(i), in)) {
                        throw new IOException("FTP store failed: " + ftp.getReplyString());
                    }
                }
                // Progress moves one whole file at a time; for example, files of 100 and 300 bytes
                // report (100, 400) and then (400, 400).
                sent += file.length();
                onProgress(sent, total);
                // Callbacks run on the pool thread right after their own file is stored, so they
                // have already fired for earlier files if a later one fails.
                if (callbacks.get(i) != null) {
                    callbacks.get(i).onTransferred(context, remotePaths.get(i));
                }
            }
            ftp.logout();
            // Reports status 200 and, as the body, the last reply string, which is the logout
            // reply.
            return new ServerResponse(200, ftp.getReplyString().getBytes(StandardCharsets.UTF_8));
        } finally {
            // Disconnects whether the upload succeeded or threw.
            if (ftp.isConnected()) {
                ftp.disconnect();
            }
        }
    }
}
