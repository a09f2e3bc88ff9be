/*
 * Pairs a target id with an integer status code for a live room. Both are set in the constructor
 * and can be changed afterward.
 */
package com.meldatra.flower.http.request;

public class SlideReq {

    public int status;// 直播间的状态
    public String targetId;

    public SlideReq(int status, String targetId) {
        this.status = status;
        this.targetId = targetId;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

}
