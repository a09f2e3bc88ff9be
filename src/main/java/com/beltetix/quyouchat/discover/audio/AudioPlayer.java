package com.beltetix.quyouchat.discover.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import com.beltetix.quyouchat.audio.player.AudioHelper;
import com.beltetix.quyouchat.common.utils.Logger;

import java.io.IOException;

/**
 * Plays one voice clip at a time; a new clip stops the one playing. The listener hears when the
 * clip is ready, a tick each second with the time left of its known duration, and its end.
 */
public final class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer player;
    private CountDownTimer timer;
    private ProgressListener listener;
    private String playing;

    public interface ProgressListener {
        void onPrepare();

        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying(String url) {
        return url != null && url.equals(playing);
    }

    public void play(String url, long duration, ProgressListener progressListener) {
        stop();
        listener = progressListener;
        playing = url;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        mp.setOnPreparedListener(p -> {
            if (player != p) {
                return;
            }
            p.start();
            listener.onPrepare();
            startTimer(duration);
        });
        mp.setOnCompletionListener(p -> {
            if (player == p) {
                stop();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (player == p) {
                stop();
            }
            return true;
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.getInstance().logError(e);
            stop();
        }
    }

    private void startTimer(long duration) {
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    /** Stops the clip playing, if any, gives back the audio focus it took and tells its listener it ended. */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        ProgressListener ended = listener;
        listener = null;
        playing = null;
        if (ended != null) {
            AudioHelper.detach(ended);
            ended.onFinish();
        }
    }
}
