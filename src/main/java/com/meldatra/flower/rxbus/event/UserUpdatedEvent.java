package com.meldatra.flower.rxbus.event;

/**
 * 用户信息更新。
 */
public class UserUpdatedEvent {
    /**
     * Carries no data. The event type alone tells subscribers to reload.
     */
    public UserUpdatedEvent() {
    }
}
