/*
 * Plain serializable holder for one entry in a post's comment list: the commenter's id and name,
 * the text, and a gift's name, id and count. SweetCircleDynamic keeps a list of these, and the
 * class has no logic beyond field access.
 */
package com.beltetix.quyouchat.bean.sweetcircle;

import com.beltetix.quyouchat.base.BaseBean;

import java.io.Serializable;

public class SweetCircleComment extends BaseBean implements Serializable{
    private String uid; 	    //评论者的uid
    private String uname; 	    //评论者的昵称
    private String content; 	//评论内容
    private String giftname; 	//礼物名字
    private String giftid; 	    //礼物id
    /**
     * The gift count is a String, not a number, so a caller must parse it before any arithmetic
     * and handle a null or non-numeric value.
     */
    private String giftnum; 	//礼物数量

    public String getContent() {
        return content;
    }

    public String getGiftid() {
        return giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getGiftnum() {
        return giftnum;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public void setGiftnum(String giftnum) {
        this.giftnum = giftnum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
