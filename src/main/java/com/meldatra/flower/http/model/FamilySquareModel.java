/*
 * Holds one family entry for a browsing list: id, member count, name, image, profile, rank and
 * value. It also holds the current user's application status as an int.
 */
package com.meldatra.flower.http.model;

public class FamilySquareModel {

    /**
     * applyStatus accepts any int. No values are defined in this class, and it is 0 when not set.
     */
    public int applyStatus;  //申请状态
    public int familyCount;
    public int familyId;
    public String familyImage;
    public String familyName;
    public String familyProfile;
    public int familyRank;
    /**
     * familyValue is a long and familyRank an int, the same types FamilyDetailModel and
     * FamilySettingInfo use for these fields.
     */
    public long familyValue;

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getFamilyCount() {
        return familyCount;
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

    public int getFamilyRank() {
        return familyRank;
    }

    public long getFamilyValue() {
        return familyValue;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setFamilyCount(int familyCount) {
        this.familyCount = familyCount;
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

    public void setFamilyRank(int familyRank) {
        this.familyRank = familyRank;
    }

    public void setFamilyValue(long familyValue) {
        this.familyValue = familyValue;
    }
}
