// Stand-in for Fresco's ImagePipelineConfig under its obfuscated name h.m.i.e.h_2 (E = newBuilder;
// builder: E = bitmap config, F = downsample enabled, I = resize and rotate enabled, H = progressive
// JPEG config, D = memory cache params supplier, G = main disk cache, J = small image disk cache, C = build).
package h.m.i.e;

import android.content.Context;
import android.graphics.Bitmap;

import h.m.b.b.c;
import h.m.c.d.l_2;
import h.m.i.c.q;
import h.m.i.g.e_2;

public class h_2 {
    public final Context context;
    public final Bitmap.Config bitmapConfig;
    public final boolean downsampleEnabled;
    public final boolean resizeAndRotateEnabled;
    public final e_2 progressiveJpegConfig;
    public final l_2<q> memoryCacheParams;
    public final c mainDiskCache;
    public final c smallImageDiskCache;

    h_2(b builder) {
        context = builder.context;
        bitmapConfig = builder.bitmapConfig;
        downsampleEnabled = builder.downsampleEnabled;
        resizeAndRotateEnabled = builder.resizeAndRotateEnabled;
        progressiveJpegConfig = builder.progressiveJpegConfig;
        memoryCacheParams = builder.memoryCacheParams;
        mainDiskCache = builder.mainDiskCache;
        smallImageDiskCache = builder.smallImageDiskCache;
    }

    public static b E(Context context) {
        return new b(context);
    }

    public static class b {
        final Context context;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        boolean downsampleEnabled;
        boolean resizeAndRotateEnabled;
        e_2 progressiveJpegConfig;
        l_2<q> memoryCacheParams;
        c mainDiskCache;
        c smallImageDiskCache;

        b(Context context) {
            this.context = context;
        }

        public b E(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public b F(boolean enabled) {
            downsampleEnabled = enabled;
            return this;
        }

        public b I(boolean enabled) {
            resizeAndRotateEnabled = enabled;
            return this;
        }

        public b H(e_2 config) {
            progressiveJpegConfig = config;
            return this;
        }

        public b D(l_2<q> supplier) {
            memoryCacheParams = supplier;
            return this;
        }

        public b G(c config) {
            mainDiskCache = config;
            return this;
        }

        public b J(c config) {
            smallImageDiskCache = config;
            return this;
        }

        public h_2 C() {
            return new h_2(this);
        }
    }
}
