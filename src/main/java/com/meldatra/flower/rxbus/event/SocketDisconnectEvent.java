package com.meldatra.flower.rxbus.event;

/**
 * Carries no data. The event type alone is the signal subscribers react to.
 */
public class SocketDisconnectEvent {
    public SocketDisconnectEvent() {
    }

}
