package com.meldatra.flower.rxbus.event;

/**
 * Carries no data. Subscribers react to the event type alone.
 */
public class UploadVideoIntroEvent {
    public UploadVideoIntroEvent() {
    }

}
