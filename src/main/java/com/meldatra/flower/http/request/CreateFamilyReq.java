/*
 * Request to create a family from three strings: an image, a name and a profile text.
 */
package com.meldatra.flower.http.request;

public class CreateFamilyReq {
    public String familyImage;
    public String familyName;
    public String familyProfile;

    /**
     * Arguments go in the order image, name, profile. All three are Strings, so swapped arguments
     * still compile.
     */
    public CreateFamilyReq(String familyImage, String familyName, String familyProfile) {
        this.familyImage = familyImage;
        this.familyName = familyName;
        this.familyProfile = familyProfile;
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

    public void setFamilyImage(String familyImage) {
        this.familyImage = familyImage;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyProfile(String familyProfile) {
        this.familyProfile = familyProfile;
    }
}
