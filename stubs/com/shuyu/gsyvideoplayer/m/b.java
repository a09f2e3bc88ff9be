// Stand-in for GSYVideoPlayer's GSYSampleCallBack under its obfuscated name m.b: the player's callbacks
// (A0 = onPrepared).
package com.shuyu.gsyvideoplayer.m;

public class b {
    public void A0(String url, Object... objects) {
    }
}
