/*
 * Request to apply to a family, built from an application type and a family id, plus optionally
 * the id of an inviting user.
 */
package com.meldatra.flower.http.request;

public class ApplyFamilyReq {
    public int applicationType;

    public int familyId;

    public String inviteUserId;

    /**
     * Leaves inviteUserId null, so use the three-argument constructor or setInviteUserId when an
     * inviter exists.
     */
    public ApplyFamilyReq(int applicationType, int familyId) {
        this.applicationType = applicationType;
        this.familyId = familyId;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    /**
     * Does the same as the two-argument constructor but also sets inviteUserId.
     */
    public ApplyFamilyReq(int applicationType, int familyId, String inviteUserId) {
        this.applicationType = applicationType;
        this.familyId = familyId;
        this.inviteUserId = inviteUserId;
    }
}
