package com.meldatra.flower.rxbus.event;

/**
 * im有家族群聊的活动事件
 */
public class ImNewFamilyChatActivityEvent {
}
