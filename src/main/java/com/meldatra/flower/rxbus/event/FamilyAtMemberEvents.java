/*
 * Describes one mention in a group chat: a user id, a display name and an atAll flag. All three
 * fields are public and can be changed through setters.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 群聊天@user
 */
public class FamilyAtMemberEvents {
    public String userId;
    public String userName;
    /**
     * Nothing ties atAll to the other two fields, so the id and name can hold any values when it
     * is true.
     */
    public boolean atAll;

    public FamilyAtMemberEvents(String userId, String userName, boolean atAll) {
        this.userId = userId;
        this.userName = userName;
        this.atAll = atAll;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
