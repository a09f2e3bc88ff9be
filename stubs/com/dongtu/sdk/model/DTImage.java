// Stand-in for the Dongtu (BQMM) sticker image.
package com.dongtu.sdk.model;

public class DTImage {
    private final String id;
    private final int width;
    private final int height;
    private final boolean animated;

    public DTImage(String id, int width, int height, boolean animated) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.animated = animated;
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAnimated() {
        return animated;
    }
}
