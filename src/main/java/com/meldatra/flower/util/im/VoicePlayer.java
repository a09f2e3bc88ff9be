/*
 * Plays voice message files one at a time through a single shared instance. play stops and
 * releases the current MediaPlayer before preparing a new one. player and playingUuid are set only
 * once playback has started, so getPlayingUuid names a message only while it plays.
 */
package com.meldatra.flower.util.im;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.meldatra.flower.util.LogUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * Plays one voice message at a time; starting another stops the one playing.
 */
public final class VoicePlayer {
    private static VoicePlayer instance;
    private MediaPlayer player;
    private String playingUuid;

    private VoicePlayer() {
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public static VoicePlayer get(Context context) {
        return getInstance(context);
    }

    /** The message playing, null when none. */
    public String getPlayingUuid() {
        return playingUuid;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play(IMMessage message, String path, MediaPlayer.OnCompletionListener onDone) {
        stop();
        MediaPlayer p = new MediaPlayer();
        p.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        p.setOnCompletionListener(mp -> {
            // The player is released and cleared before onDone runs, so a callback that reads
            // getPlayingUuid sees null.
            stop();
            onDone.onCompletion(mp);
        });
        try {
            p.setDataSource(path);
            p.prepare();
            p.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("VoicePlayer", "can't play " + path + ": " + e);
            // A file that can't be prepared or started still reports completion, with the released
            // player, so callers reset the same way. State stays cleared by the stop above.
            p.release();
            onDone.onCompletion(p);
            return;
        }
        player = p;
        playingUuid = message.getUuid();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingUuid = null;
    }
}
