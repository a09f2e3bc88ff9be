// Stand-in for GiftSurfaceView's point loader (com.king.view.giftsurfaceview.util).
package com.king.view.giftsurfaceview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's point files are not at hand, so the points are made from the count itself: the digits drawn large,
 * sampled on a grid.
 */
public final class GiftPointLoader {
    // Digits 480 px high on the library's 1920 px reference screen; one point every 40 px.
    private static final int TEXT_SIZE = 480;
    private static final int STEP = 40;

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
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setFakeBoldText(true);
        Rect bounds = new Rect();
        paint.getTextBounds(digits, 0, digits.length(), bounds);
        Bitmap glyphs = Bitmap.createBitmap(Math.max(1, bounds.width()), Math.max(1, bounds.height()), Bitmap.Config.ARGB_8888);
        new Canvas(glyphs).drawText(digits, -bounds.left, -bounds.top, paint);
        List<Point> points = new ArrayList<>();
        for (int x = STEP / 2; x < glyphs.getWidth(); x += STEP) {
            for (int y = STEP / 2; y < glyphs.getHeight(); y += STEP) {
                if (Color.alpha(glyphs.getPixel(x, y)) > 127) {
                    points.add(new Point(x, y));
                }
            }
        }
        glyphs.recycle();
        GiftNameResolver.CACHE.put(fileName, points);
        return points;
    }
}
