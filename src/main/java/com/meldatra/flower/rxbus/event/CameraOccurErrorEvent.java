package com.meldatra.flower.rxbus.event;

/**
 * 相机错误事件
 */
public class CameraOccurErrorEvent {
}
