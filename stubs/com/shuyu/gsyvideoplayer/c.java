// Stand-in for GSYVideoPlayer's GSYVideoManager under its obfuscated name c: N = instance, L / r = stop
// the current player, I = mute (there is no sound); static O = pause, P = resume, Q = release all.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class c {
    private static final c INSTANCE = new c();

    private StandardGSYVideoPlayer current;
    private boolean paused;

    public static c N() {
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

    public void I(boolean mute) {
    }

    public static void O() {
        INSTANCE.paused = true;
    }

    public static void P(boolean seek) {
        INSTANCE.paused = false;
    }

    public static void Q() {
        INSTANCE.L();
    }
}
