package com.meldatra.flower.rxbus.event;

/**
 * 家族成员发生了变动
 */
public class FamilyMemberChanggedEvent {
}
