// Stand-in for Glide (load.engine.GlideException): why a load failed.
package com.bumptech.glide.load.engine;

public class GlideException extends e.g.a.p.p.q {
    public GlideException(String message) {
        super(message);
    }
}
