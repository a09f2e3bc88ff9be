/*
 * Holds a rating for a chat session: the chat log id, the rated target, a text comment and a star
 * count, given through the constructor or setters.
 */
package com.meldatra.flower.http.request;

public class RateRequest {

    public long chatLogId;
    public String targetId;
    public String content;
    // 评价星级
    public int stars;

    /**
     * Arguments run chatLogId, content, stars, targetId, which differs from the field order. The
     * star count is stored as given, with no range check.
     */
    public RateRequest(long chatLogId, String content, int stars, String targetId) {
        this.chatLogId = chatLogId;
        this.content = content;
        this.stars = stars;
        this.targetId = targetId;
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

    public String getTargetId() {
        return targetId;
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

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

}
