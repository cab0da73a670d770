/*
 * Contract for encrypting and decrypting stored documents, keyed by a file id and a file path.
 * RHalWPSClient calls it: it asks isEncrypted first, then calls decrypt when a file is opened and
 * encrypt when a file is saved.
 */
package com.evtania.app.office.support.wps.controller;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public interface DocumentCrypto {

    /**
     * A no-op implementation. It never reports a file as encrypted, ignores any data given to
     * encrypt, and returns null from decrypt.
     */
    public final static DocumentCrypto NONE = new DocumentCrypto() {
        @Override
        public void encrypt(Context context, String fileId, String fileName, InputStream inputStream) {

        }

        @Override
        public boolean isEncrypted(Context context, String fileName, String fileId) {
            return false;
        }

        @Override
        public InputStream decrypt(Context context, String fileId, String fileName) {
            return null;
        }
    };

    /**
     * Writes the content read from inputStream to destName in encrypted form.
     */
    void encrypt(Context context, String fileId, String destName, InputStream inputStream) throws IOException;

    /**
     * The argument order here is path, then id. decrypt takes id, then path.
     */
    boolean isEncrypted(Context context, String filePath, String fileId);

    InputStream decrypt(Context context, String fileId, String filePath);
}
