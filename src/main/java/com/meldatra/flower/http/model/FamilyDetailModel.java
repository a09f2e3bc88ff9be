/*
 * Holds a family's detail data. It covers identity (numeric id, string tid, name, image, profile),
 * count, rank and value, the announcement text, the head member and the member list. It also holds
 * two flags about the current user's membership. Each accessor reads or writes one field with no
 * checks, so nulls and zeros pass through unchanged.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class FamilyDetailModel {

    /**
     * familyCount is stored apart from familyMemberList and is never derived from its size, so the
     * two can differ.
     */
    public int familyCount;
    public boolean hasJoinedFamily; // 用户是否加入家族
    public boolean hasLeftFamily;  // 用户是否是离开的家族
    public FamilyMemberModel familyHead; // 家族族长的明细信息
    public int familyId;
    public String familyTid;
    public String familyName;
    public String groupAnnouncement;
    public String familyProfile;
    public String familyImage ;
    public int familyRank;
    /**
     * familyValue is a long while familyRank is an int; neither is checked against the other.
     */
    public long familyValue;
    /**
     * Null until set; the setter stores the caller's list without copying.
     */
    public List<FamilyMemberModel> familyMemberList;

    /**
     * The FamilyAnnouncement accessor pair reads and writes the groupAnnouncement field. Code
     * using the field name and code using these methods therefore see the same value.
     */
    public String getFamilyAnnouncement() {
        return groupAnnouncement;
    }

    public int getFamilyCount() {
        return familyCount;
    }

    public FamilyMemberModel getFamilyHead() {
        return familyHead;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getFamilyImage() { return familyImage; }

    public List<FamilyMemberModel> getFamilyMemberList() {
        return familyMemberList;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyProfile() {
        return familyProfile;
    }

    public int getFamilyRank() {
        return familyRank;
    }

    public String getFamilyTid() {
        return familyTid;
    }

    public long getFamilyValue() {
        return familyValue;
    }

    public boolean isHasJoinedFamily() {
        return hasJoinedFamily;
    }

    public boolean isHasLeftFamily() {
        return hasLeftFamily;
    }

    public void setFamilyAnnouncement(String groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public void setFamilyCount(int familyCount) {
        this.familyCount = familyCount;
    }

    public void setFamilyHead(FamilyMemberModel familyHead) {
        this.familyHead = familyHead;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setFamilyImage(String familyImage) {
        this.familyImage = familyImage;
    }

    public void setFamilyMemberList(List<FamilyMemberModel> familyMemberList) {
        this.familyMemberList = familyMemberList;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyProfile(String familyProfile) {
        this.familyProfile = familyProfile;
    }

    public void setFamilyRank(int familyRank) {
        this.familyRank = familyRank;
    }

    public void setFamilyTid(String familyTid) {
        this.familyTid = familyTid;
    }

    public void setFamilyValue(long familyValue) {
        this.familyValue = familyValue;
    }

    public void setHasJoinedFamily(boolean hasJoinedFamily) {
        this.hasJoinedFamily = hasJoinedFamily;
    }

    public void setHasLeftFamily(boolean hasLeftFamily) {
        this.hasLeftFamily = hasLeftFamily;
    }

}
