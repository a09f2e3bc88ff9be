/*
 * Chat settings request made of switches for SMS, trial chat, video, voice, gift viewing and
 * location viewing, plus video and voice prices. Every field is boxed and starts null, so a
 * request can carry only the settings a caller has set.
 */
package com.meldatra.flower.http.request;

public class ChatSettingReq {
    public Boolean sendSMS;
    public Boolean tryChat;
    public Boolean videoChat;
    public Integer videoPrice;
    public Boolean viewGift;
    public Boolean viewLocation;
    public Boolean voiceChat;
    public Integer voicePrice;

    /**
     * Every getter here unboxes its field, so it throws NullPointerException while that field is
     * still null. Call it only after the matching setter or deserialization has filled the field.
     */
    public int getVideoPrice() {
        return videoPrice;
    }

    public int getVoicePrice() {
        return voicePrice;
    }

    public boolean isSendSMS() {
        return sendSMS;
    }

    public boolean isTryChat() {
        return tryChat;
    }

    public boolean isVideoChat() {
        return videoChat;
    }

    public boolean isViewGift() {
        return viewGift;
    }

    public boolean isViewLocation() {
        return viewLocation;
    }

    public boolean isVoiceChat() {
        return voiceChat;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
    }

    public void setTryChat(boolean tryChat) {
        this.tryChat = tryChat;
    }

    public void setVideoChat(boolean videoChat) {
        this.videoChat = videoChat;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setViewGift(boolean viewGift) {
        this.viewGift = viewGift;
    }

    public void setViewLocation(boolean viewLocation) {
        this.viewLocation = viewLocation;
    }

    public void setVoiceChat(boolean voiceChat) {
        this.voiceChat = voiceChat;
    }

    public void setVoicePrice(int voicePrice) {
        this.voicePrice = voicePrice;
    }
}
