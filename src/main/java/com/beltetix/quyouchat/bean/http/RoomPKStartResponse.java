/*
 * Carries the reply to a room PK start request. The response holds one RoomPKStartData, which
 * groups the room token, the timing in seconds, the two sides' LiveUserPkBean lists, the initiator
 * and the target as RoomPKUser, the toast settings and ClientParams. Every member is a plain field
 * with a getter and a setter, so nothing is computed or checked here. Both nested classes are
 * inner (non-static), so creating one directly needs an enclosing RoomPKStartResponse instance, as
 * in outer.new RoomPKStartData().
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.ClientParams;
import com.beltetix.quyouchat.bean.LiveUserPkBean;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/**
 * 房间pk开始响应
 */

public class RoomPKStartResponse extends HttpBaseResponse {

    /**
     * Stays null until setData is called, so getData() may return null and callers check it before
     * reading any PK field.
     */
    private RoomPKStartData data;

    public RoomPKStartData getData() {
        return data;
    }

    public void setData(RoomPKStartData data) {
        this.data = data;
    }

    /**
     * Inner class, so each instance keeps a hidden reference to its enclosing response. A field
     * that is never set keeps the language default: ints read 0 and references read null. A
     * missing pk_time therefore reads as 0 seconds rather than raising an error.
     */
    public class RoomPKStartData {
        //房间号
        private String roomtoken;
        //pk总时长 秒
        private int pk_time;
        //准备时长 秒
        private int ready_time;
        //我方pk数据
        private List<LiveUserPkBean> my;
        //对方pk数据
        private List<LiveUserPkBean> to;
        //发起方信息
        private RoomPKUser fuser;
        //被pk方信息
        private RoomPKUser tuser;
        private int fb_flg;//是否需要全麦暧昧tips 1：需要 0：不需要
        private String toast_content;//全麦暧昧toast内容
        private int toast_time;//全麦暧昧toast显示时长(单位：秒)
        //对那边连麦操作
        private ClientParams client_params;
        /**
         * Only stored and returned, like the toast fields above it; no length or emptiness check
         * happens here.
         */
        private String content;

        public ClientParams getClient_params() {
            return client_params;
        }

        public String getContent() {
            return content;
        }

        public int getFb_flg() {
            return fb_flg;
        }

        public RoomPKUser getFuser() {
            return fuser;
        }

        public List<LiveUserPkBean> getMy() {
            return my;
        }

        public int getPk_time() {
            return pk_time;
        }

        public int getReady_time() {
            return ready_time;
        }

        public String getRoomtoken() {
            return roomtoken;
        }

        public List<LiveUserPkBean> getTo() {
            return to;
        }

        public String getToast_content() {
            return toast_content;
        }

        public int getToast_time() {
            return toast_time;
        }

        public RoomPKUser getTuser() {
            return tuser;
        }

        public void setClient_params(ClientParams client_params) {
            this.client_params = client_params;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFb_flg(int fb_flg) {
            this.fb_flg = fb_flg;
        }

        public void setFuser(RoomPKUser fuser) {
            this.fuser = fuser;
        }

        public void setMy(List<LiveUserPkBean> my) {
            this.my = my;
        }

        public void setPk_time(int pk_time) {
            this.pk_time = pk_time;
        }

        public void setReady_time(int ready_time) {
            this.ready_time = ready_time;
        }

        public void setRoomtoken(String roomtoken) {
            this.roomtoken = roomtoken;
        }

        public void setTo(List<LiveUserPkBean> to) {
            this.to = to;
        }

        public void setToast_content(String toast_content) {
            this.toast_content = toast_content;
        }

        public void setToast_time(int toast_time) {
            this.toast_time = toast_time;
        }

        public void setTuser(RoomPKUser tuser) {
            this.tuser = tuser;
        }
    }

    /**
     * One shape serves both fuser and tuser, so the same getters read either side. uid is kept as
     * a String here, while SearchResultResponse.Search holds uid as an int.
     */
    public class RoomPKUser {

        private String appface;
        private String chatRoomId;
        private String nick;
        private String uid;

        public String getAppface() {
            return appface;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getNick() {
            return nick;
        }

        public String getUid() {
            return uid;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
