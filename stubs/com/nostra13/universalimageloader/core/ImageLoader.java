// Stand-in for Universal Image Loader's ImageLoader singleton (com.nostra13.universalimageloader.core).
package com.nostra13.universalimageloader.core;

/**
 * The apps load no image through it, so its memory and disk caches stay empty and clearing them has nothing to remove.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Clears the memory cache. */
    public void clearMemoryCache() {
    }

    /** Clears the disk cache. */
    public void clearDiskCache() {
    }
}
