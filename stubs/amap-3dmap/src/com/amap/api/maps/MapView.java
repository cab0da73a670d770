// Stand-in for the AMap 3D map SDK (MapView); the SDK's renderer is native Android code that cannot
// run here. A plain view with no map tiles: it draws a grid that moves with the camera, the markers
// and the own-location dot, pans by dragging (unless gestures are off), and tells the AMap's
// listeners when it has loaded and when the camera moves.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;
    private float lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_lat")) {
            map.camera = new CameraPosition(new LatLng(savedInstanceState.getDouble("amap_lat"),
                    savedInstanceState.getDouble("amap_lng")), savedInstanceState.getFloat("amap_zoom"), 0, 0);
        }
    }

    public void onResume() {
        map.activateLocation();
    }

    public void onPause() {
        map.pauseLocation();
    }

    /**
     * Only the markers are dropped; the SDK's onDestroy also releases the map itself.
     */
    public void onDestroy() {
        map.markers.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap_lat", map.camera.target.latitude);
        outState.putDouble("amap_lng", map.camera.target.longitude);
        outState.putFloat("amap_zoom", map.camera.zoom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!loaded && w > 0 && h > 0) {
            loaded = true;
            post(() -> {
                if (map.loadedListener != null) map.loadedListener.onMapLoaded();
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag pans the map in this stub; the SDK's pinch zoom and rotate
        // gestures are not handled.
        if (!map.gesturesEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                Projection p = map.getProjection();
                LatLng target = p.fromScreenLocation(new Point(
                        Math.round(getWidth() / 2f - (event.getX() - lastX)),
                        Math.round(getHeight() / 2f - (event.getY() - lastY))));
                lastX = event.getX();
                lastY = event.getY();
                map.camera = new CameraPosition(target, map.camera.zoom, map.camera.tilt, map.camera.bearing);
                dragging = true;
                invalidate();
                map.cameraChanging(map.camera);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.cameraChangeFinished();
                dragging = false;
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        // grid: 1/1000 degree at zoom 17, doubling per zoom level out (about 90 dp apart)
        double step = Math.pow(2, 17 - Math.round(map.camera.zoom)) / 1000.0;
        LatLng topLeft = projection.fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = projection.fromScreenLocation(new Point(getWidth(), getHeight()));
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCC));
        paint.setStrokeWidth(1);
        for (double lng = Math.floor(topLeft.longitude / step) * step; lng <= bottomRight.longitude; lng += step) {
            float x = projection.toScreenLocation(new LatLng(map.camera.target.latitude, lng)).x;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (double lat = Math.floor(bottomRight.latitude / step) * step; lat <= topLeft.latitude; lat += step) {
            float y = projection.toScreenLocation(new LatLng(lat, map.camera.target.longitude)).y;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (Marker marker : map.markers) {
            if (!marker.isVisible()) continue;
            Point at = marker.getPinnedPixel() != null ? marker.getPinnedPixel()
                    : marker.getPosition() != null ? projection.toScreenLocation(marker.getPosition()) : null;
            if (at != null) drawIcon(canvas, marker.getIcon(), at, marker.getAnchorU(), marker.getAnchorV());
        }
        if (map.isMyLocationEnabled() && map.myLocation != null) {
            Point at = projection.toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            drawIcon(canvas, map.getMyLocationStyle().getMyLocationIcon(), at, 0.5f, 0.5f);
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point at, float u, float v) {
        Bitmap bitmap = icon != null ? icon.getBitmap(getContext()) : null;
        if (bitmap != null) {
            float left = at.x - u * bitmap.getWidth();
            float top = at.y - v * bitmap.getHeight();
            // only an icon wholly on the view: Robolectric's legacy canvas can't clip a bitmap at its edge
            if (left >= 0 && top >= 0 && left + bitmap.getWidth() <= getWidth() && top + bitmap.getHeight() <= getHeight()) {
                canvas.drawBitmap(bitmap, left, top, null);
            }
        } else {
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            float r = 8 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(at.x, at.y - (v - 0.5f) * 2 * r, r, paint);
        }
    }
}
