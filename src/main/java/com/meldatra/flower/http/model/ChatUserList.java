/*
 * Wraps a list of ChatUserInfoVo entries; the getter and setter hand over the same list reference
 * without copying it.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class ChatUserList {
    public List<ChatUserInfoVo> chatUserInfoVoList;

    public List<ChatUserInfoVo> getChatUserInfoVoList() {
        return chatUserInfoVoList;
    }

    public void setChatUserInfoVoList(List<ChatUserInfoVo> chatUserInfoVoList) {
        this.chatUserInfoVoList = chatUserInfoVoList;
    }
}
