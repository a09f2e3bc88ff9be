/*
 * Builds a request for sending a message in one of two scenes, marked by sceneType: the room
 * constructor sets it to 1 and the family constructor sets it to 0. The constructor chosen
 * therefore decides which other fields carry values.
 */
package com.meldatra.flower.http.model;

public class ImTeamRecortReq {

    public boolean pay;
    public int familyId;
    public int sceneType;
    public long roomId;
    public String msgContent;
    public int msgType;
    public String checkImage;

    /**
     * Room scene: only content and roomId are filled, so pay, familyId and msgType stay at false
     * and 0.
     */
    public ImTeamRecortReq(String msgContent, long roomId) {
        this.msgContent = msgContent;
        this.roomId = roomId;
        sceneType = 1;
    }

    /**
     * Family scene: roomId stays 0 here, and checkImage is filled only through its setter in
     * either scene.
     */
    public ImTeamRecortReq(String msgContent, boolean pay, int familyId, int msgType) {
        this.msgContent = msgContent;
        this.pay = pay;
        this.familyId = familyId;
        this.msgType = msgType;
        sceneType = 0;
    }

    public String getCheckImage() {
        return checkImage;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public boolean isPay() {
        return pay;
    }

    public void setCheckImage(String checkImage) {
        this.checkImage = checkImage;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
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

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }
}
