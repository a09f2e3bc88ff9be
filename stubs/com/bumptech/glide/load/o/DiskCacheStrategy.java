// Stand-in for Glide (DiskCacheStrategy, as named in the obfuscated package load.o); constants inherited.
package com.bumptech.glide.load.o;

public final class DiskCacheStrategy extends j_2 {
    private DiskCacheStrategy() {
    }
}
