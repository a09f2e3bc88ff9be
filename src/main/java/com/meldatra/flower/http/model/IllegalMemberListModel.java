/*
 * Holds a list of reported members, each with profile fields, a violation count, a mute expiry
 * time and a violation time string. IllegalMemberModel counts two entries as the same member
 * whenever their userId strings are equal, so contains, remove and hash sets match members by
 * userId alone and ignore counts and times.
 */
package com.meldatra.flower.http.model;

import java.util.List;
import java.util.Objects;

public class IllegalMemberListModel {

    /**
     * Null until assigned; no empty list is created.
     */
    public List<IllegalMemberModel> violationReportingVoList;

    public List<IllegalMemberModel> getViolationReportingVoList() {
        return violationReportingVoList;
    }

    public void setViolationReportingVoList(List<IllegalMemberModel> violationReportingVoList) {
        this.violationReportingVoList = violationReportingVoList;
    }

    public static class IllegalMemberModel {

        public String avatar;
        public int gender;
        /**
         * Kept as a long while violationTime is text; this class converts neither value.
         */
        public long muteExpTime;
        public String nickName;
        public int role;
        public String userId;
        public int violationNum;
        public String violationTime;
        public int vipType;

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public long getMuteExpTime() {
            return muteExpTime;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRole() {
            return role;
        }

        public String getUserId() {
            return userId;
        }

        public int getViolationNum() {
            return violationNum;
        }

        public String getViolationTime() {
            return violationTime;
        }

        public int getVipType() {
            return vipType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setMuteExpTime(long muteExpTime) {
            this.muteExpTime = muteExpTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setViolationNum(int violationNum) {
            this.violationNum = violationNum;
        }

        public void setViolationTime(String violationTime) {
            this.violationTime = violationTime;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        /**
         * Compares userId only, through Objects.equals, so two entries that both have a null
         * userId also count as equal, and no NullPointerException is thrown.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || IllegalMemberModel.class != o.getClass()) return false;
            IllegalMemberModel that = (IllegalMemberModel) o;
            return Objects.equals(userId, that.userId);
        }

        /**
         * Objects.hash wraps userId in an array, giving 31 plus userId.hashCode(), or 31 when
         * userId is null; "abc" hashes to 96354, so the result is 96385. This matches equals on
         * userId.
         */
        @Override
        public int hashCode() {
            return Objects.hash(userId);
        }
    }
}
