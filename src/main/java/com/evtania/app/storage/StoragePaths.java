package com.evtania.app.storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the library keeps the documents it downloads for the office app, which must be able to
 * read them: the shared Download folder.
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    public static File getDownloadDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
