package com.meldatra.flower.rxbus.event;

/**
 * Two users are now in contact (a conversation started).
 */
public class WhetherConnectedChangeEvent {
    public final String uid;

    public WhetherConnectedChangeEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
