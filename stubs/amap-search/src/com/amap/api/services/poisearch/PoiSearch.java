// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch); the SDK asks
// AMap's servers, which can't be reached here. A keyword search over the stand-in's place book
// (core.Places): a place matches when its name or address holds a keyword, in the query's city if
// one is given; the answer is the first page (of the query's page size), delivered later on the
// main thread with code 1000, as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.List;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> all = Places.matching(query.query, query.city);
        final PoiResult result = new PoiResult(all.subList(0, Math.min(all.size(), query.pageSize)));
        main.post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;

        /** Keywords (split at ","), a category (not told apart here) and a city ("" for any). */
        public Query(String query, String category, String city) {
            this.query = query;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
