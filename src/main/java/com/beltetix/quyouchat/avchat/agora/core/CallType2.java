package com.beltetix.quyouchat.avchat.agora.core;

/** A 1:1 call's media: voice (0) or video (1). */
public enum CallType2 {
    AUDIO(0),
    VIDEO(1);

    private final int value;

    CallType2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
