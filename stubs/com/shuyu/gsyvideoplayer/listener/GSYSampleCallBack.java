// Stand-in for GSYVideoPlayer's GSYSampleCallBack: the player's callbacks.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }
}
