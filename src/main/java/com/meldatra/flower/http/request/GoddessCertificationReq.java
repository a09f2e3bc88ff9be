/*
 * Certification request made of seven strings: avatar, background image, certification video,
 * certification voice, id number, mobile and real name. The constructor sets all seven at once,
 * and each field also has its own getter and setter.
 */
package com.meldatra.flower.http.request;

public class GoddessCertificationReq {
    public String avatar;
    public String backgroundImage;
    public String certificationVideo;
    public String certificationVoice;
    /**
     * Stored exactly as given, since this class applies no format or length check to any of these
     * strings.
     */
    public String idNumber;
    public String mobile;
    public String realName;

    /**
     * All seven parameters are Strings, so the compiler cannot catch a swapped pair. Follow the
     * declared order: avatar, backgroundImage, certificationVideo, certificationVoice, idNumber,
     * mobile, realName.
     */
    public GoddessCertificationReq(String avatar, String backgroundImage, String certificationVideo, String certificationVoice, String idNumber, String mobile, String realName) {
        this.avatar = avatar;
        this.backgroundImage = backgroundImage;
        this.certificationVideo = certificationVideo;
        this.certificationVoice = certificationVoice;
        this.idNumber = idNumber;
        this.mobile = mobile;
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCertificationVideo() {
        return certificationVideo;
    }

    public String getCertificationVoice() {
        return certificationVoice;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Each setter overwrites one field after construction and leaves the other six unchanged.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCertificationVideo(String certificationVideo) {
        this.certificationVideo = certificationVideo;
    }

    public void setCertificationVoice(String certificationVoice) {
        this.certificationVoice = certificationVoice;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
