/*
 * Wraps a list of user entries, each with profile data, certification and online flags, and a read
 * time. The outer class only holds the list; UserListBean is a static nested holder whose public
 * fields also have getters and setters.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class PrivateContentReadUserListVo {

    /**
     * Null until set. getUserList returns this same list object, so a caller that changes it
     * changes this instance.
     */
    public List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static class UserListBean {

        public int age;
        public String avatar;
        public int gender;
        public boolean gooddessCertification;
        /**
         * Stored apart from online; nothing here combines the two flags.
         */
        public boolean hiddenOnlineStatus;
        public boolean liveCertification;
        public String nickname;
        public boolean online;
        /**
         * A long with no unit fixed in this class.
         */
        public long readTime;
        /**
         * userId is a String here, while RealCertificationMedol and
         * ReceiveRedModel.ReceiveRedUserVosBean keep their userId as an int.
         */
        public String userId;
        /**
         * Defaults to -1, not 0, so an entry whose vipType is never set keeps -1 and can be told
         * apart from an explicit 0.
         */
        public int vipType = -1;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getNickname() {
            return nickname;
        }

        public long getReadTime() {
            return readTime;
        }

        public String getUserId() {
            return userId;
        }

        public int getVipType() {
            return vipType;
        }

        public boolean isGooddessCertification() {
            return gooddessCertification;
        }

        public boolean isHiddenOnlineStatus() {
            return hiddenOnlineStatus;
        }

        public boolean isLiveCertification() {
            return liveCertification;
        }

        public boolean isOnline() {
            return online;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGooddessCertification(boolean gooddessCertification) {
            this.gooddessCertification = gooddessCertification;
        }

        public void setHiddenOnlineStatus(boolean hiddenOnlineStatus) {
            this.hiddenOnlineStatus = hiddenOnlineStatus;
        }

        public void setLiveCertification(boolean liveCertification) {
            this.liveCertification = liveCertification;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setReadTime(long readTime) {
            this.readTime = readTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }

}
