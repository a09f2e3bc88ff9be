/*
 * Extends FamilyMemberModel with a mute expiry time and makes equality depend on userId alone.
 */
package com.meldatra.flower.http.model;

import java.util.Objects;

public class FamilyMemberWithBannedModel extends FamilyMemberModel {

    public long muteExpTime; // 禁言过期时间

    //按userId判断相等
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this is an exact class check, a plain FamilyMemberModel or a further subclass
        // never equals this one, even with the same userId.
        if (o == null || FamilyMemberWithBannedModel.class != o.getClass()) {
            return false;
        }
        FamilyMemberModel that = (FamilyMemberModel) o;
        return Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        // Hashes only userId, matching equals, so equal members give equal hash codes.
        return Objects.hash(userId);
    }


    public long getBannedTime(){ return muteExpTime; }

    public void setBannedTime(long muteExpTime) { this.muteExpTime = muteExpTime; }
}
