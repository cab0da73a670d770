// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeResult); the SDK's
// answers come from AMap's servers, which can't be reached here. A reverse geocoding's answer.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
