package com.beltetix.quyouchat.rtc.agora.call;

/** Where a 1:1 call stands. */
public enum AvChatState {
    OUTGOING_AUDIO_CALLING,
    OUTGOING_VIDEO_CALLING,
    INCOMING_AUDIO_CALLING,
    INCOMING_VIDEO_CALLING,
    /** Both sides are in the channel. */
    CONNECTED,
    /** Hung up, refused or not answered. */
    ENDED
}
