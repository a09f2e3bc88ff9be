/*
 * Wraps a list of FamilyMemberModel entries, exposed through a getter and setter; the list stays
 * null until set.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class InviteMemberListModel {

    public List<FamilyMemberModel> userList;

    public List<FamilyMemberModel> getUserList() {
        return userList;
    }

    public void setUserList(List<FamilyMemberModel> userList) {
        this.userList = userList;
    }
}
