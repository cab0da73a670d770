// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener); the SDK needs
// AMap's servers, which can't be reached here. Receives the client's fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
