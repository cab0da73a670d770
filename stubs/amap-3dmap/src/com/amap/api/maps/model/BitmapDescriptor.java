// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.BitmapDescriptor); the SDK's renderer
// is native Android code that cannot run here. A marker or location icon, decoded when first drawn.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The icon's bitmap, decoded with the drawing view's context; null if it cannot be read. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
