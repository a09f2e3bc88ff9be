package com.meldatra.flower.rxbus.event;

/**
 * 綁定手机号
 */
public class BindPhoneEvent {
}
