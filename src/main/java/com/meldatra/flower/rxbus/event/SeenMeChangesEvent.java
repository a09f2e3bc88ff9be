package com.meldatra.flower.rxbus.event;

/**
 * "谁看过我"变化事件
 */
public class SeenMeChangesEvent {
}
