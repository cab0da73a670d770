// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiResult); the SDK's answers
// come from AMap's servers, which can't be reached here. One page of a keyword search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(List<PoiItem> pois) {
        this.pois = new ArrayList<>(pois);
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
