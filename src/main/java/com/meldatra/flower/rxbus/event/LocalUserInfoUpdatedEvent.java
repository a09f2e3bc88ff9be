/*
 * Has no fields, so only its type carries meaning.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 更新本地用户信息
 */
public class LocalUserInfoUpdatedEvent {

    public LocalUserInfoUpdatedEvent() {
    }

}
