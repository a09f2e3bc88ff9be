package com.meldatra.flower.rxbus.event;

/**
 * im顶部显示新消息事件
 */
public class ImTopNewEvent {
}
