/*
 * Mutable holder for one entry's display data: a set of strings, three numbers (is_tj, distance,
 * online) and two lists (skills of Skill, tag of HonorTag). Every field has a plain getter and
 * setter pair with no validation, no copying and no defaults beyond Java's own. Strings and lists
 * therefore read null, and numbers read zero, until they are set. No field here depends on
 * another, so callers decide which ones to fill.
 */
package com.beltetix.quyouchat.bean;

import java.util.List;

public class VideoShowInfo {
    private String appface_webp;
    private String img;
    private String appface;
    private String cover;
    private String nickname;
    private String type;
    /**
     * Reads 0 until setIs_tj runs; no range is enforced, so any int is kept as given.
     */
    private int is_tj;
    private String topicName;
    /**
     * Kept as a raw float with no unit conversion or rounding; an unset value reads 0.0, which
     * cannot be told apart from a real zero.
     */
    private float distance;
    private String uri_url;
    private String verfy_video;
    /**
     * Null until setSkills runs; the setter stores the caller's list object itself, so later
     * changes to that list show through getSkills.
     */
    private List<Skill> skills;
    private String dynamic_id;
    private String uid;
    private String screenshot;
    private String uri_type;
    private String intro;
    /**
     * Same rule as skills: the HonorTag list passed to setTag is held by reference and may be
     * null.
     */
    private List<HonorTag> tag;
    private String location;
    private String topicId;
    /**
     * Reads 0 until setOnline runs; any int is accepted.
     */
    private int online;

    public String getAppface_webp() {
        return appface_webp;
    }

    public void setAppface_webp(String appface_webp) {
        this.appface_webp = appface_webp;
    }

    public String getIntro() {
        return intro;
    }

    public String getVerfy_video() {
        return verfy_video;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setVerfy_video(String verfy_video) {
        this.verfy_video = verfy_video;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getIs_tj() {
        return is_tj;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * May return null, so callers must check before iterating.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    public String getAppface() {
        return appface;
    }

    public float getDistance() {
        return distance;
    }

    public String getLocation() {
        return location;
    }

    public String getUid() {
        return uid;
    }

    public List<HonorTag> getTag() {
        return tag;
    }

    public int getOnline() {
        return online;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public String getUri_url() {
        return uri_url;
    }

    public void setUri_type(String uri_type) {
        this.uri_type = uri_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_tj(int is_tj) {
        this.is_tj = is_tj;
    }

    public void setTag(List<HonorTag> tag) {
        this.tag = tag;
    }

    public void setUri_url(String uri_url) {
        this.uri_url = uri_url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getType() {
        return type;
    }

    public String getUri_type() {
        return uri_type;
    }


}
