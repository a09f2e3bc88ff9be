package com.meldatra.flower.rxbus.event;

/**
 * A user was greeted (say hi sent).
 */
public class AddSayHiUserEvent {
    public final String uid;

    public AddSayHiUserEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
