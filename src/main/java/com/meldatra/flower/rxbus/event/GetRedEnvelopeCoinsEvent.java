/*
 * Pairs an IMMessage with a coin amount; both can be replaced through setters.
 */
package com.meldatra.flower.rxbus.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 领红包事件
 */
public class GetRedEnvelopeCoinsEvent {

    public IMMessage imMessage;
    /**
     * This is a boxed Integer, so it may be null. Unboxing it into an int without a null check
     * would throw a NullPointerException.
     */
    public Integer targetGetRedEnvelopeCoins;

    public GetRedEnvelopeCoinsEvent(IMMessage imMessage, Integer targetGetRedEnvelopeCoins) {
        this.imMessage = imMessage;
        this.targetGetRedEnvelopeCoins = targetGetRedEnvelopeCoins;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public Integer getTargetGetRedEnvelopeCoins() {
        return targetGetRedEnvelopeCoins;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public void setTargetGetRedEnvelopeCoins(Integer targetGetRedEnvelopeCoins) {
        this.targetGetRedEnvelopeCoins = targetGetRedEnvelopeCoins;
    }
}
