/*
 * Request describing one IM message through its content, a pay flag, a target id, a numeric
 * msgType and an optional checkImage string. The three constructors each add one more field to the
 * previous one.
 */
package com.meldatra.flower.http.request;

public class ImRecortRequest {
    public String msgContent;

    /**
     * Primitive boolean, so it is never null.
     */
    public boolean pay;

    public String targetId;

    public int msgType;

    public String checkImage;

    /**
     * Sets msgType to 0 explicitly and leaves checkImage null. 0 is also the value an unset int
     * field would hold.
     */
    public ImRecortRequest(String msgContent, boolean pay, String targetId) {
        this.msgContent = msgContent;
        this.pay = pay;
        this.targetId = targetId;
        msgType = 0;
    }

    /**
     * checkImage stays null with this constructor.
     */
    public ImRecortRequest(String msgContent, boolean pay, String targetId, int msgType) {
        this.msgContent = msgContent;
        this.pay = pay;
        this.targetId = targetId;
        this.msgType = msgType;
    }

    /**
     * The only constructor that sets checkImage, though setCheckImage can still set it later.
     */
    public ImRecortRequest(String msgContent, boolean pay, String targetId, int msgType, String checkImage) {
        this.msgContent = msgContent;
        this.pay = pay;
        this.targetId = targetId;
        this.msgType = msgType;
        this.checkImage = checkImage;
    }

    public String getCheckImage() {
        return checkImage;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isPay() {
        return pay;
    }

    public void setCheckImage(String checkImage) {
        this.checkImage = checkImage;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
