package com.meldatra.flower.rxbus.event;

/**
 * 用户信息更新。
 */
public class UserSettingUpdatedEvent {
    /**
     * Carries no data. It lets a pending float-permission check in MainActivity run once.
     */
    public UserSettingUpdatedEvent() {
    }
}
