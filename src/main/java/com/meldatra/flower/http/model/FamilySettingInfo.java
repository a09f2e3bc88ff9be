/*
 * Holds the settings view of a family. It includes identity and display fields, rank and value
 * figures, invitation and member-limit settings, the current user's role and do-not-disturb flag,
 * and the member list. It also holds a nested CheckingInformation with its own image, name and
 * profile. Every accessor only reads or writes its field, so the class enforces no ranges and
 * keeps no relation between fields. The outer and nested classes share field names but not
 * storage, so setting familyName on one leaves the other unchanged.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class FamilySettingInfo {

    /**
     * A separate CheckingInformation object. While it is null, its image, name and profile are not
     * available at all.
     */
    public CheckingInformation checkingInformation;
    /**
     * familyCount is not derived from familyMemberList, and memberLimit is not checked against
     * either.
     */
    public int familyCount;
    public int familyId;
    public String familyImage;
    public String familyName;
    public String familyProfile;
    /**
     * familyRank is an int while monthlyRanking and weeklyRanking are strings. The three are not
     * interchangeable, and the rankings need parsing before any numeric comparison.
     */
    public int familyRank;
    public String familyTid;
    public long familyValue;
    public String groupAnnouncement;
    /**
     * inviteMemberState and inviteReview are ints with no allowed values stated here; the setters
     * accept any int.
     */
    public int inviteMemberState;
    public int inviteReview;
    public int memberLimit;
    public boolean msgNotDisturb;
    public int role;
    /**
     * nextRequiredPrestige is an int and familyValue a long; nothing here computes one from the
     * other.
     */
    public int nextRequiredPrestige;
    public String monthlyRanking;
    public String weeklyRanking;
    /**
     * Null until set; the setter stores the caller's list reference.
     */
    public List<FamilyMemberModel> familyMemberList;

    public CheckingInformation getCheckingInformation() {
        return checkingInformation;
    }

    public int getFamilyCount() {
        return familyCount;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getFamilyImage() {
        return familyImage;
    }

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

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public int getInviteMemberState() {
        return inviteMemberState;
    }

    public int getInviteReview() {
        return inviteReview;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public String getMonthlyRanking() {
        return monthlyRanking;
    }

    public int getNextRequiredPrestige() {
        return nextRequiredPrestige;
    }

    public int getRole() {
        return role;
    }

    public String getWeeklyRanking() {
        return weeklyRanking;
    }

    public boolean isMsgNotDisturb() {
        return msgNotDisturb;
    }

    public void setCheckingInformation(CheckingInformation checkingInformation) {
        this.checkingInformation = checkingInformation;
    }

    public void setFamilyCount(int familyCount) {
        this.familyCount = familyCount;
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

    public void setGroupAnnouncement(String groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public void setInviteMemberState(int inviteMemberState) {
        this.inviteMemberState = inviteMemberState;
    }

    public void setInviteReview(int inviteReview) {
        this.inviteReview = inviteReview;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setMonthlyRanking(String monthlyRanking) {
        this.monthlyRanking = monthlyRanking;
    }

    public void setMsgNotDisturb(boolean msgNotDisturb) {
        this.msgNotDisturb = msgNotDisturb;
    }

    public void setNextRequiredPrestige(int nextRequiredPrestige) {
        this.nextRequiredPrestige = nextRequiredPrestige;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setWeeklyRanking(String weeklyRanking) {
        this.weeklyRanking = weeklyRanking;
    }

    /**
     * As a static nested class it has no link to an enclosing instance, so it can be created and
     * filled on its own.
     */
    public static class CheckingInformation {
        public String familyImage;
        public String familyName;
        public String familyProfile;

        public String getFamilyImage() {
            return familyImage;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getFamilyProfile() {
            return familyProfile;
        }

        public void setFamilyImage(String familyImage) {
            this.familyImage = familyImage;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public void setFamilyProfile(String familyProfile) {
            this.familyProfile = familyProfile;
        }
    }
}
