package com.meldatra.flower.rxbus.event;

/**
 * im有新的活动事件
 */
public class ImNewActivityEvent {
}
