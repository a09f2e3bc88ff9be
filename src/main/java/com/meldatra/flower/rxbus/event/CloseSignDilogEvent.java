package com.meldatra.flower.rxbus.event;

/**
 * 关闭签到对话框
 */
public class CloseSignDilogEvent {
}
