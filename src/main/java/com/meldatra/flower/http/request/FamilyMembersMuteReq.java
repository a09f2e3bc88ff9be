/*
 * Request to mute a family member, giving the family id, the member id, a length in minutes and a
 * type code.
 */
package com.meldatra.flower.http.request;

import androidx.annotation.Nullable;

public class FamilyMembersMuteReq {
    public int familyId;
    public String memberId;
    public Integer minutes;
    public int type;

    public FamilyMembersMuteReq(int familyId, String memberId, @Nullable Integer minutes, int type) {
        this.familyId = familyId;
        this.memberId = memberId;
        this.minutes = minutes;
        this.type = type;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getMemberId() {
        return memberId;
    }

    public Integer getMinutes() {
        return minutes;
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

    /**
     * Accepts null as well, which clears a previously set length.
     */
    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public void setType(int type) {
        this.type = type;
    }
}
