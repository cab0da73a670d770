/*
 * The only view is a SurfaceView. Once its surface exists, the camera opens and streams preview
 * frames to onPreviewFrame, which passes each frame's luminance to a ZXing reader limited to QR
 * codes. The first frame that decodes ends the activity through finishWith, which releases the
 * camera before it sets the result. The camera is also released on pause and when the surface is
 * destroyed; the null check in releaseCamera lets these calls overlap without harm.
 */
package com.td.ispirit2017.client;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR-code scanner: shows the camera preview and decodes its frames until one holds a code. The
 * caller gets extras "result_type" 1 with the text in "result_string", or "result_type" 2 when
 * the camera can't be used.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null whenever the camera is not open; releaseCamera sets it back to null.
     */
    private Camera camera;
    /**
     * Its hints are set once in onCreate, and it is reused for every frame with a reset after each
     * one.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // This rotates only the on-screen preview; the bytes passed to onPreviewFrame are not
            // rotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            finishWith(2, null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The whole frame is used as the crop, from offset 0,0 over the full preview size, with no
        // mirroring; the source reads the first width*height bytes as the luminance plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Finishing on the first success means no later frame can send a second result.
            finishWith(1, result.getText());
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            // Runs after a success and after a miss alike, clearing the state that decodeWithState
            // kept between frames.
            reader.reset();
        }
    }

    private void finishWith(int type, String text) {
        // Releasing first removes the preview callback, so no more frames arrive while the
        // activity finishes.
        releaseCamera();
        Intent data = new Intent();
        data.putExtra("result_type", type);
        // Null for type 2, because the caller tells the cases apart by result_type.
        data.putExtra("result_string", text);
        // RESULT_OK is used for failures too; only result_type shows the outcome.
        setResult(RESULT_OK, data);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping the preview so that no frame reaches a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera opens again only when surfaceCreated runs again.
        releaseCamera();
    }
}
