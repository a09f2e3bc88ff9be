package com.beltetix.quyouchat.liveroom.core;

/** What a watched room streams: the anchor's camera or only the voice. */
public enum LiveMode {
    audio, video
}
