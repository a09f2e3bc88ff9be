// Stand-in for GiftSurfaceView's point-file names and cache (com.king.view.giftsurfaceview.util).
package com.king.view.giftsurfaceview.util;

import android.graphics.Point;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GiftNameResolver {
    private static final int[] COUNTS = {66, 188, 520, 1314, 9999};
    static final Map<String, List<Point>> CACHE = new ConcurrentHashMap<>();

    private GiftNameResolver() {
    }

    /** The point file that draws a gift count, or null when the count has none. */
    public static String getJsonFileName(int count) {
        for (int c : COUNTS) {
            if (c == count) {
                return "assets/json/v" + count + ".json";
            }
        }
        return null;
    }

    /** The points already loaded from that file, or null. */
    public static List<Point> getCachedPoints(String fileName) {
        return CACHE.get(fileName);
    }
}
