package com.meldatra.flower.rxbus.event;

/**
 * 获取通道状态事件
 */
public class GetChannelStatusEvent {
}
