/*
 * Describes one user card with profile text, images, levels, certification flags and chat ability
 * flags, through public fields and bean-style accessors. height and weight are boxed Longs, so
 * they can be null when missing, and vipType starts at -1. mLevel has two pairs of accessors,
 * getMLevel/setMLevel and getmLevel/setmLevel, and both pairs act on the same field.
 */
package com.meldatra.flower.http.model;

public class HearbeatPosterModel {
    public int age;
    public String avatar;
    public String chatUpUserId;
    public String city;
    public String cover;
    public int gender;
    // 是否是女神认证
    public boolean goddessCertification;
    /**
     * Boxed Long, so it stays null when no value is given; unboxing it into a long in that case
     * throws NullPointerException.
     */
    public Long height;
    // 兴趣爱好标签
    public String interestTag;
    public String intro;
    // 是否是直播认证
    public boolean liveCertification;
    /**
     * Both getMLevel and getmLevel return this field, and both setters write it, so either naming
     * style reads and writes the same value.
     */
    public int mLevel;
    public String nickname;
    public String professional;
    /**
     * Kept as a raw int with no checks; callers decide what each value means.
     */
    public int relation;
    public int richLevel;
    public String star;
    public int starLevel;
    public String userId;
    /**
     * Starts at -1 so an unassigned value differs from 0; it is separate from the vip boolean, and
     * nothing here keeps the two in step.
     */
    public int vipType = -1;
    public boolean vip;
    // 可以进行视频聊天，则为true，不可以则为false
    public boolean videoChat;
    // 可以进行语音聊天，则为true，不可以则为false
    public boolean voiceChat;
    /**
     * Boxed like height and null when absent, so it needs the same null check before unboxing.
     */
    public Long weight;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChatUpUserId() {
        return chatUpUserId;
    }

    public String getCity() {
        return city;
    }

    public String getCover() {
        return cover;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Can return null, so check it before arithmetic or before assigning it to a long.
     */
    public Long getHeight() {
        return height;
    }

    public String getInterestTag() {
        return interestTag;
    }

    public String getIntro() {
        return intro;
    }

    public int getMLevel() {
        return mLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfessional() {
        return professional;
    }

    public int getRelation() {
        return relation;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public String getStar() {
        return star;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipType() {
        return vipType;
    }

    public Long getWeight() {
        return weight;
    }

    public boolean isGoddessCertification() {
        return goddessCertification;
    }

    public boolean isLiveCertification() {
        return liveCertification;
    }

    public boolean isVideoChat() {
        return videoChat;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isVoiceChat() {
        return voiceChat;
    }

    /**
     * Second getter for the same mLevel field, matching the lower-case m spelling of setmLevel.
     */
    public int getmLevel() {
        return mLevel;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatUpUserId(String chatUpUserId) {
        this.chatUpUserId = chatUpUserId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGoddessCertification(boolean goddessCertification) {
        this.goddessCertification = goddessCertification;
    }

    public void setHeight(Long height) {
        this.height = height;
    }

    public void setInterestTag(String interestTag) {
        this.interestTag = interestTag;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLiveCertification(boolean liveCertification) {
        this.liveCertification = liveCertification;
    }

    public void setMLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoChat(boolean videoChat) {
        this.videoChat = videoChat;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVoiceChat(boolean voiceChat) {
        this.voiceChat = voiceChat;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }

    public void setmLevel(int mLevel) {
        this.mLevel = mLevel;
    }
}
