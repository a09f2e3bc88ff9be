// Stand-in for the Aliyun player: no media. Preparing a set source reports prepared; start reports the
// first rendered frame once; each state change goes to the listener. Callbacks run on the main looper.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

public class AliPlayer implements IPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String source;
    private int state;
    private boolean autoPlay;
    private boolean rendered;
    private OnPreparedListener preparedListener;
    private OnRenderingStartListener renderingStartListener;
    private OnStateChangedListener stateChangedListener;

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        this.source = source.getUri();
    }

    public void setDataSource(VidAuth source) {
        this.source = source.getVid();
    }

    /** A player without a source never gets prepared. */
    public void prepare() {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        main.post(() -> {
            setState(prepared);
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
            }
        });
    }

    public void start() {
        if (state != prepared && state != paused) {
            return;
        }
        setState(started);
        if (!rendered) {
            rendered = true;
            main.post(() -> {
                if (renderingStartListener != null) {
                    renderingStartListener.onRenderingStart();
                }
            });
        }
    }

    public void pause() {
        if (state == started) {
            setState(paused);
        }
    }

    /** Stops playback; a new prepare starts it again. */
    public void stop() {
        // In this stub the state drops to 0 and the state-changed listener is not told, unlike the
        // Aliyun player, which reports its stopped state.
        main.removeCallbacksAndMessages(null);
        state = 0;
    }

    public void reset() {
        main.removeCallbacksAndMessages(null);
        state = 0;
        rendered = false;
    }

    public void release() {
        reset();
        preparedListener = null;
        renderingStartListener = null;
        stateChangedListener = null;
    }

    private void setState(int newState) {
        state = newState;
        main.post(() -> {
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    /**
     * The loop flag is ignored in this stub, unlike the Aliyun player, which replays from the
     * start on completion when looping is on.
     */
    public void setLoop(boolean loop) {
    }

    public void setVolume(float volume) {
    }

    public void setScaleMode(ScaleMode mode) {
    }

    /**
     * The surface is ignored here, so no picture is drawn, unlike the Aliyun player, which renders
     * video onto it.
     */
    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setCacheConfig(CacheConfig config) {
    }
}
