// Stand-in for Glide's DiskCacheStrategy under its obfuscated name load.o.j_2 with its obfuscated
// constants; no disk cache exists here, so the strategy is only accepted.
package com.bumptech.glide.load.o;

public class j_2 {
    public static final j_2 a = new j_2();
    public static final j_2 b = new j_2();
    public static final j_2 d = new j_2();

    protected j_2() {
    }
}
