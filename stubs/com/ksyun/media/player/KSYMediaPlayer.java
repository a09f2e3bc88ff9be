// Stand-in for the KSY media player: no media (video size 0). Preparing a set source reports prepared,
// the first start and each reload report their info codes; callbacks run on the main looper.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String source;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    private KSYMediaPlayer() {
    }

    public void setDataSource(String path) throws IOException {
        source = path;
    }

    /** A source that is not set fails with an error instead. */
    public void prepareAsync() {
        main.post(() -> {
            if (TextUtils.isEmpty(source)) {
                if (errorListener != null) {
                    errorListener.onError(this, 1, 0);
                }
                return;
            }
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
    }

    public void start() {
        if (!prepared) {
            return;
        }
        playing = true;
        if (!rendered) {
            rendered = true;
            info(MEDIA_INFO_VIDEO_RENDERING_START);
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only the path is stored and the reload code reported; the real player switches to the new
     * stream.
     */
    public void reload(String path, boolean flushBuffer) {
        source = path;
        info(MEDIA_INFO_RELOADED);
    }

    public void release() {
        stop();
        main.removeCallbacksAndMessages(null);
        preparedListener = null;
        infoListener = null;
        errorListener = null;
    }

    private void info(int what) {
        main.post(() -> {
            if (infoListener != null) {
                infoListener.onInfo(this, what, 0);
            }
        });
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /** Never called: nothing is buffered here. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    /** Never called: a source without media never ends. */
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    /**
     * The surface is ignored, so nothing is drawn; the real player renders video into it.
     */
    public void setSurface(Surface surface) {
    }

    /**
     * Looping is ignored here; the real player restarts at the end of the media.
     */
    public void setLooping(boolean looping) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setBufferSize(int size) {
    }

    /**
     * The decode mode is ignored; the real player decodes with the chosen mode.
     */
    public void setDecodeMode(KSYDecodeMode mode) {
    }
}
