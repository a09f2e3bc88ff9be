/*
 * Carries a page of call records together with a page number, an end flag and one set of intimacy
 * limits. The outer class holds the list and the paging state, CallRecordsBean describes one
 * record, and IntimacyLimitVo groups three limits for video, voice and text. Every member is a
 * public field with plain accessors, so no value is validated, copied or derived.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class CallRecordsListModel {
    /**
     * The getter for this flag is named isIsEnd and the setter setIsEnd, so JavaBeans-style tools
     * see a property called isEnd; an unassigned value reads false.
     */
    public boolean isEnd;
    public int pageNum;

    public List<CallRecordsBean> callRecords;

    /**
     * One limits object for the whole page, not one per record; it stays null until set.
     */
    public IntimacyLimitVo intimacyLimitVo;

    public List<CallRecordsBean> getCallRecords() {
        return callRecords;
    }

    public IntimacyLimitVo getIntimacyLimitVo() {
        return intimacyLimitVo;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public void setCallRecords(List<CallRecordsBean> callRecords) {
        this.callRecords = callRecords;
    }

    public void setIntimacyLimitVo(IntimacyLimitVo intimacyLimitVo) {
        this.intimacyLimitVo = intimacyLimitVo;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Three independent limits stored as doubles, so fractional values are kept; no relation
     * between them is enforced, and each reads 0.0 when never assigned.
     */
    public static class IntimacyLimitVo {

        public double intimacyVideoLimit;
        public double intimacyVoiceLimit;
        public double intimacyTextLimit;

        public double getIntimacyTextLimit() {
            return intimacyTextLimit;
        }

        public double getIntimacyVideoLimit() {
            return intimacyVideoLimit;
        }

        public double getIntimacyVoiceLimit() {
            return intimacyVoiceLimit;
        }

        public void setIntimacyTextLimit(double intimacyTextLimit) {
            this.intimacyTextLimit = intimacyTextLimit;
        }

        public void setIntimacyVideoLimit(double intimacyVideoLimit) {
            this.intimacyVideoLimit = intimacyVideoLimit;
        }

        public void setIntimacyVoiceLimit(double intimacyVoiceLimit) {
            this.intimacyVoiceLimit = intimacyVoiceLimit;
        }
    }

    public static class CallRecordsBean {
        public String userId;
        public String nickname;
        public String avatar;
        /**
         * sendType, chatType and status are raw ints with no named values or range checks here;
         * unassigned values read 0.
         */
        public int sendType;
        public int chatType;
        public int intimacyRank;
        public int status;
        /**
         * timeStamp is a String and callTime a long; the two are stored separately, and no code
         * here converts one into the other or keeps them in step.
         */
        public String timeStamp;
        public long callTime;
        public boolean goddessCertification;
        public boolean liveCertification;

        /**
         * Defaults to -1 rather than 0, so a record whose vipType was never assigned can be told
         * apart from one explicitly assigned 0.
         */
        public int vipType = -1;

        public int getVipType() {
            return vipType;
        }


        public boolean isGoddessCertification() {
            return goddessCertification;
        }

        public boolean isLiveCertification() {
            return liveCertification;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSendType() {
            return sendType;
        }

        public int getChatType() {
            return chatType;
        }

        public int getIntimacyRank() {
            return intimacyRank;
        }

        public int getStatus() {
            return status;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public long getCallTime() {
            return callTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public void setChatType(int chatType) {
            this.chatType = chatType;
        }

        public void setIntimacyRank(int intimacyRank) {
            this.intimacyRank = intimacyRank;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setCallTime(long callTime) {
            this.callTime = callTime;
        }

        public void setGoddessCertification(boolean goddessCertification) {
            this.goddessCertification = goddessCertification;
        }

        public void setLiveCertification(boolean liveCertification) {
            this.liveCertification = liveCertification;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

    }
}
