/*
 * Drives the scanner screen through Robolectric's shadow camera. The test fires the preview
 * surface callbacks itself so the activity opens its camera. It then feeds one blank preview frame
 * and one frame holding a QR code. Only the second frame should end the activity, with the decoded
 * text as its result and the camera released.
 */
package com.td.ispirit2017.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** The scanner decodes camera preview frames (Robolectric's camera stands for the device). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    @Test
    public void keepsScanningUntilAFrameHoldsACodeThenReturnsItsText() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The preview is taken as the first child of the content view, so the activity's layout
        // must keep its SurfaceView at index 0.
        SurfaceView preview = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so surfaceCreated is called by hand on every
        // registered callback; without it the activity would not open its camera and the field
        // read below would stay unset.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the activity's private field named camera by reflection, so renaming that field
        // breaks this test.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A YUV 4:2:0 frame is width*height luminance bytes plus half as many chroma bytes, e.g.
        // 640x480 gives 307200 + 153600 = 460800; an all-zero frame holds no code, so scanning
        // must go on.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(activity.isFinishing());

        // The code is rendered at the full preview size so it fills the whole frame.
        BitMatrix code = new QRCodeWriter().encode("http://127.0.0.1/page", BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luminance plane is filled: a dark module becomes 0 and a light one 255, while
        // the chroma bytes stay zero.
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result_type", 0));
        assertEquals("http://127.0.0.1/page", shadowOf(activity).getResultIntent().getStringExtra("result_string"));
        // Finishing with a result must also release the camera.
        assertTrue(shadowOf(camera).isReleased());
    }
}
