// Stand-in for GiftSurfaceView's point loader (com.king.view.giftsurfaceview.util).
package com.king.view.giftsurfaceview.util;

import android.content.Context;
import android.graphics.Point;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's point files are not at hand, so the points are made from the count itself: its digits in a 3 x 5
 * dot font, one point per dot.
 */
public final class GiftPointLoader {
    // Rows of 3 dots, top to bottom, for 0 to 9.
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    // Dots 45 px apart on the library's 1920 px reference screen.
    private static final int DOT = 45;

    private GiftPointLoader() {
    }

    /** Loads (and caches) the points of a file named by GiftNameResolver. */
    public static List<Point> loadPoints(Context context, String fileName) throws IOException {
        List<Point> cached = GiftNameResolver.getCachedPoints(fileName);
        if (cached != null) {
            return cached;
        }
        String digits = fileName.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            throw new FileNotFoundException(fileName);
        }
        List<Point> points = new ArrayList<>();
        for (int d = 0; d < digits.length(); d++) {
            String dots = DIGITS[digits.charAt(d) - '0'];
            for (int i = 0; i < dots.length(); i++) {
                if (dots.charAt(i) == '1') {
                    points.add(new Point((d * 4 + i % 3) * DOT, i / 3 * DOT));
                }
            }
        }
        GiftNameResolver.CACHE.put(fileName, points);
        return points;
    }
}
