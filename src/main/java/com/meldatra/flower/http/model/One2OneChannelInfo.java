/*
 * Holds what a one-to-one session needs to join a channel: channel id, nonce, timestamp, token, a
 * gslb string, the target user id and a role, plus the scence and begPriceType ints. It can be
 * built empty and filled field by field, or built in one call through the seven-argument
 * constructor.
 */
package com.meldatra.flower.http.model;

public class One2OneChannelInfo {

    public String channelId;//频道
    public String nonce;
    public long timestamp;
    public String token;
    public String gslb;
    public String targetUserId;
    public int role;
    public int scence;
    public int begPriceType;

    public int getBegPriceType() {
        return begPriceType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGslb() {
        return gslb;
    }

    public String getNonce() {
        return nonce;
    }

    public int getRole() {
        return role;
    }

    public int getScence() {
        return scence;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setBegPriceType(int begPriceType) {
        this.begPriceType = begPriceType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGslb(String gslb) {
        this.gslb = gslb;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setScence(int scence) {
        this.scence = scence;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Fills seven fields; scence and begPriceType are not parameters, so they stay 0 until set.
     */
    public One2OneChannelInfo(String channelId, String nonce, long timestamp, String token, String gslb, String targetUserId, int role) {
        this.channelId = channelId;
        this.nonce = nonce;
        this.timestamp = timestamp;
        this.token = token;
        this.gslb = gslb;
        this.targetUserId = targetUserId;
        this.role = role;
    }

    /**
     * Leaves every field at its default, null for strings and 0 for numbers, for filling by
     * setters or field access.
     */
    public One2OneChannelInfo() {
    }
}
