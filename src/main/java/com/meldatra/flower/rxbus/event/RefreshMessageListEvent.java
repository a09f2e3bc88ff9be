/*
 * Has no fields, so only its type carries meaning.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 刷新消息列表事件
 **/
public class RefreshMessageListEvent {

    public RefreshMessageListEvent() {
    }

}
