/*
 * Stores one message's text together with the sender's uid, nickname and several int attributes,
 * plus a nested RoomHonor object. All members are plain accessors with no logic. Every int reads 0
 * and each string or honor reads null until set.
 */
package com.beltetix.quyouchat.bean;

public class RoomHistoryTextMsg {

    private int bindphone;
    private int costlevel;
    /**
     * The RoomHonor reference is kept as given, not copied, so changes made to that object through
     * another holder also show up here.
     */
    private RoomHonor honor;
    private int level;
    private String msg;
    private int mystery;
    private String nickname;
    private int nobility_level;
    private int rcostlevel;
    private int sex;
    /**
     * type, sex, mystery and bindphone are raw ints. No constants or checks here limit them to any
     * range, so callers must handle whatever value they receive.
     */
    private int type;
    private String uid;

    public int getBindphone() {
        return bindphone;
    }

    public int getCostlevel() {
        return costlevel;
    }

    public RoomHonor getHonor() {
        return honor;
    }

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public int getMystery() {
        return mystery;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNobility_level() {
        return nobility_level;
    }

    public int getRcostlevel() {
        return rcostlevel;
    }

    public int getSex() {
        return sex;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setBindphone(int bindphone) {
        this.bindphone = bindphone;
    }

    public void setCostlevel(int costlevel) {
        this.costlevel = costlevel;
    }

    public void setHonor(RoomHonor honor) {
        this.honor = honor;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMystery(int mystery) {
        this.mystery = mystery;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobility_level(int nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setRcostlevel(int rcostlevel) {
        this.rcostlevel = rcostlevel;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
