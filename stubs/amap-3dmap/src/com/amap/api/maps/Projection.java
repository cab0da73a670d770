// Stand-in for the AMap 3D map SDK (Projection); the SDK's renderer is native Android code that
// cannot run here. Web Mercator between places and the MapView's pixels, centred on the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = 256 * density * Math.pow(2, camera.zoom);
    }

    /**
     * Tilt and bearing are ignored here, while the SDK's projection takes them into account.
     */
    public Point toScreenLocation(LatLng latLng) {
        double[] c = world(camera.target);
        double[] p = world(latLng);
        return new Point((int) Math.round(p[0] - c[0] + width / 2.0), (int) Math.round(p[1] - c[1] + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = world(camera.target);
        double x = point.x - width / 2.0 + c[0];
        double y = point.y - height / 2.0 + c[1];
        double lng = x / worldSize * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        lng = ((lng + 180) % 360 + 360) % 360 - 180;
        return new LatLng(lat, lng);
    }

    private double[] world(LatLng l) {
        double lat = Math.toRadians(Math.max(-85.05, Math.min(85.05, l.latitude)));
        double x = (l.longitude + 180) / 360 * worldSize;
        double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize;
        return new double[]{x, y};
    }
}
