/*
 * Wraps a response whose payload, ChatRoomSendBarrageData, adds seven plain fields to those
 * inherited from RoomUserBean. Callers reach the payload through getData(), which stays null until
 * setData is called. The accessors do no checks or conversion.
 */
package com.beltetix.quyouchat.bean.http.chatroom;

import com.beltetix.quyouchat.bean.RoomUserBean;
import com.mt.http.net.HttpBaseResponse;

public class ChatRoomSendBarrageResponse extends HttpBaseResponse {

    private ChatRoomSendBarrageData data;

    public ChatRoomSendBarrageData getData() {
        return data;
    }

    public void setData(ChatRoomSendBarrageData data) {
        this.data = data;
    }

    /**
     * Non-static inner class: creating one outside the response needs the form response.new
     * ChatRoomSendBarrageData(). Every int field reads 0 until its setter runs.
     */
    public class ChatRoomSendBarrageData extends RoomUserBean{
        private int bg;
        private int bindphone;
        private int coin;
        /**
         * member is the only reference field added here, so it reads null rather than 0 when never
         * set.
         */
        private String member;
        private int price;
        /**
         * super_dan and super_dan2 are separate counters with separate accessors; setting one
         * leaves the other unchanged.
         */
        private int super_dan;
        private int super_dan2;

        public int getBg() {
            return bg;
        }

        public int getBindphone() {
            return bindphone;
        }

        public int getCoin() {
            return coin;
        }

        public String getMember() {
            return member;
        }

        public int getPrice() {
            return price;
        }

        public int getSuper_dan() {
            return super_dan;
        }

        public int getSuper_dan2() {
            return super_dan2;
        }

        public void setBg(int bg) {
            this.bg = bg;
        }

        public void setBindphone(int bindphone) {
            this.bindphone = bindphone;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSuper_dan(int super_dan) {
            this.super_dan = super_dan;
        }

        public void setSuper_dan2(int super_dan2) {
            this.super_dan2 = super_dan2;
        }
    }



}
