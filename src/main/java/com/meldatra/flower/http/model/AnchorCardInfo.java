/*
 * Holds one profile's fields (user data, tags, level and VIP values, flags, prices, a photo list,
 * and video and image URLs) with getters and setters. getAnchorCardItemList turns the media fields
 * into an ordered list of AnchorCardItem entries and never returns an empty list. AnchorCardItem
 * marks each entry as a video (type 0) or an image (type 1).
 */
package com.meldatra.flower.http.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorCardInfo {

    public String userId;
    public String nickname;
    public String avatar;
    public int gender;
    public int age;
    public String intro;
    public String personalTag;
    public String city;
    public int height;
    public String professional;
    public String figure;
    public String character;
    public String star;
    public String interestTag;
    public String topicTag;
    public int vipType;
    public int level;
    public boolean liveCertification;
    public boolean goddessCertification;
    public int intimacyRank;
    public int voicePrice;
    public int videoPrice;
    public boolean concerned;
    public boolean freeChat;
    public boolean textAccost;
    public boolean videoChat;
    public boolean voiceChat;
    /**
     * May be null, in which case getAnchorCardItemList adds no photo items.
     */
    public List<String> photos;
    /**
     * Checked with TextUtils.isEmpty, so null and an empty string both count as having no video.
     */
    public String video;
    /**
     * Used as the img of the video item, so it is only read when video is non-empty.
     */
    public String videoImage;
    /**
     * Becomes an image item placed after any video item and before the photos.
     */
    public String backgroundImage;
    /**
     * Kept as a string, separate from the int age; nothing here keeps the two consistent.
     */
    public String birthday;

    /**
     * 获取背景图、照片、视频
     */
    public List<AnchorCardItem> getAnchorCardItemList() {
        List<AnchorCardItem> list = new ArrayList<>();
        // The order is video first, then background, then photos. For example, an empty video,
        // background "bg" and photos ["a","b"] give three type 1 items: bg, a, b.
        if (!TextUtils.isEmpty(getVideo())) {
            list.add(new AnchorCardItem(0, getVideo(), getVideoImage()));
        }
        if (!TextUtils.isEmpty(getBackgroundImage())) {
            list.add(new AnchorCardItem(1, null, getBackgroundImage()));
        }
        // Photo entries are added as they are, without the empty check used for video and
        // background, and the null check runs again on each pass.
        for (int i = 0; getPhotos() != null && i < getPhotos().size(); i++) {
            list.add(new AnchorCardItem(1, null, getPhotos().get(i)));
        }
        // Makes sure callers get at least one item: a single image item with an empty img.
        if (list.isEmpty()) {
            list.add(new AnchorCardItem(1, null, ""));
        }
        return list;
    }

    /**
     * One media entry built by getAnchorCardItemList; all three fields can also be changed later
     * through setters.
     */
    public static class AnchorCardItem {
        // 0是视频，1是图片
        public int type;
        // 如果有视频的话才会有
        public String video;
        // 背景或封面,或图片
        public String img;

        /**
         * getAnchorCardItemList passes a null video for every image item.
         */
        public AnchorCardItem(int type, String video, String img) {
            this.type = type;
            this.video = video;
            this.img = img;
        }

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getVideo() {
            return video;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVideo(String video) {
            this.video = video;
        }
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

    public String getBirthday() {
        return birthday;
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

    public int getIntimacyRank() {
        return intimacyRank;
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

    public String getStar() {
        return star;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public int getVipType() {
        return vipType;
    }

    public int getVoicePrice() {
        return voicePrice;
    }

    public boolean isConcerned() {
        return concerned;
    }

    public boolean isFreeChat() {
        return freeChat;
    }

    public boolean isGoddessCertification() {
        return goddessCertification;
    }

    public boolean isLiveCertification() {
        return liveCertification;
    }

    public boolean isTextAccost() {
        return textAccost;
    }

    public boolean isVideoChat() {
        return videoChat;
    }

    public boolean isVoiceChat() {
        return voiceChat;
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

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConcerned(boolean concerned) {
        this.concerned = concerned;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setFreeChat(boolean freeChat) {
        this.freeChat = freeChat;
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

    public void setIntimacyRank(int intimacyRank) {
        this.intimacyRank = intimacyRank;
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

    /**
     * Stores the caller's list reference, so later changes to that list show up in
     * getAnchorCardItemList.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTextAccost(boolean textAccost) {
        this.textAccost = textAccost;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoChat(boolean videoChat) {
        this.videoChat = videoChat;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setVoiceChat(boolean voiceChat) {
        this.voiceChat = voiceChat;
    }

    public void setVoicePrice(int voicePrice) {
        this.voicePrice = voicePrice;
    }
}
