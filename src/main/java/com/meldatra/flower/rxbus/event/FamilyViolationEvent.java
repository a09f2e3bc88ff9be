package com.meldatra.flower.rxbus.event;

/**
 * A member broke the family's rules: the head's chat shows the violation banner.
 */
public class FamilyViolationEvent {
}
