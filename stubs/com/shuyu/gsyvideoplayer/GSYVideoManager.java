// Stand-in for GSYVideoPlayer's GSYVideoManager: L / r (obfuscated names kept: which of the two
// stops is which is not told) stop the current player; setNeedMute has no effect (there is no sound).
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private boolean paused;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    // A player starting becomes the current one; the one before stops.
    public void play(StandardGSYVideoPlayer player) {
        current = player;
        paused = false;
    }

    public boolean isPlaying(StandardGSYVideoPlayer player) {
        return current == player && !paused;
    }

    public void L() {
        current = null;
    }

    public void r() {
        L();
    }

    public void setNeedMute(boolean needMute) {
    }

    public static void onPause() {
        INSTANCE.paused = true;
    }

    public static void onResume(boolean seek) {
        INSTANCE.paused = false;
    }

    public static void releaseAllVideos() {
        INSTANCE.L();
    }
}
