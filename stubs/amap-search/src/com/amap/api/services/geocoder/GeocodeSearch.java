// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch); the SDK asks
// AMap's servers, which can't be reached here. Reverse geocoding answers with the places of the
// stand-in's place book (core.Places) within the query's radius, nearest first; like the SDK, the
// answer comes later on the main thread, to the listener set by then, with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {
    /** AMap's own coordinate system (the map's). */
    public static final String AMAP = "autonavi";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = new RegeocodeAddress(Places.near(query.getPoint(), query.getRadius()));
        main.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(address), 1000);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
