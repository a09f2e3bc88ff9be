package com.meldatra.flower.rxbus.event;

/**
 * im获取用户信息事件
 */
public class ImUserInfoEvent {
}
