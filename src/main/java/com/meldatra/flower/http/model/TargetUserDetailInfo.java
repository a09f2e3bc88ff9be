/*
 * Aggregates a user's profile view from three parts plus an intimacyRank number. The parts are an
 * audit record for avatar and background image, the base profile in TargetUserBaseInfo, and an
 * extended block in TargetUserDataInfo. TargetUserDataInfo in turn owns an InterestNewVo, lists of
 * DynamicImage and GiftListBean, and a list of plain image strings. InterestNewVo.isEmpty is the
 * only method that computes a result. TargetUserBaseInfo and TargetUserDataInfo each keep their
 * own vipType, both starting at -1, and neither reads the other.
 */
package com.meldatra.flower.http.model;

import android.text.TextUtils;

import java.util.List;

public class TargetUserDetailInfo {

    /**
     * intimacyRank : 0
     * userAuditBaseInfoVo : {"avatar":"","avatarAuditStatus":0,"backgroundImage":"","backgroundImageAuditStatus":0}
     * userBaseInfoVo : {"age":0,"avatar":"","backgroundImage":"","city":"","concernNum":0,"fansNum":0,"friendNum":0,"gender":0,"intro":"","level":0,"nickname":"","photos":[],"province":"","richLevel":0,"userId":""}
     * userDataVo : {"character":"","distance":"","figure":"","freeChat":true,"height":0,"interestNewVo":{"film":"","meal":"","music":"","reading":"","sports":""},"newDynamicImages":[{"imageUrl":"","privateContent":true}]}
     */

    public UserAuditBaseInfoVo userAuditBaseInfoVo;
    /**
     * Reuses the standalone TargetUserBaseInfo type, so any field added there also appears in this
     * nested object.
     */
    public TargetUserBaseInfo userBaseInfoVo;
    public TargetUserDataInfo userDataVo;
    public int intimacyRank;

    public int getIntimacyRank() {
        return intimacyRank;
    }

    public void setIntimacyRank(int intimacyRank) {
        this.intimacyRank = intimacyRank;
    }

    public UserAuditBaseInfoVo getUserAuditBaseInfoVo() {
        return userAuditBaseInfoVo;
    }

    public void setUserAuditBaseInfoVo(UserAuditBaseInfoVo userAuditBaseInfoVo) {
        this.userAuditBaseInfoVo = userAuditBaseInfoVo;
    }

    public TargetUserBaseInfo getUserBaseInfoVo() {
        return userBaseInfoVo;
    }

    public void setUserBaseInfoVo(TargetUserBaseInfo userBaseInfoVo) {
        this.userBaseInfoVo = userBaseInfoVo;
    }

    public TargetUserDataInfo getUserDataVo() {
        return userDataVo;
    }

    public void setUserDataVo(TargetUserDataInfo userDataVo) {
        this.userDataVo = userDataVo;
    }

    /**
     * Extended profile block. Field declarations are interleaved with accessors, so find members
     * by name rather than by position. whetherConnected is the only field here with a getter but
     * no setter.
     */
    public static class TargetUserDataInfo {
        /**
         * character :
         * distance :
         * figure :
         * freeChat : true
         * height : 0
         * interestNewVo : {"film":"","meal":"","music":"","reading":"","sports":""}
         * newDynamicImages : [{"imageUrl":"","privateContent":true}]
         */


        public String character;//人物性格
        /**
         * distance is held as a String and no method here parses it, so its format is whatever the
         * stored string carries.
         */
        public String distance;
        public String figure;//身材
        public boolean freeChat;//免费聊天
        public int height;
        public String interestTag;//兴趣标签列表
        public boolean textAccost;//文字搭讪
        public boolean voiceChat;//语音聊天
        public boolean videoChat;//视频聊天
        /**
         * voicePrice and videoPrice are plain ints with no unit in the code. They are stored apart
         * from the voiceChat and videoChat flags, and no method reads a flag and a price together.
         */
        public int voicePrice;
        public int videoPrice;
        /**
         * Null until assigned; getGiftList returns the stored reference, not a copy.
         */
        public List<GiftListBean> giftList;//礼物列表
        //用户vip类型 (-1表示不是VIP,0表示白银会员, 100表示黄金会员, 200表示铂金会员)
        public int vipType = -1;

        /**
         * Returns -1 unless setVipType or a direct write has replaced the initial value. This
         * vipType is separate from TargetUserBaseInfo.vipType.
         */
        public int getVipType() {
            return vipType;
        }

        /**
         * personalTag is declared further down the class; these accessors come first but refer to
         * that same field.
         */
        public String getPersonalTag() {
            return personalTag;
        }

        public void setPersonalTag(String personalTag) {
            this.personalTag = personalTag;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<GiftListBean> giftList) {
            this.giftList = giftList;
        }

        public boolean isTextAccost() {
            return textAccost;
        }

        public void setTextAccost(boolean textAccost) {
            this.textAccost = textAccost;
        }

        public boolean isVoiceChat() {
            return voiceChat;
        }

        public void setVoiceChat(boolean voiceChat) {
            this.voiceChat = voiceChat;
        }


        public boolean isVideoChat() {
            return videoChat;
        }

        public void setVideoChat(boolean videoChat) {
            this.videoChat = videoChat;
        }

        public int getVoicePrice() {
            return voicePrice;
        }

        public void setVoicePrice(int voicePrice) {
            this.voicePrice = voicePrice;
        }

        public int getVideoPrice() {
            return videoPrice;
        }

        public void setVideoPrice(int videoPrice) {
            this.videoPrice = videoPrice;
        }

        /**
         * 兴趣爱好
         */
        public InterestNewVo interestNewVo;
        //个性签名
        public String personalTag;
        //"star":"星座", "vip":"是否vip", true亲密度是否互通
        public String star;
        /**
         * vip and vipType are stored independently, so callers must not infer one from the other.
         */
        public boolean vip;

        /**
         * Kept as a String and never parsed here. star is a separate field and is not derived from
         * it.
         */
        public String birthday;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Sole accessor for whetherConnected, which is declared further down. Having no setter, it
         * changes only by a direct field write.
         */
        public boolean isWhetherConnected() {
            return whetherConnected;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public boolean whetherConnected;

        /**
         * 职业
         */
        public String professional;

        public String getProfessional() {
            return professional;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public String topicTag;//话题列表

        public String getTopicTag() {
            return topicTag;
        }

        public void setTopicTag(String topicTag) {
            this.topicTag = topicTag;
        }

        /**
         * 动态图片列表
         */
        public List<DynamicImage> newDynamicImages;
        /**
         * Two image lists coexist. newDynamicImages pairs each URL with a privacy flag, while
         * dynamicImages holds bare strings. Each has its own getter and setter, and neither is
         * filled from the other.
         */
        public List<String> dynamicImages;

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getFigure() {
            return figure;
        }

        public void setFigure(String figure) {
            this.figure = figure;
        }

        public boolean isFreeChat() {
            return freeChat;
        }

        public void setFreeChat(boolean freeChat) {
            this.freeChat = freeChat;
        }

        /**
         * Returns Integer although height is an int, so the value is autoboxed and is never null.
         */
        public Integer getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public InterestNewVo getInterestNewVo() {
            return interestNewVo;
        }

        public void setInterestNewVo(InterestNewVo interestNewVo) {
            this.interestNewVo = interestNewVo;
        }

        public List<DynamicImage> getNewDynamicImages() {
            return newDynamicImages;
        }

        /**
         * Stores the given reference as is; passing null clears the field.
         */
        public void setNewDynamicImages(List<DynamicImage> resList) {
            this.newDynamicImages = resList;
        }

        public List<String> getDynamicImages() {
            return dynamicImages;
        }

        public void setDynamicImages(List<String> dynamicImages) {
            this.dynamicImages = dynamicImages;
        }

        public String getInterestTag() {
            return interestTag;
        }

        public void setInterestTag(String interestTag) {
            this.interestTag = interestTag;
        }

    }

    /**
     * One gift entry: id, name and a count num. TargetUserDataInfo.giftList holds these.
     */
    public static class GiftListBean {
        public int giftId;
        public String name;
        public int num;

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * One image entry. privateContent is per image, so a single list may mix private and public
     * entries.
     */
    public static class DynamicImage {
        /**
         * imageUrl :
         * privateContent : true
         */

        public String imageUrl;
        public boolean privateContent;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isPrivateContent() {
            return privateContent;
        }

        public void setPrivateContent(boolean privateContent) {
            this.privateContent = privateContent;
        }
    }

    public static class InterestNewVo {
        /**
         * film :
         * meal :
         * music :
         * reading :
         * sports :
         */

        public String film;
        public String meal;
        public String music;
        public String reading;
        public String sports;

        /**
         * Explicit no-argument constructor with an empty body, leaving all five interest strings
         * null.
         */
        public InterestNewVo() {

        }

        public String getFilm() {
            return film;
        }

        public void setFilm(String film) {
            this.film = film;
        }


        public String getMeal() {
            return meal;
        }

        public void setMeal(String meal) {
            this.meal = meal;
        }

        public String getMusic() {
            return music;
        }

        public void setMusic(String music) {
            this.music = music;
        }

        public String getReading() {
            return reading;
        }

        public void setReading(String reading) {
            this.reading = reading;
        }

        public String getSports() {
            return sports;
        }

        public void setSports(String sports) {
            this.sports = sports;
        }


        /**
         * True only when all five strings are null or zero-length, because TextUtils.isEmpty
         * accepts both. The && chain stops at the first non-empty value. For example, sports =
         * "run" with the rest null gives false. A string of spaces has length above zero, so it
         * counts as not empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(sports)
                    && TextUtils.isEmpty(reading)
                    && TextUtils.isEmpty(music)
                    && TextUtils.isEmpty(meal)
                    && TextUtils.isEmpty(film);
        }
    }

    /**
     * Pairs the avatar and the background image each with its own int audit status, 0 until set.
     * These fields are separate from the avatar and backgroundImage in TargetUserBaseInfo.
     */
    public static class UserAuditBaseInfoVo {
        /**
         * avatar :
         * avatarAuditStatus : 0
         * backgroundImage :
         * backgroundImageAuditStatus : 0
         */

        public String avatar;
        public int avatarAuditStatus;
        public String backgroundImage;
        public int backgroundImageAuditStatus;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getAvatarAuditStatus() {
            return avatarAuditStatus;
        }

        public void setAvatarAuditStatus(int avatarAuditStatus) {
            this.avatarAuditStatus = avatarAuditStatus;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public int getBackgroundImageAuditStatus() {
            return backgroundImageAuditStatus;
        }

        public void setBackgroundImageAuditStatus(int backgroundImageAuditStatus) {
            this.backgroundImageAuditStatus = backgroundImageAuditStatus;
        }
    }
}
