/*
 * Loads a saved signature image on a background thread. Given a file name and a cache flag, it
 * looks in a folder under the public Pictures directory and decodes the file into a Bitmap, or
 * yields null when the file is absent.
 */
package com.evtania.app.signaturepad.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class SignatureLoader extends IOWorker<SignatureLoader.BitmapLoadInfo, Bitmap> {

    @Override
    protected Bitmap doInBackground(BitmapLoadInfo... infos) {

        // Only the first argument is read, and calling execute with no arguments throws here.
        BitmapLoadInfo info = infos[0];
        String loadName = info.loadName;
        boolean fromCache = info.fromCache;

        // A true fromCache selects the "_cache" subfolder, the same layout SignatureSaver writes
        // to.
        String folder = "ExampleSignatures" + (fromCache ? File.separator + "_cache" : "");
        File directory = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator
                + folder);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.e("SignaturePad", "Directory not created");
            }
        }
        File file = new File(directory, loadName);
        // A missing file gives null rather than an exception, and the decoder also returns null
        // for data it cannot read.
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static class BitmapLoadInfo {
        public String loadName;
        public boolean fromCache;
    }
}
