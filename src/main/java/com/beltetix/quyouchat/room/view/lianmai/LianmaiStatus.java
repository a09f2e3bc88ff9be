package com.beltetix.quyouchat.room.view.lianmai;

/** Where the user's link-mic request stands. */
public enum LianmaiStatus {
    Accept
}
