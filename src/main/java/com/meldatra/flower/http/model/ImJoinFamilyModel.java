/*
 * Describes the result of a join-family check: whether the family exists, its numeric id, image,
 * name, a separate string tid and an integer status. All fields are independent, so nothing keeps
 * familyExist in step with the other values.
 */
package com.meldatra.flower.http.model;

public class ImJoinFamilyModel {

    /**
     * A false value does not clear the other fields, so readers should check it before using the
     * id or name.
     */
    public boolean familyExist;
    public int familyId;
    public String familyImage;
    public String familyName;
    /**
     * A string id kept alongside the numeric familyId; the two are stored and set separately.
     */
    public String familyTid;
    public int status;

    public int getFamilyId() {
        return familyId;
    }

    public String getFamilyImage() {
        return familyImage;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyTid() {
        return familyTid;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFamilyExist() {
        return familyExist;
    }

    public void setFamilyExist(boolean familyExist) {
        this.familyExist = familyExist;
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

    public void setFamilyTid(String familyTid) {
        this.familyTid = familyTid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
