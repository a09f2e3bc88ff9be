/*
 * Wraps one IMMessage, reachable through the public field or getter and replaceable through the
 * setter. The reference is stored, so the message object is shared.
 */
package com.meldatra.flower.rxbus.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 删除家族入场消息事件
 */
public class DeleteFamilyEnterMessageEvent {

    public IMMessage imMessage;

    public DeleteFamilyEnterMessageEvent(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
