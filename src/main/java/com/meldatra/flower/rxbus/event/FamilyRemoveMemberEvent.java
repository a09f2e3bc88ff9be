/*
 * Identifies a member by user id together with a family id and an int type. All three fields are
 * public and have getters and setters.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 家族成员被移除事件
 */
public class FamilyRemoveMemberEvent {

    public String userId;
    public int familyId;
    public int type;

    /**
     * The argument order is userId, familyId, type, and familyId and type are both int, so a
     * swapped pair still compiles.
     */
    public FamilyRemoveMemberEvent( String userId, int familyId, int type) {
        this.userId = userId;
        this.familyId = familyId;
        this.type = type;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
