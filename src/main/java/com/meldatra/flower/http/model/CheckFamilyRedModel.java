/*
 * Holds an availability flag, a content string, and the owner's avatar and nickname, each as a
 * public field with accessors.
 */
package com.meldatra.flower.http.model;

public class CheckFamilyRedModel {


    /**
     * Reads false when never assigned, and the three strings stay null, so an unfilled object
     * reads as unavailable with no content.
     */
    public boolean available;
    public String content;
    public String ownerAvatar;
    public String ownerNickname;

    public boolean isAvailable() {
        return available;
    }

    public String getContent() {
        return content;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }
}
