package com.evtania.app.signaturepad.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class SignatureLoader extends IOWorker<SignatureLoader.BitmapLoadInfo, Bitmap> {

    @Override
    protected Bitmap doInBackground(BitmapLoadInfo... infos) {

        BitmapLoadInfo info = infos[0];
        String loadName = info.loadName;
        boolean fromCache = info.fromCache;

        String app_path = "示例电子签名" + (fromCache ? File.separator + "_cache" : "");
        File fw = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator
                + app_path);
        if (!fw.exists()) {
            if (!fw.mkdirs()) {
                Log.e("SignaturePad", "Directory not created");
            }
        }
        File file = new File(fw, loadName);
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
