// The AMap search stand-in's own place book (no SDK class): AMap's search answers come from its
// servers, which can't be reached here, so reverse geocoding, nearby and keyword search run over
// data/amap-places.csv of stubs/amap-search, a Java resource on the class path next to the classes
// (one place a line: id,name,address,district,city,latitude,longitude).
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    private static List<String[]> rows;

    private Places() {
    }

    private static synchronized List<String[]> rows() {
        if (rows == null) {
            List<String[]> read = new ArrayList<>();
            InputStream data = Places.class.getResourceAsStream("/amap-places.csv");
            if (data == null) throw new IllegalStateException("amap-places.csv is not on the class path");
            try (InputStream in = data) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                reader.readLine(); // the header
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] row = line.split(",", -1);
                    if (row.length == 7) read.add(row);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            rows = read;
        }
        return rows;
    }

    private static PoiItem item(String[] row) {
        PoiItem item = new PoiItem(row[0], new LatLonPoint(Double.parseDouble(row[5]), Double.parseDouble(row[6])), row[1], row[2]);
        item.setAdName(row[3]);
        return item;
    }

    /** Metres between two points on the earth's surface (haversine). */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The places within radius metres of centre, nearest first. */
    public static List<PoiItem> near(LatLonPoint centre, double radius) {
        List<PoiItem> found = new ArrayList<>();
        for (String[] row : rows()) {
            PoiItem item = item(row);
            if (distance(centre, item.getLatLonPoint()) <= radius) found.add(item);
        }
        Collections.sort(found, Comparator.comparingDouble(p -> distance(centre, p.getLatLonPoint())));
        return found;
    }

    /**
     * The places whose name or address holds one of the keywords (split at ","; "%" stands for any
     * text, as in a fuzzy query), in the given city when one is given.
     */
    public static List<PoiItem> matching(String keywords, String city) {
        List<PoiItem> found = new ArrayList<>();
        for (String[] row : rows()) {
            if (city != null && !city.isEmpty() && !row[4].equals(city)) continue;
            for (String keyword : keywords.split(",")) {
                String[] parts = keyword.trim().split("%");
                if (String.join("", parts).isEmpty()) continue;
                if (holds(row[1], parts) || holds(row[2], parts)) {
                    found.add(item(row));
                    break;
                }
            }
        }
        return found;
    }

    /** Whether text holds the parts in order, anything between them. */
    private static boolean holds(String text, String[] parts) {
        int from = 0;
        for (String part : parts) {
            int at = text.indexOf(part, from);
            if (at < 0) return false;
            from = at + part.length();
        }
        return true;
    }
}
