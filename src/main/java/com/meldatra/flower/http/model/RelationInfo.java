/*
 * Gathers relation data about a user: follow and mutual-follow flags, blacklist state, an intimacy
 * degree and rank, certification flags, distance, a nested IntimacyLimitVo with text, voice and
 * video limits, and a remaining accost count. Several fields, among them distance,
 * baseInfoComplete, whetherConnected and remainingAccostNum, have getters but no setters, so they
 * can only be assigned through their public fields.
 */
package com.meldatra.flower.http.model;

public class RelationInfo {

    //获取关注状态
    public boolean concern;
    //获取亲密度等级
    public String intimacyDegree;
    /**
     * An int kept next to the String intimacyDegree; nothing here keeps the two in step.
     */
    public int intimacyRank;
    public boolean liveCertification;
    public boolean goddessCertification;
    //是否拉黑状态
    public boolean blacklist;
    //是否互关
    public boolean concernEachOther;
    /**
     * A String, so any formatting comes with the value; none is computed here.
     */
    public String distance;
    public boolean baseInfoComplete;
    /**
     * Like the other flags, it is false until assigned.
     */
    public boolean top;
    public boolean hasIntimacyAward;
    public boolean whetherConnected;

    // 关系链的验证
    public IntimacyLimitVo intimacyLimitVo;
    // 剩余可主动搭讪次数
    public int remainingAccostNum;

    public String getDistance() {
        return distance;
    }

    public String getIntimacyDegree() {
        return intimacyDegree;
    }

    public IntimacyLimitVo getIntimacyLimitVo() {
        return intimacyLimitVo;
    }

    public int getIntimacyRank() {
        return intimacyRank;
    }

    /**
     * Returns 0 when the field was never assigned, since int fields default to 0.
     */
    public int getRemainingAccostNum() {
        return remainingAccostNum;
    }

    public boolean isBaseInfoComplete() {
        return baseInfoComplete;
    }

    public boolean isBlacklist() {
        return blacklist;
    }

    public boolean isConcern() {
        return concern;
    }

    public boolean isConcernEachOther() {
        return concernEachOther;
    }

    public boolean isGoddessCertification() {
        return goddessCertification;
    }

    public boolean isHasIntimacyAward() {
        return hasIntimacyAward;
    }

    public boolean isLiveCertification() {
        return liveCertification;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isWhetherConnected() {
        return whetherConnected;
    }

    public void setBlacklist(boolean blacklist) {
        this.blacklist = blacklist;
    }

    public void setConcern(boolean concern) {
        this.concern = concern;
    }

    public void setConcernEachOther(boolean concernEachOther) {
        this.concernEachOther = concernEachOther;
    }

    public void setGoddessCertification(boolean goddessCertification) {
        this.goddessCertification = goddessCertification;
    }

    public void setHasIntimacyAward(boolean hasIntimacyAward) {
        this.hasIntimacyAward = hasIntimacyAward;
    }

    public void setIntimacyDegree(String intimacyDegree) {
        this.intimacyDegree = intimacyDegree;
    }

    public void setIntimacyLimitVo(IntimacyLimitVo intimacyLimitVo) {
        this.intimacyLimitVo = intimacyLimitVo;
    }

    public void setIntimacyRank(int intimacyRank) {
        this.intimacyRank = intimacyRank;
    }

    public void setLiveCertification(boolean liveCertification) {
        this.liveCertification = liveCertification;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Static nested holder for three double limits. intimacyLimitVo on RelationInfo may be null,
     * so a caller needs a null check before reading these values.
     */
    public static class IntimacyLimitVo {

        /**
         * Doubles, so a limit can be fractional, such as 0.5; this class enforces no unit or
         * range.
         */
        public double intimacyTextLimit;
        public double intimacyVideoLimit;
        public double intimacyVoiceLimit;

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
}
