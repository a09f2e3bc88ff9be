package com.beltetix.quyouchat.liveroom.manager;

/** Whether the user agreed to go live on mobile data (asked once per run). */
public final class PayState {
    public static volatile boolean allowMobileData;

    private PayState() {
    }
}
