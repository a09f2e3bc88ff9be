/*
 * Holds one page of family members as FamilyMemberWithBannedModel entries, plus a string cursor.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class FamilyMemberListModel {

    public String cursor;
    /**
     * Null until set; the setter keeps the caller's list.
     */
    public List<FamilyMemberWithBannedModel> familyMemberVos;

    public String getCursor() {
        return cursor;
    }

    public List<FamilyMemberWithBannedModel> getFamilyMemberVos() {
        return familyMemberVos;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setFamilyMemberVos(List<FamilyMemberWithBannedModel> familyMemberVos) {
        this.familyMemberVos = familyMemberVos;
    }
}
