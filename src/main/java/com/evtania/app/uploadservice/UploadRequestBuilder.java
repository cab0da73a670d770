/*
 * Builds and sends a multipart/form-data HTTP upload, and is itself the task that runs it. The
 * setters and addFile fill the inherited request and settings and return this. When the pool runs
 * the task, upload first encodes the form fields, every file part header and the closing boundary,
 * so the body length is known before connecting. It then writes them in the same order, streams
 * each file's bytes between its header and a CRLF, and reports progress against that precomputed
 * total.
 */
package com.evtania.app.uploadservice;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data upload: the form parameters first, then each file under its field name.
 */
public class UploadRequestBuilder extends HttpUploadTask {
    private static final String NEW_LINE = "\r\n";
    /**
     * Includes System.nanoTime(), so two builders created at different moments get different
     * boundaries.
     */
    private final String boundary = "-------UploadService" + System.nanoTime();
    /**
     * Field names for the files, matched by index with request.getFiles(), so entry i names file
     * i.
     */
    private final List<String> fileParams = new ArrayList<>();
    private String userAgent;

    public UploadRequestBuilder(Context context, String serverUrl) {
        super(context, UUID.randomUUID().toString(), serverUrl);
    }

    public UploadRequestBuilder setNotificationConfig(UploadNotificationConfig config) {
        this.notificationConfig = config;
        return this;
    }

    public UploadRequestBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public UploadRequestBuilder setClearOriginal(boolean clearOriginal) {
        this.clearOriginal = clearOriginal;
        return this;
    }

    @Override
    public UploadRequestBuilder setFixedLengthStreaming(boolean isFixedLength) {
        super.setFixedLengthStreaming(isFixedLength);
        return this;
    }

    public UploadRequestBuilder setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    /**
     * No separate request object exists; the configured builder is the UploadTask that startUpload
     * queues.
     */
    public UploadRequestBuilder build() {
        return this;
    }

    /**
     * The file check runs first, so a missing path throws before a field name is stored and the
     * two lists stay the same length.
     */
    public UploadRequestBuilder addFile(String path, String paramName) throws FileNotFoundException {
        addFile(path);
        fileParams.add(paramName);
        return this;
    }

    @Override
    protected ServerResponse upload() throws IOException {
        // Each file part header is encoded once here and reused when writing, so the bytes counted
        // into total are exactly the bytes sent.
        List<byte[]> fileHeaders = new ArrayList<>();
        long total = 0;
        StringBuilder form = new StringBuilder();
        List<String> names = httpParameters.getNames();
        // Values are read by the same index as names, so the parameter lists are taken to be
        // parallel.
        for (int i = 0; i < names.size(); i++) {
            form.append("--").append(boundary).append(NEW_LINE)
                    .append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"')
                    .append(NEW_LINE).append(NEW_LINE)
                    .append(httpParameters.getValues().get(i)).append(NEW_LINE);
        }
        // Lengths are measured after UTF-8 encoding, because non-ASCII names or values take more
        // bytes than chars.
        byte[] formBytes = form.toString().getBytes(StandardCharsets.UTF_8);
        total += formBytes.length;
        for (int i = 0; i < request.getFiles().size(); i++) {
            File file = request.getFiles().get(i);
            String header = "--" + boundary + NEW_LINE
                    + "Content-Disposition: form-data; name=\"" + fileParams.get(i) + "\"; filename=\""
                    + file.getName() + '"' + NEW_LINE
                    + "Content-Type: " + contentType(file) + NEW_LINE + NEW_LINE;
            byte[] headerBytes = header.getBytes(StandardCharsets.UTF_8);
            fileHeaders.add(headerBytes);
            // Each file adds its header, its size on disk and the 2-byte CRLF that ends the part;
            // for example, a 1000-byte file with a 120-byte header adds 1122.
            total += headerBytes.length + file.length() + NEW_LINE.length();
        }
        // The closing delimiter is the boundary followed by two dashes, which ends the multipart
        // body.
        byte[] trailer = ("--" + boundary + "--" + NEW_LINE).getBytes(StandardCharsets.UTF_8);
        total += trailer.length;

        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod(httpParameters.getMethod());
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // Fixed-length mode declares the total computed above as Content-Length; otherwise the
            // body is sent chunked with no length declared up front.
            if (httpParameters.isFixedLengthStreaming()) {
                connection.setFixedLengthStreamingMode(total);
            } else {
                // A chunk length of 0 lets HttpURLConnection pick its default chunk size.
                connection.setChunkedStreamingMode(0);
            }
            long sent = 0;
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formBytes);
                sent += formBytes.length;
                byte[] buffer = new byte[8192];
                for (int i = 0; i < request.getFiles().size(); i++) {
                    out.write(fileHeaders.get(i));
                    sent += fileHeaders.get(i).length;
                    try (InputStream in = new FileInputStream(request.getFiles().get(i))) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            sent += read;
                            // Progress is reported after every buffer of up to 8192 bytes, so the
                            // count includes the form and headers already written.
                            onProgress(sent, total);
                        }
                    }
                    out.write(NEW_LINE.getBytes(StandardCharsets.UTF_8));
                    sent += NEW_LINE.length();
                }
                out.write(trailer);
                // Reports the trailer as sent, so with fixed length the last call has sent equal
                // to total.
                onProgress(sent + trailer.length, total);
            }
            int code = connection.getResponseCode();
            // 2xx answers are read from the input stream and others from the error stream, which
            // may be null; readAll turns null into an empty body.
            InputStream body = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            return new ServerResponse(code, readAll(body));
        } finally {
            connection.disconnect();
        }
    }

    private static String contentType(File file) {
        // Falls back to application/octet-stream when no MIME type is known for the file name.
        String type = MimeTypeUtils.getMimeType(file.getName());
        return type != null ? type : "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        // The try block closes the stream passed in, so the response stream is released even if a
        // read fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
