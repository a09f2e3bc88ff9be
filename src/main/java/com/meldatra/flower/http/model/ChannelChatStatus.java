/*
 * Carries one int chat status, with a getter but no setter.
 */
package com.meldatra.flower.http.model;

public class ChannelChatStatus {


    public int chatStatus;

    public int getChatStatus() {
        return chatStatus;
    }
}
