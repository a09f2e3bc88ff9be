package com.meldatra.flower.rxbus.event;

/**
 * 家族申请被删除
 */
public class FamilyApplyUserRemovedEvent {
}
