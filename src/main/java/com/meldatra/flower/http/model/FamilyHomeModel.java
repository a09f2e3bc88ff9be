/*
 * Holds the summary a family home screen reads. It contains the group tid, the pending-application
 * count with recent applicant avatars, today's sign-in flag, the user's role as an int, and a
 * warning flag.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class FamilyHomeModel {
    public String familyTid;  // 家族的群id
    /**
     * applyNum and applyAvatarList are set separately, and nothing ties the count to the list
     * size.
     */
    public int applyNum;      // 待处理的申请数量
    public List<String> applyAvatarList; // 最新申请的人的头像列表
    public boolean signToday;  // 今日是否有签到任务
    public int role; // 当前用户的家族角色
    /**
     * Plain flag with a getter and setter; false unless set.
     */
    public boolean voilationWarn;

    public List<String> getApplyAvatarList() {
        return applyAvatarList;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public String getFamilyTid() {
        return familyTid;
    }

    public int getRole() {
        return role;
    }

    public boolean isSignToday() {
        return signToday;
    }

    public boolean isVoilationWarn() {
        return voilationWarn;
    }

    public void setApplyAvatarList(List<String> applyAvatarList) {
        this.applyAvatarList = applyAvatarList;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public void setFamilyTid(String familyTid) {
        this.familyTid = familyTid;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSignToday(boolean signToday) {
        this.signToday = signToday;
    }

    public void setVoilationWarn(boolean voilationWarn) {
        this.voilationWarn = voilationWarn;
    }

}
