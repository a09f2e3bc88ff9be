/*
 * Holds a user's account profile: id, avatar and login token, counters such as coins, diamonds,
 * fans and friends, level and wealth values, location, several status flags and lists of message
 * strings. It is built from an id and an avatar, and every other field is filled afterwards
 * through its setter or by direct assignment to the public field, since both paths write the same
 * storage. Getters return stored values as they are, including list references, so changes made to
 * a returned list show up in the account.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class UserAccount {
    public String avatar;
    public String city;
    /**
     * Coins, diamonds and power use long while the other counters are int, so only these three can
     * hold values above 2147483647.
     */
    public long coinsNum;
    public int concernNum;
    public long diamondsNum;
    public int fansNum;
    public int gender;
    public int level;
    public String nickname;
    /**
     * Stored as a raw long; the class never decrements it or states its unit, so callers get the
     * number exactly as last set.
     */
    public long bindInviteCodeCountDown;
    public int age;
    public int friendNum;
    public int richLevel;
    public int richValue;
    /**
     * The accessors for this field are getmValue and setmValue, with a lowercase m right after get
     * and set.
     */
    public int mValue;
    public String province;
    //个人信息是否已经填写
    public boolean baseInfoComplete;
    /**
     * Starts at -1 rather than the int default 0, so an account whose VIP type was never set reads
     * -1 from getVipType.
     */
    public int vipType = -1;
    public String token;
    public String userId;
    public boolean teamFlag;
    public boolean firstLogin;
    public String taskWelfareMessage;
    public long powerNum;
    /**
     * These three lists stay null until set, since the constructor leaves them alone; callers
     * iterating them must check for null first.
     */
    public List<String> inviteMessage;
    public List<String> taskIncentiveMessage;
    public List<String> taskNewMessage;
    //是否完成小白任务
    public boolean finishGreenHandTask;
    //是否实名认证
    public boolean identityCheck;


    /**
     * Sets only the user id and avatar; numeric fields start at 0, booleans at false, other
     * references at null, and vipType at -1.
     */
    public UserAccount(String id, String avatar) {
        this.userId = id;
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBindInviteCodeCountDown() {
        return bindInviteCodeCountDown;
    }

    public String getCity() {
        return city;
    }

    public long getCoinsNum() {
        return coinsNum;
    }

    public int getConcernNum() {
        return concernNum;
    }

    public long getDiamondsNum() {
        return diamondsNum;
    }

    public int getFansNum() {
        return fansNum;
    }


    public int getFriendNum() {
        return friendNum;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Returns the stored list itself, so edits made through it alter this account's list directly.
     */
    public List<String> getInviteMessage() {
        return inviteMessage;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public long getPowerNum() {
        return powerNum;
    }

    public String getProvince() {
        return province;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getRichValue() {
        return richValue;
    }

    public List<String> getTaskIncentiveMessage() {
        return taskIncentiveMessage;
    }

    public List<String> getTaskNewMessage() {
        return taskNewMessage;
    }

    public String getTaskWelfareMessage() {
        return taskWelfareMessage;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipType() {
        return vipType;
    }

    /**
     * Reads false on a fresh account until setBaseInfoComplete or a direct assignment changes it.
     */
    public boolean isBaseInfoComplete() {
        return baseInfoComplete;
    }

    public boolean isFinishGreenHandTask() {
        return finishGreenHandTask;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public boolean isIdentityCheck() {
        return identityCheck;
    }

    public boolean isTeamFlag() {
        return teamFlag;
    }

    /**
     * Returns the mValue field; the getter name has no capital M after get.
     */
    public int getmValue() {
        return mValue;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBaseInfoComplete(boolean baseInfoComplete) {
        this.baseInfoComplete = baseInfoComplete;
    }

    public void setBindInviteCodeCountDown(long bindInviteCodeCountDown) {
        this.bindInviteCodeCountDown = bindInviteCodeCountDown;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoinsNum(long coinsNum) {
        this.coinsNum = coinsNum;
    }

    public void setConcernNum(int concernNum) {
        this.concernNum = concernNum;
    }

    public void setDiamondsNum(long diamondsNum) {
        this.diamondsNum = diamondsNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFinishGreenHandTask(boolean finishGreenHandTask) {
        this.finishGreenHandTask = finishGreenHandTask;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdentityCheck(boolean identityCheck) {
        this.identityCheck = identityCheck;
    }

    public void setInviteMessage(List<String> inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPowerNum(long powerNum) {
        this.powerNum = powerNum;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public void setRichValue(int richValue) {
        this.richValue = richValue;
    }

    public void setTaskIncentiveMessage(List<String> taskIncentiveMessage) {
        this.taskIncentiveMessage = taskIncentiveMessage;
    }

    public void setTaskNewMessage(List<String> taskNewMessage) {
        this.taskNewMessage = taskNewMessage;
    }

    public void setTaskWelfareMessage(String taskWelfareMessage) {
        this.taskWelfareMessage = taskWelfareMessage;
    }

    public void setTeamFlag(boolean teamFlag) {
        this.teamFlag = teamFlag;
    }

    /**
     * Replaces the token with whatever is passed, null or empty included; no check is made.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Writes the mValue field read back by getmValue.
     */
    public void setmValue(int mValue) {
        this.mValue = mValue;
    }


}
