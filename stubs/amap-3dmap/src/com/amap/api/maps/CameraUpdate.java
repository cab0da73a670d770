// Stand-in for the AMap 3D map SDK (CameraUpdate); the SDK's renderer is native Android code that
// cannot run here. A move of the camera to a place, optionally with a new zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom; // NaN keeps the zoom

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition from) {
        return new CameraPosition(target, Float.isNaN(zoom) ? from.zoom : Math.max(3, Math.min(20, zoom)),
                from.tilt, from.bearing);
    }
}
