/*
 * Flat data holder for one user's profile: identity, counters, location, media links,
 * certification flags and VIP type. Most fields have a getter and setter. richValue and vipType
 * have only getters, so they change only through direct writes to the public fields.
 * videoCheckStatus is reached through two accessor pairs that share that single field. Nothing is
 * validated or derived.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class TargetUserBaseInfo {
    /**
     * age : 0
     * avatar :
     * backgroundImage :
     * city :
     * concernNum : 0
     * fansNum : 0
     * friendNum : 0
     * gender : 0
     * intro :
     * level : 0
     * nickname :
     * photos : []
     * province :
     * richLevel : 0
     * userId :
     */

    public int age;
    public String avatar;
    public String backgroundImage;
    public String city;
    public int concernNum;
    public int fansNum;
    public int friendNum;
    public int gender;
    public String intro;
    public int level;
    /**
     * richValue is a long while richLevel is an int. It is missing from the sample block and has
     * no setter.
     */
    public long richValue;
    public String nickname;
    public String province;
    public int richLevel;
    public String userId;
    /**
     * Null until assigned. getPhotos hands back this stored list itself, so edits through the
     * returned reference change this object.
     */
    public List<String> photos;
    //皇冠认证
    public boolean goddessCertification;
    /**
     * Boxed Integer, so it may be null. In that case getVideoCheckStatus and getVideoCheckType
     * both return null, and unboxing into an int throws NullPointerException.
     */
    public Integer videoCheckStatus;
    public String video;
    public String videoImage;
    public boolean concerned;
    /**
     * The initializer sets -1, so an object whose vipType is never written afterwards reads as the
     * non-VIP value listed in the comment above the getter.
     */
    public int vipType = -1;

    //用户vip类型 (-1表示不是VIP,0表示白银会员, 100表示黄金会员, 200表示铂金会员)
    public int getVipType() {
        return vipType;
    }

    public boolean isConcerned() {
        return concerned;
    }

    public void setConcerned(boolean concerned) {
        this.concerned = concerned;
    }


    public Integer getVideoCheckStatus() {
        return videoCheckStatus;
    }

    public void setVideoCheckStatus(Integer videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }
    /**
     * Reads the same field as getVideoCheckStatus, and setVideoCheckType writes it too, so the two
     * accessor pairs are interchangeable.
     */
    public Integer getVideoCheckType() {
        return videoCheckStatus;
    }

    public void setVideoCheckType(Integer videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public boolean isGoddessCertification() {
        return goddessCertification;
    }

    public void setGoddessCertification(boolean goddessCertification) {
        this.goddessCertification = goddessCertification;
    }

    /**
     * Independent of goddessCertification; no method sets or reads the two flags together, and
     * both read false until set.
     */
    public boolean liveCertification;

    public boolean isLiveCertification() {
        return liveCertification;
    }

    public void setLiveCertification(boolean liveCertification) {
        this.liveCertification = liveCertification;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getConcernNum() {
        return concernNum;
    }

    public void setConcernNum(int concernNum) {
        this.concernNum = concernNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    /**
     * Read-only accessor; richValue can be changed only by assigning the public field directly.
     */
    public long getRichValue() {
        return richValue;
    }
}
