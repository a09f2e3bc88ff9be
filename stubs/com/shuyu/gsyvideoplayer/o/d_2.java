// Stand-in for a GSYVideoPlayer global setting class under its obfuscated name o.d_2; its setting (o)
// has no effect with no video drawn.
package com.shuyu.gsyvideoplayer.o;

public final class d_2 {
    private d_2() {
    }

    public static void o(int showType) {
    }
}
