package com.meldatra.flower.rxbus.event;

/**
 * im 清除所有消息事件
 */
public class ImCleanAllMessageEvent {
}
