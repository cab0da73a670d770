package com.evtania.app.uploadservice;

import android.content.Context;
import android.content.Intent;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Upload task for HTTP targets. It collects the method, form parameters and streaming mode, and
 * passes them to the service with the intent.
 */
public abstract class HttpUploadTask extends UploadTask {

    protected final HttpUploadTaskParameters httpParameters = new HttpUploadTaskParameters();

    /**
     * Starts building a new http upload request.
     *
     * @param context   application context
     * @param uploadId  upload id
     * @param serverUrl server's url where you want to make the request to
     */
    public HttpUploadTask(final Context context, final String uploadId,
                          final String serverUrl) {
        super(context, uploadId, serverUrl);
    }

    @Override
    protected void onPrepareIntent(Intent intent) {
        super.onPrepareIntent(intent);
        // The key "httpTaskParameters" must match the key the receiving side reads.
        intent.putExtra("httpTaskParameters", httpParameters);
    }

    @Override
    protected void onValidate() throws MalformedURLException {
        super.onValidate();
        if (!(request.getUrl().startsWith("http://") || request.getUrl().startsWith("https://"))) {
            throw new IllegalArgumentException("Specify either http:// or https:// as protocol");
        }

        // The URL is built only so that a malformed address throws MalformedURLException, and the
        // object is discarded.
        new URL(request.getUrl());
    }

    /**
     * Adds a string parameter to send to the server
     * along with your files.
     *
     * @param paramName  parameter name
     * @param paramValue value
     * @return this task
     */
    public HttpUploadTask addParameter(String paramName,
                                       String paramValue) {
        // Returns this task so that calls can be chained.
        httpParameters.addParameter(paramName, paramValue);
        return this;
    }

    /**
     * Sets the request method.
     *
     * @param method "POST" or "PUT"
     * @return this task
     */
    public HttpUploadTask setMethod(final String method) {
        httpParameters.setMethod(method);
        return this;
    }

    /**
     * Sets whether or not to use the fixed length streaming mode.
     *
     * @param isFixedLength true to enable it, false to disable it.
     * @return this task
     */
    public HttpUploadTask setFixedLengthStreaming(final boolean isFixedLength) {
        httpParameters.setFixedLengthStreaming(isFixedLength);
        return this;
    }

}
