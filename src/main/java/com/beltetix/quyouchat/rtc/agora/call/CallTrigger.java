package com.beltetix.quyouchat.rtc.agora.call;

/** Who started the call on this device: this user calling out, or a call ringing in. */
public enum CallTrigger {
    OUT_TO,
    RING
}
