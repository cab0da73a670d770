/*
 * Holds a status code and raw body; a null body becomes an empty array, so getBody then returns an
 * empty string, decoded as UTF-8 on every call.
 */
package com.evtania.app.uploadservice;

import java.nio.charset.StandardCharsets;

/**
 * What the server answered to an upload.
 */
public class ServerResponse {
    private final int statusCode;
    private final byte[] body;

    public ServerResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body != null ? body : new byte[0];
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
