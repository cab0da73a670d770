/*
 * Shrinks a photo file in place. The bitmap is decoded at a reduced sample size aimed at about 800
 * by 480, re-encoded as JPEG at quality 40 into memory, then written back over the same file.
 * Failures are printed and reported to Bugly, and the same File object is returned either way.
 */
package com.td.ispirit2017.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCompressor {

    // Calculate image sample size
   private static int calculateInSampleSize(BitmapFactory.Options options) {
        final int originalHeight = options.outHeight;
        final int originalWidth = options.outWidth;
        int inSampleSize = 1;

        if (originalHeight > 800 || originalWidth > 480) {

            // Example: a 3264-high by 2448-wide image gives round(4.08)=4 and round(5.1)=5, so 4
            // is used. A 100 by 500 image gives 0 for the height ratio, which the decoder treats
            // as 1.
            final int suggestedHeight = Math.round((float) originalHeight / (float) 800);
            final int suggestedWidth = Math.round((float) originalWidth / (float) 480);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = suggestedHeight < suggestedWidth ? suggestedHeight : suggestedWidth;
        }
        return inSampleSize;
    }

    private static Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight without allocating pixels;
        // calculateInSampleSize needs them before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static InputStream compressToStream(String filePath) {
        Bitmap bmp = decodeSampledBitmap(filePath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        // The compressed bytes are returned as a stream over an in-memory array, not a file.
        return new ByteArrayInputStream(bos.toByteArray());
    }

    public static File compressImageFile(File file) {
        try {
            OutputStream outputStream;
            InputStream inputStream = compressToStream(file.getPath());

            // Opening the FileOutputStream empties the file, so it has to come after
            // compressToStream has finished reading it.
            outputStream = new FileOutputStream(file);

            byte[] byteArray = new byte[1024 * 8];
            while (true) {
                int count = inputStream.read(byteArray, 0, 1024 * 8);
                if (count == -1) {
                    break;
                }
                outputStream.write(byteArray, 0, count);
            }
            outputStream.close();
            inputStream.close();

            return file;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
        return file;
    }


}
