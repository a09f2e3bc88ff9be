/*
 * Describes a red packet: its owner's avatar and nickname, a content text, a currency type, a
 * total count, received count and received value, a grabRed flag, and a list of recipients. The
 * nested ReceiveRedUserVosBean holds one recipient, with profile data, the amount received and the
 * time. Both classes only store and return values, and no count or total is checked against the
 * list.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class ReceiveRedModel {

    public String content;
    /**
     * Each recipient entry has its own currencyType as well; the two are not compared here.
     */
    public int currencyType;
    public boolean grabRed;
    /**
     * num and receivedNum are independent ints; nothing here keeps receivedNum at or below num, or
     * equal to the size of the list.
     */
    public int num;
    public String ownerAvatar;
    public String ownerNickname;
    public int receivedNum;
    /**
     * Stored as given, not summed from each entry's redValue.
     */
    public int receivedValue;
    /**
     * Null until set; the getter returns this same list object.
     */
    public List<ReceiveRedUserVosBean> receiveRedUserVos;

    public String getContent() {
        return content;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public int getNum() {
        return num;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public List<ReceiveRedUserVosBean> getReceiveRedUserVos() {
        return receiveRedUserVos;
    }

    public int getReceivedNum() {
        return receivedNum;
    }

    public int getReceivedValue() {
        return receivedValue;
    }

    public boolean isGrabRed() {
        return grabRed;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setGrabRed(boolean grabRed) {
        this.grabRed = grabRed;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setReceiveRedUserVos(List<ReceiveRedUserVosBean> receiveRedUserVos) {
        this.receiveRedUserVos = receiveRedUserVos;
    }

    public void setReceivedNum(int receivedNum) {
        this.receivedNum = receivedNum;
    }

    public void setReceivedValue(int receivedValue) {
        this.receivedValue = receivedValue;
    }

    /**
     * Static nested class, so instances can be made without a ReceiveRedModel.
     */
    public static class ReceiveRedUserVosBean {

        public String avatar;
        public int currencyType;
        public int gender;
        /**
         * Spelled nickName with a capital N, unlike nickname in the other models here; its
         * accessors are getNickName and setNickName.
         */
        public String nickName;
        /**
         * A long with no unit fixed in this class.
         */
        public long receiveTime;
        public int redValue;
        public int userId;
        /**
         * Defaults to 0, unlike the -1 default for vipType in
         * PrivateContentReadUserListVo.UserListBean.
         */
        public int vipType;

        public String getAvatar() {
            return avatar;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public int getGender() {
            return gender;
        }

        public String getNickName() {
            return nickName;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public int getRedValue() {
            return redValue;
        }

        public int getUserId() {
            return userId;
        }

        public int getVipType() {
            return vipType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setRedValue(int redValue) {
            this.redValue = redValue;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }
}
