// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeAddress); the SDK's
// answers come from AMap's servers, which can't be reached here. The places around the point,
// nearest first.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final List<PoiItem> pois;

    RegeocodeAddress(List<PoiItem> pois) {
        this.pois = pois;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
