/*
 * Identifies a family by two keys, a numeric familyId and a string familyTid, both stored as given
 * and changeable through setters.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 关闭家族通知消息事件
 */
public class FamilyClosedEvent {

    public int familyId;
    /**
     * The tid is a separate string key, and nothing here checks that it matches familyId.
     */
    public String familyTid;

    public FamilyClosedEvent(int familyId, String familyTid) {
        this.familyId = familyId;
        this.familyTid = familyTid;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getFamilyTid() {
        return familyTid;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setFamilyTid(String familyTid) {
        this.familyTid = familyTid;
    }
}
