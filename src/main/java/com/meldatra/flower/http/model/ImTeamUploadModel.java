/*
 * Bundles an IMMessage from the NIM SDK with a resend flag, a message type and a family id, so
 * they travel together as one value. All four come in through the single constructor and can be
 * replaced by setters.
 */
package com.meldatra.flower.http.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImTeamUploadModel {

    /**
     * Stored as given; the constructor accepts any reference, including null.
     */
    public IMMessage imMessage;
    public boolean resend;
    public int msgType;
    public int familyId;

    public ImTeamUploadModel(IMMessage imMessage, boolean resend, int msgType, int familyId) {
        this.imMessage = imMessage;
        this.resend = resend;
        this.msgType = msgType;
        this.familyId = familyId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isResend() {
        return resend;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }
}
