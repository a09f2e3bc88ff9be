package com.meldatra.flower.http.model;

/**
 * An application to join a family: who applied, when, and how it stands (0 waiting, 1 agreed,
 * 2 refused).
 */
public class FamilyApplyUserModel {
    public long id;
    public String userId;
    public String nickName;
    public String avatar;
    public int age;
    public int gender;
    public long applyTime;
    public int checkStatus;
}
