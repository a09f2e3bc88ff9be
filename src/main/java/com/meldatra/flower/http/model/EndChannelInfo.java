/*
 * Carries the data of a finished channel: a long chat-log id, an int star count and four text
 * fields.
 */
package com.meldatra.flower.http.model;

public class EndChannelInfo {

    public long chatLogId;
    public int stars;
    /**
     * timestamp and amount are held as strings, so any arithmetic or ordering on them needs
     * parsing by the caller first.
     */
    public String timestamp;
    public String amount;
    public String content;
    public String channelAdvice;

    public String getAmount() {
        return amount;
    }

    public String getChannelAdvice() {
        return channelAdvice;
    }

    public long getChatLogId() {
        return chatLogId;
    }

    public String getContent() {
        return content;
    }

    public int getStars() {
        return stars;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChatLogId(long chatLogId) {
        this.chatLogId = chatLogId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
