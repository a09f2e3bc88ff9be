/*
 * Wraps one IMMessage reference, reachable through the public field or the getter and replaceable
 * through the setter.
 */
package com.meldatra.flower.rxbus.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * im有新的对话消息事件
 */
public class ImNewChatMessageEvent {

    public IMMessage imMessage;

    public ImNewChatMessageEvent(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
