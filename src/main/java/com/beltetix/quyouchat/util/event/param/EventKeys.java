package com.beltetix.quyouchat.util.event.param;

/** Where a tracked action happened. */
public final class EventKeys {
    public static final String SOURCE_IM = "im";
    public static final String SOURCE_LIVE = "live";

    private EventKeys() {
    }
}
