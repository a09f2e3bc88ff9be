/*
 * Holds one error message string, given at construction.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 通知支付失败
 */
public class PayFailedEvent {

    public String errMsg;

    public PayFailedEvent(String errMsg) {
        this.errMsg = errMsg;
    }
}
