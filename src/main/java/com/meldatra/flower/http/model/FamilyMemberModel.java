package com.meldatra.flower.http.model;

import java.util.Objects;

/**
 * A member of a family: who, and the role (0 member, 1 elder, 2 vice head, 3 head). Two members are
 * the same when their userId is.
 */
public class FamilyMemberModel {
    public String userId;
    public String nickName;
    public String avatar;
    public int role;
    public int vipType = -1;
    public int age;
    public int gender;
    public String professional;
    public String city;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRole() {
        return role;
    }

    public int getVipType() {
        return vipType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FamilyMemberModel && Objects.equals(userId, ((FamilyMemberModel) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
