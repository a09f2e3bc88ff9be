/*
 * Targets one member of a family by family id and member id, and carries an integer type code for
 * the permission change. All three values come from the constructor.
 */
package com.meldatra.flower.http.request;

public class SetFamilyMemberPermsReq {

    public int familyId;
    public String memberId;
    public int type;

    /**
     * Stores the values as given. familyId and type are both ints, so swapping their positions
     * still compiles.
     */
    public SetFamilyMemberPermsReq(int familyId, String memberId, int type) {
        this.familyId = familyId;
        this.memberId = memberId;
        this.type = type;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getType() {
        return type;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
