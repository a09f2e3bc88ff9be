/*
 * Holds one certification record: identity fields, media references as strings, a status code, a
 * review reason, and creation and update times. Every field is public with a matching getter and
 * setter, and values are stored exactly as given, without date parsing or status checks.
 */
package com.meldatra.flower.http.model;

public class CertificationGoddessMedol {

    public String avatar;
    public String backgroundImage;
    /**
     * createAt and updateAt are plain strings; no parsing or ordering between them happens here.
     */
    public String createAt;
    /**
     * The record id is a long while userId below is an int, so code that mixes the two must
     * convert explicitly.
     */
    public long id;
    public String idnumber;
    public String image;
    public String mobile;
    public String randomVoiceText;
    public String realname;
    public String reason;
    /**
     * Raw int with no named values here; an unassigned status reads 0.
     */
    public int status;
    public String updateAt;
    /**
     * Stored as an int, unlike the String userId in the other models of this package, so it cannot
     * hold values above Integer.MAX_VALUE and callers moving ids between models must convert.
     */
    public int userId;
    /**
     * vedio, voice and image are strings with no format checks; each stays null until set.
     */
    public String vedio;
    public String voice;

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCreateAt() {
        return createAt;
    }

    public long getId() {
        return id;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getImage() {
        return image;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRandomVoiceText() {
        return randomVoiceText;
    }

    public String getRealname() {
        return realname;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public int getUserId() {
        return userId;
    }

    public String getVedio() {
        return vedio;
    }

    public String getVoice() {
        return voice;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRandomVoiceText(String randomVoiceText) {
        this.randomVoiceText = randomVoiceText;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVedio(String vedio) {
        this.vedio = vedio;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
