package com.rennetia.stackblur;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Blurs video frames off the main thread: an NV21 frame is decoded to a bitmap, scaled down, and
 * blurred with a stack blur (each pixel the average of its neighbours within the radius, weighted
 * by a triangle), horizontally then vertically. One frame is worked at a time; a frame that waits
 * is replaced by a newer one.
 */
public class NativeBlurProcess {
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());

    public void excute(Runnable task) {
        executor.execute(task);
    }

    /**
     * The frame blurred with the radius (level); highPerformance keeps every second pixel,
     * otherwise every fourth. Null when the frame is not a whole NV21 frame of that size.
     */
    public SoftReference<Bitmap> blurByScript(boolean highPerformance, byte[] nv21, int width, int height, int level, Context context) {
        int step = highPerformance ? 2 : 4;
        int w = width / step;
        int h = height / step;
        if (nv21 == null || w < 1 || h < 1 || nv21.length < width * height * 3 / 2) {
            return null;
        }
        int[] pixels = decode(nv21, width, height, step, w, h);
        stackBlur(pixels, w, h, Math.max(1, level));
        return new SoftReference<>(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
    }

    /** ARGB pixels of every step-th pixel of an NV21 frame. */
    static int[] decode(byte[] nv21, int width, int height, int step, int w, int h) {
        int[] out = new int[w * h];
        int frame = width * height;
        for (int j = 0; j < h; j++) {
            int y0 = j * step;
            for (int i = 0; i < w; i++) {
                int x0 = i * step;
                int y = (nv21[y0 * width + x0] & 0xff) - 16;
                int uv = frame + (y0 / 2) * width + (x0 & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int c = 1192 * Math.max(0, y);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                out[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return out;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    /** Blurs the pixels in place with the radius, rows first, then columns. */
    public static void stackBlur(int[] pixels, int w, int h, int radius) {
        int[] line = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, y * w, 1, w, radius, line);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pixels, x, w, h, radius, line);
        }
    }

    /**
     * One line of n pixels starting at offset, stride apart. The weighted sum moves along the
     * line with two running sums: the pixels up to the current one (leaving) and those after it
     * (coming in); the edges repeat the end pixels.
     */
    private static void blurLine(int[] pixels, int offset, int stride, int n, int radius, int[] line) {
        for (int i = 0; i < n; i++) {
            line[i] = pixels[offset + i * stride];
        }
        int divisor = (radius + 1) * (radius + 1);
        long[] sum = new long[3];
        long[] sumOut = new long[3];
        long[] sumIn = new long[3];
        for (int i = -radius; i <= radius; i++) {
            int p = line[Math.max(0, Math.min(n - 1, i))];
            int weight = radius + 1 - Math.abs(i);
            for (int c = 0; c < 3; c++) {
                int value = (p >> (16 - 8 * c)) & 0xff;
                sum[c] += (long) weight * value;
                if (i <= 0) {
                    sumOut[c] += value;
                } else {
                    sumIn[c] += value;
                }
            }
        }
        for (int x = 0; x < n; x++) {
            pixels[offset + x * stride] = 0xff000000 | (int) (sum[0] / divisor) << 16
                    | (int) (sum[1] / divisor) << 8 | (int) (sum[2] / divisor);
            int leaving = line[Math.max(0, x - radius)];
            int entering = line[Math.min(n - 1, x + radius + 1)];
            int next = line[Math.min(n - 1, x + 1)];
            for (int c = 0; c < 3; c++) {
                int shift = 16 - 8 * c;
                sum[c] += sumIn[c] + ((entering >> shift) & 0xff) - sumOut[c];
                sumOut[c] += ((next >> shift) & 0xff) - ((leaving >> shift) & 0xff);
                sumIn[c] += ((entering >> shift) & 0xff) - ((next >> shift) & 0xff);
            }
        }
    }
}
