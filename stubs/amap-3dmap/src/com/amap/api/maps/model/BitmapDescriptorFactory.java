// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.BitmapDescriptorFactory); the SDK's
// renderer is native Android code that cannot run here.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
