package com.meldatra.flower.rxbus.event;

/**
 * im登录成功事件
 */
public class ImLoginSucceedEvent {
}
