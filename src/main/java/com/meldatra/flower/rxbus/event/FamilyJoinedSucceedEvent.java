package com.meldatra.flower.rxbus.event;

/**
 * The user was let into a family.
 */
public class FamilyJoinedSucceedEvent {
    public final int familyId;

    public FamilyJoinedSucceedEvent(int familyId) {
        this.familyId = familyId;
    }
}
