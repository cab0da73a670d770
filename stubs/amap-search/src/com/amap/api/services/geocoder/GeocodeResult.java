// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeResult); the SDK's
// answers come from AMap's servers, which can't be reached here. The app asks no forward
// geocoding, so no such answer is ever made; the type is the listener's parameter.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
