// Stand-in for Glide (load.engine.GlideException): why a load failed.
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(String message) {
        super(message);
    }
}
