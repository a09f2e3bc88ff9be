/*
 * Carries a list of chat user ids, and the setter stores the caller's list itself rather than a
 * copy.
 */
package com.meldatra.flower.http.request;

import java.util.List;

public class ChatUserReq {
    public List<String> chatUserIds;

    public List<String> getChatUserIds() {
        return chatUserIds;
    }

    public void setChatUserIds(List<String> chatUserIds) {
        this.chatUserIds = chatUserIds;
    }
}
