package com.meldatra.flower.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.meldatra.flower.R;
import com.meldatra.flower.util.CallLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Invites a user to a call: the video and voice calls the user takes, each at its price; the
 * chosen one is placed at once.
 */
public final class ChatCallDialog {
    private ChatCallDialog() {
    }

    /** scene: where the call is placed from. */
    public static AlertDialog create(Activity activity, boolean videoChat, boolean voiceChat,
                                     int videoPrice, int voicePrice, String userId, int scene) {
        List<String> items = new ArrayList<>();
        List<Runnable> calls = new ArrayList<>();
        if (videoChat) {
            items.add(activity.getString(R.string.chat_call_video, videoPrice));
            calls.add(() -> CallLauncher.startVideoCall(activity, userId, scene));
        }
        if (voiceChat) {
            items.add(activity.getString(R.string.chat_call_voice, voicePrice));
            calls.add(() -> CallLauncher.startAudioCall(activity, userId, scene));
        }
        return new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[0]), (d, which) -> calls.get(which).run())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
