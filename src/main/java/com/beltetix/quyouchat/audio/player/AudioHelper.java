package com.beltetix.quyouchat.audio.player;

import android.content.Context;
import android.media.AudioManager;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.discover.audio.AudioPlayer;

/** Takes the audio focus for a clip that starts, stops the clip when another app takes it, and gives it back when the clip ends. */
public final class AudioHelper {
    private static AudioPlayer.ProgressListener holder;
    private static final AudioManager.OnAudioFocusChangeListener FOCUS = change -> {
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            AudioPlayer.getInstance().stop();
        }
    };

    private AudioHelper() {
    }

    public static void attach(AudioPlayer.ProgressListener listener) {
        holder = listener;
        AudioManager audio = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.requestAudioFocus(FOCUS, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /** Gives the focus back when the clip that took it (its listener) ends. */
    public static void detach(AudioPlayer.ProgressListener listener) {
        if (listener == holder) {
            holder = null;
            ((AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(FOCUS);
        }
    }
}
