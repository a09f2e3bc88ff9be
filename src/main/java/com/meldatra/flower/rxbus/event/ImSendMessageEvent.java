/*
 * Wraps one IMMessage reference, reachable through the public field or the getter and replaceable
 * through the setter.
 */
package com.meldatra.flower.rxbus.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * im发送消息事件
 */
public class ImSendMessageEvent {

    public IMMessage imMessage;

    public ImSendMessageEvent(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
