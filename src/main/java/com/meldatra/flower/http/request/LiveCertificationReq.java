/*
 * Certification request with three image strings (avatar, background image and image), set
 * together by the constructor and changeable through setters.
 */
package com.meldatra.flower.http.request;

public class LiveCertificationReq {
    public String avatar;
    public String backgroundImage;
    public String image;

    /**
     * The three String parameters go in the order avatar, backgroundImage, image, and swapping
     * them still compiles.
     */
    public LiveCertificationReq(String avatar, String backgroundImage, String image) {
        this.avatar = avatar;
        this.backgroundImage = backgroundImage;
        this.image = image;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getImage() {
        return image;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
