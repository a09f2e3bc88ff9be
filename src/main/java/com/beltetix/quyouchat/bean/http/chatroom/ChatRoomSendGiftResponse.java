/*
 * Carries the reply to a gift send. The response holds one ChatRoomSendGiftData, which extends
 * RoomUserBean with twenty-seven fields. These are numbers, strings, two lists (GiftInfo entries
 * and RichMessage entries) and one RoomBox object. Each getter returns the stored value as is, and
 * each setter overwrites it without checks. List and object fields therefore come back as the same
 * references that were set, or null when unset. The payload class is a non-static inner class, so
 * every instance is tied to an enclosing ChatRoomSendGiftResponse.
 */
package com.beltetix.quyouchat.bean.http.chatroom;

import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.RoomBox;
import com.beltetix.quyouchat.bean.RoomUserBean;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class ChatRoomSendGiftResponse extends HttpBaseResponse {

    private ChatRoomSendGiftData data;

    public ChatRoomSendGiftData getData() {
        return data;
    }

    public void setData(ChatRoomSendGiftData data) {
        this.data = data;
    }

    /**
     * Instances need an enclosing ChatRoomSendGiftResponse, e.g. response.new
     * ChatRoomSendGiftData(); primitive fields default to 0 and references to null until set.
     */
    public class ChatRoomSendGiftData extends RoomUserBean{
        /**
         * Null until set; getBlindBox_arr returns this same list object, so changes a caller makes
         * through it show up in this payload too.
         */
        private List<GiftInfo> blindBox_arr;
        /**
         * Declared long here, unlike the int coin fields in the barrage and user-info payloads, so
         * values above 2147483647 fit without overflow.
         */
        private long coin;
        private int effect;
        private int effect_type;
        /**
         * file_md5 and file_url are stored independently; nothing here checks that one matches the
         * other.
         */
        private String file_md5;
        private String file_url;
        private int giftId;
        private String giftName;
        private int giftTime;
        private int historyBeanNum;
        private int id;
        private int live_invisible;
        private String luckgift_limit_msg;
        private int multiple;
        private int repeatNum;
        /**
         * Same sharing rule as blindBox_arr: the getter hands back the stored list, not a copy,
         * and it is null when never set.
         */
        private List<RichMessage> richText;
        private int rocketExpire;
        private int room2_score;
        private int room_score;
        private int sendGiftSort;
        private int show;
        private int sort;
        private int supergift;
        private String svgaurl;
        /**
         * Holds a RoomBox reference; getTreasure returns null unless setTreasure was called.
         */
        private RoomBox treasure;
        /**
         * Also long, like coin, so large totals are kept without int overflow.
         */
        private long winCoin;
        /**
         * The leading underscore carries into the accessor names, giving get_num and set_num
         * rather than getNum and setNum.
         */
        private int _num;

        /**
         * Getters below return fields directly: lists and objects are the stored references, and
         * numbers are the last set value or 0.
         */
        public List<GiftInfo> getBlindBox_arr() {
            return blindBox_arr;
        }

        public long getCoin() {
            return coin;
        }

        public int getEffect() {
            return effect;
        }

        public int getEffect_type() {
            return effect_type;
        }

        public String getFile_md5() {
            return file_md5;
        }

        public String getFile_url() {
            return file_url;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftTime() {
            return giftTime;
        }

        public int getHistoryBeanNum() {
            return historyBeanNum;
        }

        public int getId() {
            return id;
        }

        public int getLive_invisible() {
            return live_invisible;
        }

        public String getLuckgift_limit_msg() {
            return luckgift_limit_msg;
        }

        public int getMultiple() {
            return multiple;
        }

        public int getRepeatNum() {
            return repeatNum;
        }

        public List<RichMessage> getRichText() {
            return richText;
        }

        public int getRocketExpire() {
            return rocketExpire;
        }

        public int getRoom2_score() {
            return room2_score;
        }

        public int getRoom_score() {
            return room_score;
        }

        public int getSendGiftSort() {
            return sendGiftSort;
        }

        public int getShow() {
            return show;
        }

        public int getSort() {
            return sort;
        }

        public int getSupergift() {
            return supergift;
        }

        public String getSvgaurl() {
            return svgaurl;
        }

        public RoomBox getTreasure() {
            return treasure;
        }

        public long getWinCoin() {
            return winCoin;
        }

        /**
         * Named get_num to mirror the field _num; any code that looks up a property by bean naming
         * will see it as _num.
         */
        public int get_num() {
            return _num;
        }

        /**
         * Setters below store their argument as is, including null, with no range or format
         * checks.
         */
        public void setBlindBox_arr(List<GiftInfo> blindBox_arr) {
            this.blindBox_arr = blindBox_arr;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public void setEffect_type(int effect_type) {
            this.effect_type = effect_type;
        }

        public void setFile_md5(String file_md5) {
            this.file_md5 = file_md5;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftTime(int giftTime) {
            this.giftTime = giftTime;
        }

        public void setHistoryBeanNum(int historyBeanNum) {
            this.historyBeanNum = historyBeanNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLive_invisible(int live_invisible) {
            this.live_invisible = live_invisible;
        }

        public void setLuckgift_limit_msg(String luckgift_limit_msg) {
            this.luckgift_limit_msg = luckgift_limit_msg;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public void setRepeatNum(int repeatNum) {
            this.repeatNum = repeatNum;
        }

        public void setRichText(List<RichMessage> richText) {
            this.richText = richText;
        }

        public void setRocketExpire(int rocketExpire) {
            this.rocketExpire = rocketExpire;
        }

        public void setRoom2_score(int room2_score) {
            this.room2_score = room2_score;
        }

        public void setRoom_score(int room_score) {
            this.room_score = room_score;
        }

        public void setSendGiftSort(int sendGiftSort) {
            this.sendGiftSort = sendGiftSort;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSupergift(int supergift) {
            this.supergift = supergift;
        }

        public void setSvgaurl(String svgaurl) {
            this.svgaurl = svgaurl;
        }

        /**
         * Replaces the stored RoomBox reference; passing null clears it.
         */
        public void setTreasure(RoomBox treasure) {
            this.treasure = treasure;
        }

        public void setWinCoin(long winCoin) {
            this.winCoin = winCoin;
        }

        /**
         * Mirrors get_num; it overwrites the count with no bounds check, so negative values are
         * kept as given.
         */
        public void set_num(int _num) {
            this._num = _num;
        }
    }

}
