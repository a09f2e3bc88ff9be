/*
 * Holds a countdown value for a red packet task and a flag, with getters and setters only.
 */
package com.meldatra.flower.http.model;

//红包实体类
public class RedPacketModel {

    /**
     * A long with no unit fixed here; nothing in this class counts it down.
     */
    public long robPacketRemain;  //红包任务倒计时
    public boolean robPacketFlag;

    public long getRobPacketRemain() {
        return robPacketRemain;
    }

    public boolean isRobPacketFlag() {
        return robPacketFlag;
    }

    public void setRobPacketFlag(boolean robPacketFlag) {
        this.robPacketFlag = robPacketFlag;
    }

    public void setRobPacketRemain(long robPacketRemain) {
        this.robPacketRemain = robPacketRemain;
    }
}
