package com.meldatra.flower.rxbus.event;

/**
 * 发布了动态
 */
public class PublishDynamicEvent {
}
