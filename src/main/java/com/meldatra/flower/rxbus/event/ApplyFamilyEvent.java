/*
 * Pairs a result type with a family id. Both are public, and the setters let a receiver change
 * them.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 申请家族后刷新家族数据
 */
public class ApplyFamilyEvent {
    /**
     * resType is stored as given; nothing here gives its values a meaning.
     */
    public int resType;
    public int familyId;

    public ApplyFamilyEvent(int resType, int familyId) {
        this.resType = resType;
        this.familyId = familyId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getResType() {
        return resType;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}
