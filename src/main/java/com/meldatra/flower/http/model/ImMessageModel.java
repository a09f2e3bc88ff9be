/*
 * Holds one IM message as a numeric type and text content, with optional fields for a time, a
 * record id and a set of mentioned users. Each of its three constructors fills the type and
 * content plus at most one extra field, and the rest are filled through setters. The nested AtUser
 * class groups the mentioned users with a flag for mentioning everyone, and toString prints all
 * five fields for logging.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class ImMessageModel {

    public int messageType;
    public String content;
    /**
     * No constructor sets this, so it stays 0 until setMessageTime is called.
     */
    public long messageTime;
    public long recordId;
    /**
     * Null unless the AtUser constructor or setAt fills it; toString then prints it as null.
     */
    public AtUser at;


    public ImMessageModel(int messageType, String content) {
        this.messageType = messageType;
        this.content = content;
    }

    public ImMessageModel(int messageType, String content, long recordId) {
        this.messageType = messageType;
        this.content = content;
        this.recordId = recordId;
    }

    public ImMessageModel(int messageType, String content, AtUser at) {
        this.messageType = messageType;
        this.content = content;
        this.at = at;
    }

    public AtUser getAt() {
        return at;
    }

    public String getContent() {
        return content;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setAt(AtUser at) {
        this.at = at;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    @Override
    public String toString() {
        return "ImMessageModel{" +
                "messageType=" + messageType +
                ", content='" + content + '\'' +
                ", messageTime=" + messageTime +
                ", recordId=" + recordId +
                ", atUser=" + at +
                '}';
    }

    /**
     * Mention data as a list of users plus a flag; the list stays null until setAtUsers is called,
     * and the two fields are set independently of each other.
     */
    public static class AtUser {
        public List<AtUsersBean> atUsers;
        public boolean isAtAll;

        public List<AtUsersBean> getAtUsers() {
            return atUsers;
        }

        public boolean isIsAtAll() {
            return isAtAll;
        }

        public void setAtUsers(List<AtUsersBean> atUsers) {
            this.atUsers = atUsers;
        }

        public void setIsAtAll(boolean isAtAll) {
            this.isAtAll = isAtAll;
        }
    }
}
