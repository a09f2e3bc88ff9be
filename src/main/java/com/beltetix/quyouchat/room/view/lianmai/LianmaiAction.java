package com.beltetix.quyouchat.room.view.lianmai;

/** What the anchor did with a link-mic request. */
public enum LianmaiAction {
    Refuse
}
