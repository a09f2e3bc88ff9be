/*
 * Bundles what one response carries together: a list of Banner objects, a list of DestinyTabModel
 * tabs, a flag for whether base info is finished, and one UserRichHomePageInfoVo profile. The
 * nested UserRichHomePageInfoVo is a flat profile record with ages, levels, tags, photos, location
 * and certification flags. Neither type has logic beyond getters and setters, and nothing
 * validates or links the fields. For example, an empty tabs list and a null profile are both
 * stored as given.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class DestinyTabAndBannerModel {

    /**
     * Null until set; callers iterating it must check for null themselves.
     */
    public List<Banner> banners;
    /**
     * Primitive boolean, so it reads false whenever never set rather than null.
     */
    public boolean baseInfoFinished;
    public List<DestinyTabModel> tabs;
    /**
     * Single profile object, null until set.
     */
    public UserRichHomePageInfoVo userRichHomePageInfoVo;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<DestinyTabModel> getTabs() {
        return tabs;
    }

    public UserRichHomePageInfoVo getUserRichHomePageInfoVo() {
        return userRichHomePageInfoVo;
    }

    public boolean isBaseInfoFinished() {
        return baseInfoFinished;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setBaseInfoFinished(boolean baseInfoFinished) {
        this.baseInfoFinished = baseInfoFinished;
    }

    public void setTabs(List<DestinyTabModel> tabs) {
        this.tabs = tabs;
    }

    public void setUserRichHomePageInfoVo(UserRichHomePageInfoVo userRichHomePageInfoVo) {
        this.userRichHomePageInfoVo = userRichHomePageInfoVo;
    }

    /**
     * Plain profile record; every String and List field may be null, and every int field reads 0
     * when never set.
     */
    public static class UserRichHomePageInfoVo {

        public int age;
        public String avatar;
        public String backgroundImage;
        public String character;

        /**
         * Separate from level; the two ints are stored and returned independently.
         */
        public int richLevel;
        public String city;
        public String figure;
        /**
         * Plain int with no mapping defined here, so only the code that reads it gives its values
         * meaning.
         */
        public int gender;
        public boolean goddessCertification;
        public int height;
        public String interestTag;
        public String intro;
        public int level;
        public boolean liveCertification;
        public String nickname;
        public String personalTag;
        /**
         * Holds strings exactly as given; the list is stored by reference in setPhotos, so later
         * changes to the caller's list show here.
         */
        public List<String> photos;
        public String professional;
        public String province;
        public String topicTag;

        /**
         * Declared above the userId field it returns; Java lets methods use fields declared later
         * in the class.
         */
        public String getUserId() {
            return userId;
        }

        /**
         * Defaults to 0 here, unlike the -1 default in DestinyUserModel and DynamicListModel, so a
         * never-set value looks like a real 0.
         */
        public int vipType;

        public String userId;

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getCharacter() {
            return character;
        }

        public String getCity() {
            return city;
        }

        public String getFigure() {
            return figure;
        }

        public int getGender() {
            return gender;
        }

        public int getHeight() {
            return height;
        }

        public String getInterestTag() {
            return interestTag;
        }

        public String getIntro() {
            return intro;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPersonalTag() {
            return personalTag;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getProfessional() {
            return professional;
        }

        public String getProvince() {
            return province;
        }

        public int getRichLevel() {
            return richLevel;
        }

        public String getTopicTag() {
            return topicTag;
        }

        public boolean isGoddessCertification() {
            return goddessCertification;
        }

        public boolean isLiveCertification() {
            return liveCertification;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setFigure(String figure) {
            this.figure = figure;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGoddessCertification(boolean goddessCertification) {
            this.goddessCertification = goddessCertification;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setInterestTag(String interestTag) {
            this.interestTag = interestTag;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLiveCertification(boolean liveCertification) {
            this.liveCertification = liveCertification;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPersonalTag(String personalTag) {
            this.personalTag = personalTag;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRichLevel(int richLevel) {
            this.richLevel = richLevel;
        }

        public void setTopicTag(String topicTag) {
            this.topicTag = topicTag;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
