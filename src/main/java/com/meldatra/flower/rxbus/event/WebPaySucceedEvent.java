package com.meldatra.flower.rxbus.event;

public class WebPaySucceedEvent {
    /**
     * Carries no data. Receiving an instance is the whole signal.
     */
    public WebPaySucceedEvent() {
    }
}
