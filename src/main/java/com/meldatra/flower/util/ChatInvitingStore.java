package com.meldatra.flower.util;

/**
 * Whether an order-call invitation is on screen now; checking the backend's invitations clears
 * it.
 */
public final class ChatInvitingStore {
    private static final ChatInvitingStore INSTANCE = new ChatInvitingStore();

    private boolean showing;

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
    }

    public void onDialogDismiss() {
        showing = false;
    }

    public void clear() {
        showing = false;
    }
}
