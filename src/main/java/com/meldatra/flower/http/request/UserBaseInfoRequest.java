/*
 * Holds basic profile details: a birthday string, a gender code, a nickname and an invite code.
 */
package com.meldatra.flower.http.request;

public class UserBaseInfoRequest {

    public String birthday;
    public int gender;
    public String inviteCode;
    public String nickname;

    /**
     * Parameter order is birthday, gender, nickname, inviteCode, which differs from field order.
     * nickname and inviteCode are both Strings, so swapping them still compiles. The birthday
     * string is stored without any format check.
     */
    public UserBaseInfoRequest(String birthday, int gender, String nickname, String inviteCode) {
        this.birthday = birthday;
        this.gender = gender;
        this.inviteCode = inviteCode;
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
