/*
 * Holds random-match chat preferences for text, voice and video chat, with common and VIP
 * acceptance flags for voice and video, as nullable Boolean fields. There are no getters, so
 * values are read from the public fields, and any field never set stays null.
 */
package com.meldatra.flower.http.request;

public class RandomSettingReq {

    public Boolean randomIMChat;


    public Boolean randomVideoChat;


    public Boolean randomVideoChatAcceptCommon;


    public Boolean randomVideoChatAcceptVip;


    public Boolean randomVoiceChat;


    public Boolean randomVoiceChatAcceptCommon;


    public Boolean randomVoiceChatAcceptVip;

    /**
     * Takes a primitive boolean, so this setter and the other two main-switch setters can never
     * store null. The acceptance setters take Boolean and may store null.
     */
    public void setRandomIMChat(boolean randomIMChat) {
        this.randomIMChat = randomIMChat;
    }

    public void setRandomVideoChat(boolean randomVideoChat) {
        this.randomVideoChat = randomVideoChat;
    }

    public void setRandomVideoChatAcceptCommon(Boolean randomVideoChatAcceptCommon) {
        this.randomVideoChatAcceptCommon = randomVideoChatAcceptCommon;
    }

    public void setRandomVideoChatAcceptVip(Boolean randomVideoChatAcceptVip) {
        this.randomVideoChatAcceptVip = randomVideoChatAcceptVip;
    }

    public void setRandomVoiceChat(boolean randomVoiceChat) {
        this.randomVoiceChat = randomVoiceChat;
    }

    public void setRandomVoiceChatAcceptCommon(Boolean randomVoiceChatAcceptCommon) {
        this.randomVoiceChatAcceptCommon = randomVoiceChatAcceptCommon;
    }

    public void setRandomVoiceChatAcceptVip(Boolean randomVoiceChatAcceptVip) {
        this.randomVoiceChatAcceptVip = randomVoiceChatAcceptVip;
    }
}
