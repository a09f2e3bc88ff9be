/*
 * Holds text content, a long id and an IMMessage. All three are public and have getters and
 * setters.
 */
package com.meldatra.flower.rxbus.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

// 红包开启事件
public class RedEvenlopeEvents {

    public String content;
    /**
     * redId is a primitive long, so it can't be null, and an int or String id must be converted
     * before it is passed in.
     */
    public long redId;
    public IMMessage imMessage;

    public RedEvenlopeEvents(String content, long redId, IMMessage imMessage) {
        this.content = content;
        this.redId = redId;
        this.imMessage = imMessage;
    }

    public String getContent() {
        return content;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public long getRedId() {
        return redId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public void setRedId(long redId) {
        this.redId = redId;
    }
}
