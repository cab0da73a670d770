/*
 * Writes a signature Bitmap as a PNG on a background thread into the Pictures folder layout that
 * SignatureLoader reads. It returns the absolute path it wrote, or null when writing fails.
 */
package com.evtania.app.signaturepad.io;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SignatureSaver extends IOWorker<SignatureSaver.BitmapSaveInfo, String> {

    @Override
    protected String doInBackground(BitmapSaveInfo... infos) {

        BitmapSaveInfo info = infos[0];
        Bitmap bitmap = info.toSave;
        String withName = info.withName;
        boolean cached = info.cached;

        // Only infos[0] is used, and cached=true targets the "_cache" subfolder.
        String folder = "ExampleSignatures" + (cached ? File.separator + "_cache" : "");
        File directory = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator
                + folder);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.e("SignaturePad", "Directory not created");
            }
        }

        // With no name given, the file is named with the current millisecond count plus ".png".
        final String name = withName != null ? withName : System.currentTimeMillis() + ".png";
        final File file = new File(directory, name);
        // Any existing file of that name is removed first, so saving under a repeated name
        // replaces the old image.
        if (file.exists()) {
            file.delete();
        }

        String saveTo = null;
        try {
            file.createNewFile();
            // The source is redrawn onto a fresh ARGB_8888 bitmap of the same size over a
            // transparent fill, so the PNG keeps an alpha channel and untouched areas stay
            // see-through.
            Bitmap finBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finBitmap);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(bitmap, 0, 0, null);

            OutputStream fOutStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 does not change the output.
            finBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutStream);
            fOutStream.close();
            // saveTo is set only after the stream closes, so an IOException anywhere above leaves
            // it null.
            saveTo = file.getAbsolutePath();
        } catch (IOException ignore) {
        }
        return saveTo;
    }


    /**
     * Holds the input for one save. The no-arg constructor leaves withName null, which gives a
     * timestamp name, and leaves cached false.
     */
    public static class BitmapSaveInfo {
        public String withName;
        public Bitmap toSave;
        public boolean cached;

        public BitmapSaveInfo() {
        }

        public BitmapSaveInfo(Bitmap toSave) {
            this.toSave = toSave;
        }
    }
}
