/*
 * Holds one eagerly created instance with seven string lists and four int completion states in
 * plain fields. Nothing here loads or saves them; callers store them with the setters and read the
 * lists back through the getters.
 */
package com.beltetix.quyouchat.userinfo.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's profile choices as last loaded or saved (keys of area, languages, talents,
 * occupation and the three interest tag groups: sport, food, music) and how complete each part of
 * the profile is, so the edit screens start from them.
 */
public final class UserInfoTracker {
    private static final UserInfoTracker INSTANCE = new UserInfoTracker();

    /**
     * Each list starts empty, so a getter returns an empty list, not null, until a setter stores
     * null.
     */
    private List<String> area = new ArrayList<>();
    private List<String> languages = new ArrayList<>();
    private List<String> skills = new ArrayList<>();
    private List<String> occupations = new ArrayList<>();
    private List<String> sports = new ArrayList<>();
    private List<String> foods = new ArrayList<>();
    private List<String> music = new ArrayList<>();
    private int basicInfoState;
    private int albumState;
    private int tagState;
    private int voiceState;

    private UserInfoTracker() {
    }

    public static UserInfoTracker getInstance() {
        return INSTANCE;
    }

    public List<String> getArea() {
        return area;
    }

    /**
     * Setters keep the given list itself, not a copy, and getters return that same object, so a
     * caller that changes a returned list changes the tracker's.
     */
    public void setArea(List<String> area) {
        this.area = area;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public List<String> getSkills() {
        return skills;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public List<String> getOccupations() {
        return occupations;
    }

    public void setOccupations(List<String> occupations) {
        this.occupations = occupations;
    }

    public List<String> getSports() {
        return sports;
    }

    /**
     * First-class tags are kept as sports, second-class as foods and third-class as music.
     */
    public void setFirstClassTags(List<String> tags) {
        sports = tags;
    }

    public List<String> getFoods() {
        return foods;
    }

    public void setSecondClassTags(List<String> tags) {
        foods = tags;
    }

    public List<String> getMusic() {
        return music;
    }

    public void setThirdClassTags(List<String> tags) {
        music = tags;
    }

    /**
     * The completion states start at 0 until set.
     */
    public void setBasicInfoState(int state) {
        basicInfoState = state;
    }

    public void setAlbumState(int state) {
        albumState = state;
    }

    public void setTagState(int state) {
        tagState = state;
    }

    public void setVoiceState(int state) {
        voiceState = state;
    }
}
