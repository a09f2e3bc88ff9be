/*
 * Has the same two keys as FamilyClosedEvent, a numeric familyId and a string familyTid, so the
 * two events can be told apart only by their class.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 退出家族通知消息事件
 */
public class FamilyExitedEvent {

    public int familyId;
    /**
     * familyTid is stored as given and is not checked against familyId.
     */
    public String familyTid;

    public FamilyExitedEvent(int familyId, String familyTid) {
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
