/*
 * Flat record for one user in a list: profile fields, levels, prices, status, several chat and
 * certification flags, a distance and a cover string. Almost every field is read through a getter
 * and written only by public field access; textAccost and whetherConnected are the only fields
 * with setters. There is no logic beyond returning stored values.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class DestinyUserModel {

    public int richLevel;
    public int startLevel;
    public String city;
    public boolean liveCertification;
    public String avatar;
    public String intro;
    public int gender;
    public String professional;
    public boolean goddessCertification;
    public int age;
    public String nickname;
    /**
     * Kept as a string; nothing here parses it into a time.
     */
    public String lastOfflineTime;
    public String userId;
    /**
     * Named photoes, with getter getPhotoes; any code reading it by name must use that exact
     * spelling.
     */
    public List<String> photoes;
    /**
     * Defaults to -1 rather than 0, so an unset VIP type is distinct from a VIP type of 0.
     */
    public int vipType = -1;
    /**
     * Plain int, like videoPrice; no unit or range is enforced here, and an unset price reads 0.
     */
    public int voicePrice;
    public int videoPrice;
    public int status;
    public boolean videoChat;
    public boolean voiceChat;
    /**
     * Stored as a string, so any numeric use must parse it elsewhere.
     */
    public String  distance;
    public boolean tryChat;
    public String  cover;
    public boolean textAccost;
    public boolean whetherConnected;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public int getGender() {
        return gender;
    }

    public String getIntro() {
        return intro;
    }

    public String getLastOfflineTime() {
        return lastOfflineTime;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getPhotoes() {
        return photoes;
    }

    public String getProfessional() {
        return professional;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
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

    public boolean isGoddessCertification() {
        return goddessCertification;
    }

    public boolean isLiveCertification() {
        return liveCertification;
    }

    public boolean isTextAccost() {
        return textAccost;
    }

    public boolean isTryChat() {
        return tryChat;
    }

    public boolean isVideoChat() {
        return videoChat;
    }

    public boolean isVoiceChat() {
        return voiceChat;
    }

    public boolean isWhetherConnected() {
        return whetherConnected;
    }

    /**
     * Returns mLevel, whose field is declared below; it has no setter.
     */
    public int getmLevel() {
        return mLevel;
    }

    public int mLevel;

    /**
     * Paired with setWhetherConnected below as the only setters in this class, so these two flags
     * can be changed through methods while other fields need direct field access.
     */
    public void setTextAccost(boolean textAccost) {
        this.textAccost = textAccost;
    }

    public void setWhetherConnected(boolean whetherConnected) {
        this.whetherConnected = whetherConnected;
    }
}
