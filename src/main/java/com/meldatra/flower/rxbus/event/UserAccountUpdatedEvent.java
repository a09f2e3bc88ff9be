package com.meldatra.flower.rxbus.event;

/**
 * 用户账户信息更新。
 */
public class UserAccountUpdatedEvent {
    /**
     * Carries no data. For gender 1, MainActivity requests the preferential offer again on
     * receipt.
     */
    public UserAccountUpdatedEvent() {
    }
}
