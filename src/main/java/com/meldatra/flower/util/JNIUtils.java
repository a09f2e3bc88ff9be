package com.meldatra.flower.util;

/**
 * Frame conversions for the call's video samples.
 */
public final class JNIUtils {
    private static final JNIUtils INSTANCE = new JNIUtils();

    private JNIUtils() {
    }

    public static JNIUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Packs an I420 frame (separate Y, U and V planes, chroma at half width and height) into one
     * NV21 buffer: the Y plane, then V and U interleaved.
     */
    public byte[] getYUVNV21Data(byte[] y, byte[] u, byte[] v, int width, int height) {
        int ySize = width * height;
        int chroma = (width / 2) * (height / 2);
        if (y.length < ySize || u.length < chroma || v.length < chroma) {
            throw new IllegalArgumentException("frame planes too small for " + width + "x" + height);
        }
        byte[] nv21 = new byte[ySize + 2 * chroma];
        System.arraycopy(y, 0, nv21, 0, ySize);
        for (int i = 0; i < chroma; i++) {
            nv21[ySize + 2 * i] = v[i];
            nv21[ySize + 2 * i + 1] = u[i];
        }
        return nv21;
    }
}
