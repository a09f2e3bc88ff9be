/*
 * Holds chat settings: on/off flags for video, voice, try-chat, gift viewing and location viewing,
 * a level, and a message price. For both video and voice it also holds a current price, minimum
 * and maximum bounds, a unit price and a list of price tiers. Video and voice are stored as
 * parallel field sets, and both tier lists use the same VoicePriceListBean element type. No method
 * relates any field to another.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class ChatSettingModel {


    /**
     * Has an isSendSMS getter but no setter, so it changes only through the public field.
     */
    public boolean sendSMS;
    public int level;
    public int messagePrice;
    public boolean tryChat;
    public boolean videoChat;
    public int videoMaxPrice;
    public int videoMinPrice;
    /**
     * The setters store videoPrice, videoMinPrice and videoMaxPrice as given. Nothing here keeps
     * the price between the bounds or checks that the minimum does not exceed the maximum, so any
     * such rule is the caller's job.
     */
    public int videoPrice;
    /**
     * Typed with VoicePriceListBean even though it holds video tiers, so video and voice tiers
     * share one structure; it stays null until set.
     */
    public List<VoicePriceListBean> videoPriceList;
    public int videoUnitPrice;
    public boolean viewGift;
    public boolean viewLocation;
    public boolean voiceChat;
    public int voiceMaxPrice;
    public int voiceMinPrice;
    /**
     * Same arrangement as the video fields: price, bounds and unit price are independent ints with
     * no cross-checks.
     */
    public int voicePrice;
    public List<VoicePriceListBean> voicePriceList;
    public int voiceUnitPrice;

    public int getLevel() {
        return level;
    }

    public boolean isSendSMS() {
        return sendSMS;
    }

    public int getMessagePrice() {
        return messagePrice;
    }

    public boolean isTryChat() {
        return tryChat;
    }

    public boolean isVideoChat() {
        return videoChat;
    }

    public int getVideoMaxPrice() {
        return videoMaxPrice;
    }

    public int getVideoMinPrice() {
        return videoMinPrice;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public List<VoicePriceListBean> getVideoPriceList() {
        return videoPriceList;
    }

    public int getVideoUnitPrice() {
        return videoUnitPrice;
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

    public int getVoiceMaxPrice() {
        return voiceMaxPrice;
    }

    public int getVoiceMinPrice() {
        return voiceMinPrice;
    }

    public int getVoicePrice() {
        return voicePrice;
    }

    public List<VoicePriceListBean> getVoicePriceList() {
        return voicePriceList;
    }

    public int getVoiceUnitPrice() {
        return voiceUnitPrice;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessagePrice(int messagePrice) {
        this.messagePrice = messagePrice;
    }

    public void setTryChat(boolean tryChat) {
        this.tryChat = tryChat;
    }

    public void setVideoChat(boolean videoChat) {
        this.videoChat = videoChat;
    }

    public void setVideoMaxPrice(int videoMaxPrice) {
        this.videoMaxPrice = videoMaxPrice;
    }

    public void setVideoMinPrice(int videoMinPrice) {
        this.videoMinPrice = videoMinPrice;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setVideoPriceList(List<VoicePriceListBean> videoPriceList) {
        this.videoPriceList = videoPriceList;
    }

    public void setVideoUnitPrice(int videoUnitPrice) {
        this.videoUnitPrice = videoUnitPrice;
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

    public void setVoiceMaxPrice(int voiceMaxPrice) {
        this.voiceMaxPrice = voiceMaxPrice;
    }

    public void setVoiceMinPrice(int voiceMinPrice) {
        this.voiceMinPrice = voiceMinPrice;
    }

    public void setVoicePrice(int voicePrice) {
        this.voicePrice = voicePrice;
    }

    public void setVoicePriceList(List<VoicePriceListBean> voicePriceList) {
        this.voicePriceList = voicePriceList;
    }

    public void setVoiceUnitPrice(int voiceUnitPrice) {
        this.voiceUnitPrice = voiceUnitPrice;
    }

    /**
     * One price tier: a minimum level paired with a minimum price, a maximum price and a unit
     * price, all ints. No method picks a tier for a given level, so searching the list is left to
     * callers.
     */
    public static class VoicePriceListBean {

        public int maxPrice;
        public int minLevel;
        public int minPrice;
        public int unitPrice;

        public int getMaxPrice() {
            return maxPrice;
        }

        public int getMinLevel() {
            return minLevel;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setMinLevel(int minLevel) {
            this.minLevel = minLevel;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
