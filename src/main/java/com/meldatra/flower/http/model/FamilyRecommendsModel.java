/*
 * Holds one recommended family's summary: id, member count, name, image, profile and group tid,
 * each with a plain getter and setter.
 */
package com.meldatra.flower.http.model;

public class FamilyRecommendsModel {

    public int familyCount;
    /**
     * The explicit 0 matches Java's default for int. A new instance therefore reports id 0 until
     * setFamilyId is called or the field is assigned.
     */
    public int familyId = 0;
    public String familyImage;
    public String familyName;
    public String familyProfile;
    /**
     * familyTid is a string kept apart from the int familyId.
     */
    public String familyTid;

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

    public String getFamilyTid() {
        return familyTid;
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

    public void setFamilyTid(String familyTid) {
        this.familyTid = familyTid;
    }

}
