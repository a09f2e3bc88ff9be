/*
 * Describes a change to a family's settings. The constructor requires only familyId. Every other
 * field is a reference type that stays null until its setter is called, so fields that were never
 * set can be told apart from fields that were.
 */
package com.meldatra.flower.http.request;

public class UpdateFamilySettingsReq {

    public int familyId;
    public String familyName;
    public String familyImage;
    public String familyProfile;
    public Boolean msgNotDisturb;
    public Integer inviteMemberState;// 加圈策略
    public Integer inviteReview;// 审核状态

    public UpdateFamilySettingsReq(int familyId) {
        this.familyId = familyId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getFamilyImage() {
        return familyImage;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyProfile() {
        return familyProfile;
    }

    /**
     * Unboxes inviteMemberState, so calling this before setInviteMemberState throws
     * NullPointerException. The same holds for getInviteReview and isMsgNotDisturb with their
     * fields.
     */
    public int getInviteMemberState() {
        return inviteMemberState;
    }

    public int getInviteReview() {
        return inviteReview;
    }

    public boolean isMsgNotDisturb() {
        return msgNotDisturb;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setFamilyImage(String familyImage) {
        this.familyImage = familyImage;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyProfile(String familyProfile) {
        this.familyProfile = familyProfile;
    }

    public void setInviteMemberState(int inviteMemberState) {
        this.inviteMemberState = inviteMemberState;
    }

    public void setInviteReview(int inviteReview) {
        this.inviteReview = inviteReview;
    }

    public void setMsgNotDisturb(boolean msgNotDisturb) {
        this.msgNotDisturb = msgNotDisturb;
    }
}
