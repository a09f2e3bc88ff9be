package com.beltetix.quyouchat.liveroom.manager;

/** The kind of live an anchor starts: video or radio (voice only). */
public enum LiveType {
    audio, video
}
