package com.meldatra.flower.rxbus.event;

/**
 * 原生支付成功事件
 */
public class NativePaySucceedEvent {
}
