/*
 * Plays a short system tone for each big gift effect through one lazily made ToneGenerator;
 * release frees it, and the next play makes it again.
 */
package com.beltetix.quyouchat.audio.player;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** The short sounds of big gift effects. */
public final class MusicPlayer {
    private static final MusicPlayer INSTANCE = new MusicPlayer();
    /**
     * Every tone lasts this many milliseconds.
     */
    private static final int EFFECT_MS = 300;

    /** Each effect's sound. */
    public enum SoundEffect {
        FLY_MUSIC(ToneGenerator.TONE_PROP_BEEP2),
        SHOUHU_MUSIC(ToneGenerator.TONE_PROP_ACK),
        CASTLE_MUSIC(ToneGenerator.TONE_PROP_PROMPT);

        private final int tone;

        SoundEffect(int tone) {
            this.tone = tone;
        }
    }

    private ToneGenerator generator;

    public static MusicPlayer getInstance() {
        return INSTANCE;
    }

    public void play(SoundEffect effect) {
        if (generator == null) {
            // Made on first play at half the maximum volume on the music stream, so it follows the
            // music volume.
            generator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        }
        generator.startTone(effect.tone, EFFECT_MS);
    }

    public void release() {
        if (generator != null) {
            generator.release();
            generator = null;
        }
    }
}
