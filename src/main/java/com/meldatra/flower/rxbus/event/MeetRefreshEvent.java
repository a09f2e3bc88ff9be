package com.meldatra.flower.rxbus.event;

/**
 * 遇见TAB页刷新
 */
public class MeetRefreshEvent {
}
