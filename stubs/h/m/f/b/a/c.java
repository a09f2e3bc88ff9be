// Stand-in for Fresco's Fresco entry under its obfuscated name h.m.f.b.a.c (a = getImagePipeline).
package h.m.f.b.a;

import com.facebook.imagepipeline.core.ImagePipeline;

public final class c {
    private static final ImagePipeline PIPELINE = new ImagePipeline();

    private c() {
    }

    public static ImagePipeline a() {
        return PIPELINE;
    }
}
