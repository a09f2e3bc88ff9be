/*
 * Holds one page of an encounter listing as plain data. It carries a user id string, the current
 * like quota with purchasable VIP plans, two profile-status flags, and a list of
 * HearbeatPosterModel entries. Every field is public and each getter or setter only reads or
 * writes its own field, so direct field access and accessor calls always see the same value.
 * Nothing is validated or defaulted: object fields stay null and numbers stay 0 until set. The
 * nested LikeLimitVo owns a list of RechargeVipVoListBean, while UserOneselfInfoVoBean stands
 * alone.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class EncounterUserListModel {

    /**
     * Kept as a plain string; nothing in this class parses, compares or changes it.
     */
    public String lastUserId;
    public LikeLimitVo likeLimitVo;
    public UserOneselfInfoVoBean userOneselfInfoVo;
    /**
     * Null until set; the setter stores the caller's list reference rather than a copy.
     */
    public List<HearbeatPosterModel> meetUserVoList;

    public String getLastUserId() {
        return lastUserId;
    }

    public void setLastUserId(String lastUserId) {
        this.lastUserId = lastUserId;
    }

    public LikeLimitVo getLikeLimitVo() {
        return likeLimitVo;
    }

    public void setLikeLimitVo(LikeLimitVo likeLimitVo) {
        this.likeLimitVo = likeLimitVo;
    }

    public UserOneselfInfoVoBean getUserOneselfInfoVo() {
        return userOneselfInfoVo;
    }

    public void setUserOneselfInfoVo(UserOneselfInfoVoBean userOneselfInfoVo) {
        this.userOneselfInfoVo = userOneselfInfoVo;
    }

    public List<HearbeatPosterModel> getMeetUserVoList() {
        return meetUserVoList;
    }

    public void setMeetUserVoList(List<HearbeatPosterModel> meetUserVoList) {
        this.meetUserVoList = meetUserVoList;
    }

    /**
     * Like quota for the listing: a count, a limit, a VIP flag, and the recharge plans offered
     * with it. No relation between lastLikeCount and likeLimit is enforced here, so either can
     * exceed the other.
     */
    public static class LikeLimitVo {

        public int lastLikeCount;
        public int likeLimit;
        public boolean vip;
        public List<RechargeVipVoListBean> rechargeVipVoList;

        public int getLastLikeCount() {
            return lastLikeCount;
        }

        public void setLastLikeCount(int lastLikeCount) {
            this.lastLikeCount = lastLikeCount;
        }

        public int getLikeLimit() {
            return likeLimit;
        }

        public void setLikeLimit(int likeLimit) {
            this.likeLimit = likeLimit;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public List<RechargeVipVoListBean> getRechargeVipVoList() {
            return rechargeVipVoList;
        }

        public void setRechargeVipVoList(List<RechargeVipVoListBean> rechargeVipVoList) {
            this.rechargeVipVoList = rechargeVipVoList;
        }

        /**
         * One purchasable VIP plan. Amounts and day counts are plain ints with no unit stated, so
         * amount and originAmount must be read in whatever unit the sender used.
         */
        public static class RechargeVipVoListBean {

            public int amount;
            public int dayNum;
            public int originAmount;
            public int rechargeVipId;
            public String vipName;
            public int vipType;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getDayNum() {
                return dayNum;
            }

            public void setDayNum(int dayNum) {
                this.dayNum = dayNum;
            }

            public int getOriginAmount() {
                return originAmount;
            }

            public void setOriginAmount(int originAmount) {
                this.originAmount = originAmount;
            }

            public int getRechargeVipId() {
                return rechargeVipId;
            }

            public void setRechargeVipId(int rechargeVipId) {
                this.rechargeVipId = rechargeVipId;
            }

            public String getVipName() {
                return vipName;
            }

            public void setVipName(String vipName) {
                this.vipName = vipName;
            }

            public int getVipType() {
                return vipType;
            }

            public void setVipType(int vipType) {
                this.vipType = vipType;
            }
        }
    }

    /**
     * Two independent status flags; each is false until set.
     */
    public static class UserOneselfInfoVoBean {

        public boolean completeInformation;
        public boolean liveCertification;

        public boolean isCompleteInformation() {
            return completeInformation;
        }

        public void setCompleteInformation(boolean completeInformation) {
            this.completeInformation = completeInformation;
        }

        public boolean isLiveCertification() {
            return liveCertification;
        }

        public void setLiveCertification(boolean liveCertification) {
            this.liveCertification = liveCertification;
        }
    }
}
