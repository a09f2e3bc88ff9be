/*
 * Request to edit a user profile, made of avatar, background image, birthday, character, figure,
 * height, interests, tags, intro, nickname, photos, professional and a video with its image. It
 * has only the default constructor, so callers fill it field by field through the setters.
 */
package com.meldatra.flower.http.request;

import com.meldatra.flower.http.model.TargetUserDetailInfo;

import java.util.List;

public class ModifyUserDetailInfoRequest {
    public String avatar;
    public String backgroundImage;
    /**
     * The birthday is kept as a plain String, and this class applies no date format to it.
     */
    public String birthday;
    public String character;
    public String figure;
    /**
     * Every field is a reference type, height included as an Integer, so any field left unset
     * stays null rather than taking a default such as 0.
     */
    public Integer height;
    /**
     * Reuses the nested InterestNewVo type from TargetUserDetailInfo, so a value read from a
     * TargetUserDetailInfo can be assigned here directly.
     */
    public TargetUserDetailInfo.InterestNewVo interestNewVo;
    public String interestTag;
    public String intro;
    public String nickname;
    public String personalTag;
    /**
     * setPhotos keeps the list it is passed rather than a copy, so changes made to that list after
     * the call show up in this request.
     */
    public List<String> photos;
    public String professional;
    public String topicTag;
    /**
     * video and videoImage are separate strings, and setting one does not set the other.
     */
    public String video;
    public String videoImage;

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

    public String getFigure() {
        return figure;
    }

    public Integer getHeight() {
        return height;
    }

    public TargetUserDetailInfo.InterestNewVo getInterestNewVo() {
        return interestNewVo;
    }

    public String getInterestTag() {
        return interestTag;
    }

    public String getIntro() {
        return intro;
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

    public String getTopicTag() {
        return topicTag;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImage() {
        return videoImage;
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

    public void setFigure(String figure) {
        this.figure = figure;
    }

    /**
     * Accepts null, which clears a height that was set earlier.
     */
    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setInterestNewVo(TargetUserDetailInfo.InterestNewVo interestNewVo) {
        this.interestNewVo = interestNewVo;
    }

    public void setInterestTag(String interestTag) {
        this.interestTag = interestTag;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}
