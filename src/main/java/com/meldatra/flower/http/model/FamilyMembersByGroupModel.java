/*
 * Holds family members grouped for display. It has one flat list of FamilyMemberModel and a list
 * of GroupMembers, each pairing an initials string with its own member list.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class FamilyMembersByGroupModel {

    public List<GroupMembers> familyCommonMemberVos; //不同称号分类下普通成员的信息
    public List<FamilyMemberModel> familyMemberVos;  //不同称号分类下的成员信息

    public List<GroupMembers> getFamilyCommonMemberVos() {
        return familyCommonMemberVos;
    }

    public List<FamilyMemberModel> getFamilyMemberVos() {
        return familyMemberVos;
    }

    public void setFamilyCommonMemberVos(List<GroupMembers> familyCommonMemberVos) {
        this.familyCommonMemberVos = familyCommonMemberVos;
    }

    public void setFamilyMemberVos(List<FamilyMemberModel> familyMemberVos) {
        this.familyMemberVos = familyMemberVos;
    }

    /**
     * One group: initials labels it and familyMemberVos holds its members. Nothing checks that the
     * members actually match the initials.
     */
    public static class GroupMembers {
        public List<FamilyMemberModel> familyMemberVos;
        public String initials;

        public List<FamilyMemberModel> getFamilyMemberVos() { return familyMemberVos; }

        public String getInitials() {
            return initials;
        }

        public void setFamilyMemberVos(List<FamilyMemberModel> familyMemberVos) { this.familyMemberVos = familyMemberVos; }

        public void setInitials(String initials) { this.initials = initials; }
    }
}
