/*
 * Hands the capture to a camera app, which writes the photo to the path in "outputFilePath"
 * through a FileProvider URI. The caller then receives only OK or CANCELED. If no camera app
 * exists, the activity cancels and finishes at once.
 */
package com.td.ispirit2017.old.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 识别用的拍照界面：调起相机把照片存到 extra "outputFilePath"，拍好后以 RESULT_OK 返回
 * （extra "contentType" 是识别类别，"general" 为通用文字）。
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture request is already running, so a second camera launch is
        // skipped.
        if (savedInstanceState != null) {
            return;
        }
        File output = new File(getIntent().getStringExtra("outputFilePath"));
        // The authority must match a provider declared as the package name plus ".provider";
        // getUriForFile throws if the file lies outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", output);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every code other than RESULT_OK, a user cancel included, is passed back as
        // RESULT_CANCELED; the photo exists only in the output file.
        setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
