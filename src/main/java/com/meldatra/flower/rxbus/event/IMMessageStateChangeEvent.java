/*
 * Wraps one IMMessage reference, which is reachable through the public field or the getter and
 * replaceable through the setter.
 */
package com.meldatra.flower.rxbus.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * im 消息状态改变事件
 */
public class IMMessageStateChangeEvent {

    public IMMessage imMessage;

    public IMMessageStateChangeEvent(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
