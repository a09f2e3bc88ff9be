package com.meldatra.flower.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

import com.meldatra.flower.App;

/**
 * Whether an order-call invitation is on screen now; checking the backend's invitations clears
 * it. The phone rings while it is on screen, until the call connects, is answered or refused, or
 * the volume keys are pressed.
 */
public final class ChatInvitingStore {
    private static final ChatInvitingStore INSTANCE = new ChatInvitingStore();

    private boolean showing;
    private Ringtone ringtone;

    private ChatInvitingStore() {
    }

    public static ChatInvitingStore getInstance() {
        return INSTANCE;
    }

    public static ChatInvitingStore get() {
        return INSTANCE;
    }

    public void onDialogShow() {
        showing = true;
        stopRinging();
        Context context = App.getAppContext();
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void onDialogDismiss() {
        showing = false;
    }

    public void stopRinging() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    public void stop() {
        stopRinging();
    }

    public void onConnected() {
        stopRinging();
    }

    public void onCallConnected() {
        stopRinging();
    }

    public void onVolumeChanged() {
        stopRinging();
    }

    public void clear() {
        showing = false;
    }

    /** The user wrote in a chat: no invitation is on screen or ringing any more. */
    public void reset() {
        clear();
        stopRinging();
    }

    /** The user wrote in a chat: an invitation ringing now stops. */
    public void onMessageSent() {
        stopRinging();
    }
}
