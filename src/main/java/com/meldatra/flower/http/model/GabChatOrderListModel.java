/*
 * Holds a list of ChatBegUser entries and a globalTips flag from one response. Each entry is a
 * flat record of avatar, channel id, nickname, an integer price and a user id, read and written
 * through public fields or plain getters and setters; nothing is checked or derived.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class GabChatOrderListModel {

    /**
     * Null until assigned; no empty list is created.
     */
    public List<ChatBegUser> chatBegUsers;
    public boolean globalTips;

    public List<ChatBegUser> getChatBegUsers() {
        return chatBegUsers;
    }

    public boolean isGlobalTips() {
        return globalTips;
    }

    public void setChatBegUsers(List<ChatBegUser> chatBegUsers) {
        this.chatBegUsers = chatBegUsers;
    }

    public void setGlobalTips(boolean globalTips) {
        this.globalTips = globalTips;
    }

    /**
     * One user entry in the list: identity, display fields, the channel id string and an integer
     * price, all set independently.
     */
    public static class ChatBegUser {

        public String avatar;
        public String channelId;
        public String nickname;
        /**
         * Stored as a whole int, so any amount reaches this class already in integer units.
         */
        public int price;
        public String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPrice() {
            return price;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
