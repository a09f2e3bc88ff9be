/*
 * Bundles an IM SDK message with flags saying whether it is a resend and whether it needs payment,
 * plus integer message type and source. The short constructor fills type and source with 0, and
 * the long one sets all five fields; after construction every field can still be changed through
 * its setter.
 */
package com.meldatra.flower.http.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class IMUploadModel {
    //消息IMMessage
    public IMMessage imMessage;
    //是否重传
    public boolean resend;
    //是否需要付费
    public boolean needPay;
    //消息类型
    public int msgType;
    //消息来源
    public int source;

    /**
     * Passes 0 for both msgType and source, so callers that do not give them always get 0.
     */
    public IMUploadModel(IMMessage imMessage, boolean resend, boolean needPay) {
        this(imMessage, resend, needPay, 0, 0);
    }

    /**
     * Stores the message reference as given, so later changes to that IMMessage object are seen
     * through this model.
     */
    public IMUploadModel(IMMessage imMessage, boolean resend, boolean needPay, int msgType, int source) {
        this.imMessage = imMessage;
        this.resend = resend;
        this.needPay = needPay;
        this.msgType = msgType;
        this.source = source;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getSource() {
        return source;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public boolean isResend() {
        return resend;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
