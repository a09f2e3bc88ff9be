/*
 * GreetBean holds one entry of a greeting list. It carries profile fields (uid, nickname, two
 * image strings, age, location, distance, skill, verification values, video price and first frame,
 * online flag), two string lists, and a NetEase IM RecentContact. All accessors pass values
 * straight through, so the caller who sets a list or the RecentContact shares that same object
 * with every reader and sees their changes to it.
 */
package com.beltetix.quyouchat.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class GreetBean {

    /**
     * Stays 0 until setBeforeSecond is called; no other member of the class reads it.
     */
    private int beforeSecond;
    private String uid;
    private String nickname;
    private String header;
    private String appface;
    private int age;
    private String verfy_video;
    private int distance;
    private String skill;
    private int isVerfy;
    /**
     * Held as a String, not a number, so any parsing or formatting is left to callers.
     */
    private String price_video;
    private String location;
    /**
     * Stored by reference and may be null; setSame_tag does not copy, so a list changed after it
     * is set also changes what getSame_tag returns.
     */
    private List<String> same_tag;
    private String video_first_img;
    private int online_flg;
    private List<String> photo;
    /**
     * An object from the NetEase IM SDK, kept alongside the profile fields. It is null until
     * setRecentContact is called, and the class reads nothing from it.
     */
    private RecentContact recentContact;


    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getAppface() {
        return appface;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public List<String> getSame_tag() {
        return same_tag;
    }

    public void setSame_tag(List<String> same_tag) {
        this.same_tag = same_tag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getIsVerfy() {
        return isVerfy;
    }

    public void setIsVerfy(int isVerfy) {
        this.isVerfy = isVerfy;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getPrice_video() {
        return price_video;
    }

    public void setPrice_video(String price_video) {
        this.price_video = price_video;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getVerfy_video() {
        return verfy_video;
    }

    public void setVerfy_video(String verfy_video) {
        this.verfy_video = verfy_video;
    }

    public String getVideo_first_img() {
        return video_first_img;
    }

    public void setVideo_first_img(String video_first_img) {
        this.video_first_img = video_first_img;
    }

    public int getOnline_flg() {
        return online_flg;
    }

    public void setOnline_flg(int online_flg) {
        this.online_flg = online_flg;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public void setBeforeSecond(int beforeSecond) {
        this.beforeSecond = beforeSecond;
    }

    public int getBeforeSecond() {
        return beforeSecond;
    }
}
