/*
 * Stand-in for the Baidu place search, a server: a real search over the places in
 * stubs/data/pois.txt (under the stubs.dir system property). A nearby search keeps the places
 * within the radius of the location whose name holds the keyword or one of whose tags the keyword
 * holds, nearest first, and answers the page asked for; a detail search answers the place with
 * that uid. Answers reach the listener on the main thread, as the SDK's do; none after destroy.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PoiSearch {

    private static final double EARTH_RADIUS = 6371000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (String[] row : rows()) {
            PoiInfo poi = poi(row);
            boolean tagged = false;
            for (String tag : row[3].split(",")) {
                tagged |= option.keyword.contains(tag);
            }
            if ((tagged || poi.name.contains(option.keyword))
                    && distance(option.location, poi.location) <= option.radius) {
                found.add(poi);
            }
        }
        found.sort(Comparator.comparingDouble(poi -> distance(option.location, poi.location)));
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        int to = Math.min(found.size(), from + option.pageCapacity);
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, to)));
        handler.post(() -> {
            if (!destroyed) {
                listener.onGetPoiResult(result);
            }
        });
        // Always true here, while the SDK returns false when it could not send the request;
        // finding nothing still answers RESULT_NOT_FOUND here.
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo match = null;
        for (String[] row : rows()) {
            if (row[0].equals(option.uid)) {
                match = poi(row);
            }
        }
        PoiDetailResult result = new PoiDetailResult(match);
        handler.post(() -> {
            if (!destroyed) {
                listener.onGetPoiDetailResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    /** uid, latitude, longitude, tags (comma-separated), name, address, phone; # starts a comment line. */
    private static List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("stubs.dir", "stubs"),
                    "data", "pois.txt"), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    rows.add(line.trim().split("\\s+"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("place data not readable", e);
        }
        return rows;
    }

    private static PoiInfo poi(String[] row) {
        PoiInfo poi = new PoiInfo();
        poi.uid = row[0];
        poi.location = new LatLng(Double.parseDouble(row[1]), Double.parseDouble(row[2]));
        poi.name = row[4];
        poi.address = row[5];
        poi.phoneNum = row[6];
        return poi;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
