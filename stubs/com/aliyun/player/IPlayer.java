// Stand-in for the Aliyun player SDK's IPlayer: scale modes, listeners and the player states the apps read.
package com.aliyun.player;

public interface IPlayer {
    int prepared = 2;
    int started = 3;
    int paused = 4;

    enum ScaleMode {
        SCALE_ASPECT_FIT
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }
}
