package com.beltetix.quyouchat.live.ui;

/** Told when a room's timed overlay (PK start or ready countdown) has gone. */
public interface DismissListener {
    void onDismiss();
}
