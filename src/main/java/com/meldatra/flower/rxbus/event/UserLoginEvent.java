package com.meldatra.flower.rxbus.event;

/**
 * Carries no data. Receiving an instance is the whole signal.
 */
public class UserLoginEvent {
    public UserLoginEvent() {
    }
}
