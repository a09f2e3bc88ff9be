package com.meldatra.flower.util;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The short sound of the wheel starting to spin.
 */
public final class SoundPlayer {
    private static ToneGenerator tone;

    private SoundPlayer() {
    }

    public static void play() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
