package com.meldatra.flower.rxbus.event;

/**
 * 认证状态改变
 */
public class CertificationStatusChangeEvent {
}
