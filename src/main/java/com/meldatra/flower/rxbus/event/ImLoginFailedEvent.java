package com.meldatra.flower.rxbus.event;

/**
 * im登录失败事件
 */
public class ImLoginFailedEvent {
}
