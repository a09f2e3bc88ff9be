/*
 * Tests the stack blur used on the call's remote frames, and the path that turns a frame's YUV
 * planes into a smaller blurred bitmap. The first two tests run stackBlur in place on ARGB int
 * arrays; the third builds an NV21 buffer with JNIUtils and passes it to blurByScript.
 */
package com.meldatra.flower.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.meldatra.flower.util.JNIUtils;
import com.rennetia.stackblur.NativeBlurProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.SoftReference;
import java.util.Arrays;

/** The blur of the call's remote frames. */
@RunWith(RobolectricTestRunner.class)
public class NativeBlurProcessTest {

    @Test
    public void anEvenImageStaysTheSame() {
        int[] pixels = new int[30 * 20];
        // An image of one color has nothing to average with, so every pixel must keep its exact
        // value.
        Arrays.fill(pixels, 0xff336699);
        NativeBlurProcess.stackBlur(pixels, 30, 20, 5);
        for (int p : pixels) {
            assertEquals(0xff336699, p);
        }
    }

    @Test
    public void aBrightPixelSpreadsByTheTriangleWeights() {
        int[] pixels = new int[11];
        // Puts a red of 90 in the middle pixel of an 11 by 1 row; the loop below then makes every
        // pixel opaque.
        pixels[5] = 0xff000000 | (90 << 16);
        for (int i = 0; i < 11; i++) {
            pixels[i] |= 0xff000000;
        }
        NativeBlurProcess.stackBlur(pixels, 11, 1, 2);
        // radius 2: weights 1 2 3 2 1 over 9
        assertEquals(30, (pixels[5] >> 16) & 0xff);
        assertEquals(20, (pixels[4] >> 16) & 0xff);
        assertEquals(20, (pixels[6] >> 16) & 0xff);
        assertEquals(10, (pixels[3] >> 16) & 0xff);
        assertEquals(0, (pixels[2] >> 16) & 0xff);
    }

    @Test
    public void aFrameIsDecodedScaledAndBlurred() {
        int w = 16;
        int h = 8;
        byte[] y = new byte[w * h];
        // The U and V planes are each a quarter of the Y plane, one sample for each 2 by 2 block.
        byte[] u = new byte[w * h / 4];
        byte[] v = new byte[w * h / 4];
        Arrays.fill(y, (byte) 235);
        Arrays.fill(u, (byte) 128);
        Arrays.fill(v, (byte) 128);
        byte[] nv21 = JNIUtils.getInstance().getYUVNV21Data(y, u, v, w, h);
        // NV21 keeps the full Y plane and interleaved V and U samples, so 16 by 8 gives 128 plus
        // 64, or 192 bytes.
        assertEquals(w * h * 3 / 2, nv21.length);
        SoftReference<Bitmap> blurred = new NativeBlurProcess().blurByScript(true, nv21, w, h, 10, null);
        Bitmap bitmap = blurred.get();
        // The blurred bitmap is half the frame's size in each direction, 8 by 4.
        assertEquals(8, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        int p = bitmap.getPixel(3, 2);
        // A frame of one bright color blurs to itself, so a pixel inside it stays near white in
        // red and blue.
        assertTrue(((p >> 16) & 0xff) > 250 && (p & 0xff) > 250);
        // With false and a 10-byte buffer, blurByScript returns null rather than a reference.
        assertNull(new NativeBlurProcess().blurByScript(false, new byte[10], w, h, 10, null));
    }
}
