// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient); the SDK needs
// AMap's servers, which can't be reached here. Fixes come from Android's LocationManager (GPS and
// network): the phone's last known fix at once, then its updates (every interval, or only the
// first when the option asks for one fix). When the option wants the address, the fix carries the
// address of the nearest place, as the search stand-in's reverse geocoding finds it. Fixes reach
// the listener on the main thread; without the location permission the listener gets error 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * Android's LocationManager stands in for AMap's positioning: started marks an active run, and
 * located drops any fix that arrives after stopLocation.
 */
public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            located(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        try {
            Location last = null;
            for (String provider : PROVIDERS) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) last = fix;
            }
            // With a once option and a last known fix, no updates are requested, so that fix,
            // however old, is the only one delivered.
            if (last == null || !option.isOnce()) {
                for (String provider : PROVIDERS) {
                    if (manager.isProviderEnabled(provider)) {
                        manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                    }
                }
            }
            if (last != null) {
                final Location fix = last;
                main.post(() -> located(fix));
            }
        } catch (SecurityException e) {
            started = false;
            main.post(() -> deliver(new AMapLocation(12, "缺少定位权限")));
        }
    }

    private void located(Location fix) {
        if (!started) return;
        final boolean once = option.isOnce();
        if (once) stopLocation();
        final AMapLocation location = new AMapLocation(fix);
        if (!option.needAddress) {
            deliver(location);
            return;
        }
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                List<PoiItem> near = result.getRegeocodeAddress().getPois();
                // The address is the snippet of the nearest place within 1000 metres; with no
                // place that close it stays empty.
                if (!near.isEmpty()) location.setAddress(near.get(0).getSnippet());
                if (once || started) deliver(location);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 1000, GeocodeSearch.AMAP));
    }

    private void deliver(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
