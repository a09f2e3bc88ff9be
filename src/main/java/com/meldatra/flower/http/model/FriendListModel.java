/*
 * Carries one friend list result: a cursor string and a friendType number kept next to the list of
 * FriendModel users, each exposed through a public field and a plain getter and setter, with no
 * defaults beyond Java's null and zero.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class FriendListModel {
    public String cursor;
    public int friendType;
    public List<FriendModel> userList;

    public String getCursor() {
        return cursor;
    }

    public int getFriendType() {
        return friendType;
    }

    public List<FriendModel> getUserList() {
        return userList;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    public void setUserList(List<FriendModel> userList) {
        this.userList = userList;
    }
}
