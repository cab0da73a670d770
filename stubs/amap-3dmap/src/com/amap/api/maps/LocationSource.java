// Stand-in for the AMap 3D map SDK (LocationSource); the SDK's renderer is native Android code that
// cannot run here. The map starts and stops its own-location updates through it.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
