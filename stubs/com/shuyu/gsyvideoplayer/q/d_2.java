// Stand-in for a GSYVideoPlayer global setting class under its obfuscated name q.d_2; its setting (f)
// has no effect without a media kernel.
package com.shuyu.gsyvideoplayer.q;

public final class d_2 {
    private d_2() {
    }

    public static void f(int kernel) {
    }
}
