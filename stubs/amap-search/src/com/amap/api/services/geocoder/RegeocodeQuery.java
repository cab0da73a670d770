// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeQuery); the SDK's
// answers come from AMap's servers, which can't be reached here. A point and a radius in metres
// (the coordinate system is not told apart: the place book has one).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
