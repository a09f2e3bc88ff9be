package com.meldatra.flower.rxbus.event;

/**
 * 位置已经上传事件
 */
public class LocationPostedEvent {
}
