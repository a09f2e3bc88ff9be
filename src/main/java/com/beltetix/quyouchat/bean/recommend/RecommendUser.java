/*
 * Describes one recommended user profile: identity fields such as uid, nickname and sex; profile
 * details such as age, height, location and intro; media such as appface, photo and voiceintro;
 * and lists of skills and tabs. Every accessor reads or writes its field directly, with no
 * validation or derived values, and list getters return the stored lists themselves. Numeric
 * fields start at 0 and object fields at null until they are set.
 */
package com.beltetix.quyouchat.bean.recommend;

import com.beltetix.quyouchat.bean.Banner;
import com.beltetix.quyouchat.bean.Skill;
import com.beltetix.quyouchat.bean.VoiceShowInfo;
import com.beltetix.quyouchat.bean.http.my.UserPhotoResponse;

import java.util.List;

public class RecommendUser {

    /**
     * type is a free string; nothing in this class restricts its values or changes behavior based
     * on it.
     */
    private String type;

    private int uid;

    private int age;
    private String appface;
    private String appface_webp;

    /**
     * distance is a float, the only floating-point value here; this class does not fix its unit.
     */
    private float distance;
    private int height;
    private String intro;
    /**
     * isLive and isVerfy are ints rather than booleans, so any value is stored as given and
     * callers decide how to read it.
     */
    private int isLive;
    private int isVerfy;
    private int level;
    /**
     * The field like_strikeup is exposed as getLikeflag and setLikeflag, so its accessor names do
     * not match the field name, and renaming one side does not rename the other.
     */
    private int like_strikeup;
    private String location;
    private String nickname;
    /**
     * Reuses the photo entry type nested in UserPhotoResponse instead of a type of its own.
     */
    private List<UserPhotoResponse.UserPhoto> photo;

    private int revenue;
    private int sex;
    private List<Skill> skills;
    private int stateStealth;
    private List<Banner> tabs;
    private String user_trade;
    private VoiceShowInfo voiceintro;

    /**
     * beforeSecond is stored as a plain int as given; nothing here computes it from a time.
     */
    private int beforeSecond;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAppface() {
        return appface;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public String getAppface_webp() {
        return appface_webp;
    }

    public void setAppface_webp(String appface_webp) {
        this.appface_webp = appface_webp;
    }

    public int getBeforeSecond() {
        return beforeSecond;
    }

    public void setBeforeSecond(int beforeSecond) {
        this.beforeSecond = beforeSecond;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public int getIsVerfy() {
        return isVerfy;
    }

    public void setIsVerfy(int isVerfy) {
        this.isVerfy = isVerfy;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLikeflag() {
        return like_strikeup;
    }

    public void setLikeflag(int like_strikeup) {
        this.like_strikeup = like_strikeup;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the stored list reference, so edits made through it change this user's photos.
     */
    public List<UserPhotoResponse.UserPhoto> getPhoto() {
        return photo;
    }

    public void setPhoto(List<UserPhotoResponse.UserPhoto> photo) {
        this.photo = photo;
    }

    public int getRevenue() {
        return revenue;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public int getStateStealth() {
        return stateStealth;
    }

    public void setStateStealth(int stateStealth) {
        this.stateStealth = stateStealth;
    }

    public List<Banner> getTabs() {
        return tabs;
    }

    public void setTabs(List<Banner> tabs) {
        this.tabs = tabs;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUser_trade() {
        return user_trade;
    }

    public void setUser_trade(String user_trade) {
        this.user_trade = user_trade;
    }

    public VoiceShowInfo getVoiceintro() {
        return voiceintro;
    }

    public void setVoiceintro(VoiceShowInfo voiceintro) {
        this.voiceintro = voiceintro;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
