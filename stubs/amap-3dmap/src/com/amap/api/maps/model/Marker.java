// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.Marker); the SDK's renderer is native
// Android code that cannot run here. A marker at a place, or pinned to a screen pixel.
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {
    private final MarkerOptions options;
    private Point pinnedPixel;
    private final Runnable onChange;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    /** Keeps the marker at this screen position while the map moves under it. */
    public void setPositionByPixels(int x, int y) {
        pinnedPixel = new Point(x, y);
        onChange.run();
    }

    public LatLng getPosition() {
        return options.position;
    }

    /** The pinned screen position, or null when the marker follows its place. */
    public Point getPinnedPixel() {
        return pinnedPixel;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }
}
