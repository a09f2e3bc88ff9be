/*
 * Holds one page of pending family applications: a list of FamilyApplyUserModel entries and a
 * string cursor.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class FamilyApplyListModel {

    /**
     * Kept as an opaque string; nothing here reads or alters it.
     */
    public String cursor;
    public List<FamilyApplyUserModel> applyFamilyMemberList;

    public List<FamilyApplyUserModel> getApplyFamilyMemberList() {
        return applyFamilyMemberList;
    }

    public String getCursor() {
        return cursor;
    }

    public void setApplyFamilyMemberList(List<FamilyApplyUserModel> applyFamilyMemberList) {
        this.applyFamilyMemberList = applyFamilyMemberList;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

}
