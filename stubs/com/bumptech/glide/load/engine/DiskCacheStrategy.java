// Stand-in for Glide (load.engine.DiskCacheStrategy); its constants are those of load.o.j_2.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy extends com.bumptech.glide.load.o.j_2 {
    private DiskCacheStrategy() {
    }
}
