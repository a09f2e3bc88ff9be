package com.meldatra.flower.http.model;

/**
 * A member of a family: who, and the role (0 member, 1 deputy, 2 head).
 */
public class FamilyMemberModel {
    public String userId;
    public String nickname;
    public String avatar;
    public int role;
}
