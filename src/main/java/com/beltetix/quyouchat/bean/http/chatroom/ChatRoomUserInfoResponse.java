/*
 * Models the reply holding a user's view of a chat room. The response holds one ChatRoomUserInfo,
 * which extends RoomUserBean with forty-four fields of room, user, stream and display data. Four
 * more inner classes, EffectRank, ExtRichText, StreamInfo and WheelSurfBao, hold nested groups.
 * ChatRoomUserInfo reaches them through effectRank, ext_richtext, streamInfo and wheel_bao. All
 * five are non-static inner classes of the response, so each instance holds a hidden reference to
 * a ChatRoomUserInfoResponse. No accessor validates or copies: setters store what they receive,
 * and getters return that same reference, so lists stay shared with whoever set them.
 */
package com.beltetix.quyouchat.bean.http.chatroom;

import com.beltetix.quyouchat.bean.ClientParams;
import com.beltetix.quyouchat.bean.Event;
import com.beltetix.quyouchat.bean.RedBagMsg;
import com.beltetix.quyouchat.bean.RoomHistoryTextMsg;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.RoomPKInfo;
import com.beltetix.quyouchat.bean.RoomUserBean;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class ChatRoomUserInfoResponse extends HttpBaseResponse {

    private ChatRoomUserInfo data;

    public ChatRoomUserInfo getData() {
        return data;
    }

    public void setData(ChatRoomUserInfo data) {
        this.data = data;
    }

    /**
     * Non-static, so building one needs response.new ChatRoomUserInfo(); until setters run, int
     * fields are 0 and every list, string and object field is null.
     */
    public class ChatRoomUserInfo extends RoomUserBean{

        /**
         * admins, broad_msg, dayGirlGod and event are lists stored by reference; a null check is
         * needed before iterating any of them, since nothing here fills in an empty list.
         */
        private List<String> admins;
        private List<RoomHistoryTextMsg> broad_msg;
        private int broadcast_err;
        private int car;
        private String car_svg;
        private String chatRoomid;
        /**
         * Points to a ClientParams object from another class; it stays null unless
         * setClient_params is called.
         */
        private ClientParams client_params;
        private int coin;
        private List<String> dayGirlGod;
        private int effect;
        /**
         * EffectRank is declared on the outer response, not inside ChatRoomUserInfo, so an
         * EffectRank instance is bound to a ChatRoomUserInfoResponse rather than to this object.
         */
        private EffectRank effectRank;
        private List<Event> event;
        /**
         * Same scoping as effectRank: ExtRichText is an inner class of the response, and this
         * field holds one instance or null.
         */
        private ExtRichText ext_richtext;
        private int firstPay;
        private int follow;
        private String from_msg;
        private int historyBeanNum;
        private int into_room_stealth;
        private int isMember;
        private int islive;
        private String levelBgColor;
        private int likeFlag;
        private int live_type;
        private String masterIcon;
        private String masterName;
        private String member;
        private int numid;
        /**
         * Holds a RoomPKInfo reference as given; nothing here checks it against other fields such
         * as islive or live_type.
         */
        private RoomPKInfo pkinfo;
        private String pushMsg;
        private String pushStream;
        private String radiobg;
        /**
         * Typed with RedBagInfo, a type nested in RedBagMsg, so changes to that nested type affect
         * this field directly.
         */
        private RedBagMsg.RedBagInfo redbag;
        private int rocketExpire;
        private RoomHonor room_honor;
        /**
         * room_numid is a String while numid and roomid are ints; the three are stored
         * independently and never compared or converted here.
         */
        private String room_numid;
        private String roombg;
        private int roomid;
        private String roomname;
        private String royal_msg;
        private int royal_num;
        private int royal_version;
        private int sort;
        /**
         * StreamInfo and WheelSurfBao, like EffectRank and ExtRichText, are inner classes of the
         * response, each held here by a single reference that may be null.
         */
        private StreamInfo streamInfo;
        private WheelSurfBao wheel_bao;


        /**
         * Getters below return fields directly; lists come back as the stored object, not a copy,
         * so edits through them change this instance.
         */
        public List<String> getAdmins() {
            return admins;
        }

        public List<RoomHistoryTextMsg> getBroad_msg() {
            return broad_msg;
        }

        public int getBroadcast_err() {
            return broadcast_err;
        }

        public int getCar() {
            return car;
        }

        public String getCar_svg() {
            return car_svg;
        }

        public String getChatRoomid() {
            return chatRoomid;
        }

        public ClientParams getClient_params() {
            return client_params;
        }

        public int getCoin() {
            return coin;
        }

        public List<String> getDayGirlGod() {
            return dayGirlGod;
        }

        public int getEffect() {
            return effect;
        }

        public EffectRank getEffectRank() {
            return effectRank;
        }

        public List<Event> getEvent() {
            return event;
        }

        public ExtRichText getExt_richtext() {
            return ext_richtext;
        }

        public int getFirstPay() {
            return firstPay;
        }

        public int getFollow() {
            return follow;
        }

        public String getFrom_msg() {
            return from_msg;
        }

        public int getHistoryBeanNum() {
            return historyBeanNum;
        }

        /**
         * The accessor name does not follow the field name: bean-style lookup sees a property
         * intoRoomStealth, while the field itself is into_room_stealth.
         */
        public int getIntoRoomStealth() {
            return into_room_stealth;
        }

        public int getIsMember() {
            return isMember;
        }

        public int getIslive() {
            return islive;
        }

        public String getLevelBgColor() {
            return levelBgColor;
        }

        public int getLikeFlag() {
            return likeFlag;
        }

        public int getLive_type() {
            return live_type;
        }

        public String getMasterIcon() {
            return masterIcon;
        }

        public String getMasterName() {
            return masterName;
        }

        public String getMember() {
            return member;
        }

        public int getNumid() {
            return numid;
        }

        public RoomPKInfo getPkinfo() {
            return pkinfo;
        }

        public String getPushMsg() {
            return pushMsg;
        }

        public String getPushStream() {
            return pushStream;
        }

        public String getRadiobg() {
            return radiobg;
        }

        /**
         * Returns the stored RedBagInfo reference, or null when setRedbag was never called.
         */
        public RedBagMsg.RedBagInfo getRedbag() {
            return redbag;
        }

        public int getRocketExpire() {
            return rocketExpire;
        }

        public RoomHonor getRoom_honor() {
            return room_honor;
        }

        public String getRoom_numid() {
            return room_numid;
        }

        public String getRoombg() {
            return roombg;
        }

        public int getRoomid() {
            return roomid;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoyal_msg() {
            return royal_msg;
        }

        public int getRoyal_num() {
            return royal_num;
        }

        public int getRoyal_version() {
            return royal_version;
        }

        public int getSort() {
            return sort;
        }

        public StreamInfo getStreamInfo() {
            return streamInfo;
        }

        public WheelSurfBao getWheel_bao() {
            return wheel_bao;
        }

        /**
         * Setters below overwrite the field with the argument as is, null included, with no checks
         * on ranges, formats or consistency between fields.
         */
        public void setAdmins(List<String> admins) {
            this.admins = admins;
        }

        public void setBroad_msg(List<RoomHistoryTextMsg> broad_msg) {
            this.broad_msg = broad_msg;
        }

        public void setBroadcast_err(int broadcast_err) {
            this.broadcast_err = broadcast_err;
        }

        public void setCar(int car) {
            this.car = car;
        }

        public void setCar_svg(String car_svg) {
            this.car_svg = car_svg;
        }

        public void setChatRoomid(String chatRoomid) {
            this.chatRoomid = chatRoomid;
        }

        public void setClient_params(ClientParams client_params) {
            this.client_params = client_params;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setDayGirlGod(List<String> dayGirlGod) {
            this.dayGirlGod = dayGirlGod;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public void setEffectRank(EffectRank effectRank) {
            this.effectRank = effectRank;
        }

        public void setEvent(List<Event> event) {
            this.event = event;
        }

        public void setExt_richtext(ExtRichText ext_richtext) {
            this.ext_richtext = ext_richtext;
        }

        public void setFirstPay(int firstPay) {
            this.firstPay = firstPay;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setFrom_msg(String from_msg) {
            this.from_msg = from_msg;
        }

        public void setHistoryBeanNum(int historyBeanNum) {
            this.historyBeanNum = historyBeanNum;
        }

        /**
         * Pairs with getIntoRoomStealth under the same renamed property; the value lands in
         * into_room_stealth.
         */
        public void setIntoRoomStealth(int into_room_stealth) {
            this.into_room_stealth = into_room_stealth;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public void setIslive(int islive) {
            this.islive = islive;
        }

        public void setLevelBgColor(String levelBgColor) {
            this.levelBgColor = levelBgColor;
        }

        public void setLikeFlag(int likeFlag) {
            this.likeFlag = likeFlag;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public void setMasterIcon(String masterIcon) {
            this.masterIcon = masterIcon;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public void setNumid(int numid) {
            this.numid = numid;
        }

        public void setPkinfo(RoomPKInfo pkinfo) {
            this.pkinfo = pkinfo;
        }

        public void setPushMsg(String pushMsg) {
            this.pushMsg = pushMsg;
        }

        public void setPushStream(String pushStream) {
            this.pushStream = pushStream;
        }

        public void setRadiobg(String radiobg) {
            this.radiobg = radiobg;
        }

        public void setRedbag(RedBagMsg.RedBagInfo redbag) {
            this.redbag = redbag;
        }

        public void setRocketExpire(int rocketExpire) {
            this.rocketExpire = rocketExpire;
        }

        public void setRoom_honor(RoomHonor room_honor) {
            this.room_honor = room_honor;
        }

        public void setRoom_numid(String room_numid) {
            this.room_numid = room_numid;
        }

        public void setRoombg(String roombg) {
            this.roombg = roombg;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public void setRoyal_msg(String royal_msg) {
            this.royal_msg = royal_msg;
        }

        public void setRoyal_num(int royal_num) {
            this.royal_num = royal_num;
        }

        public void setRoyal_version(int royal_version) {
            this.royal_version = royal_version;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStreamInfo(StreamInfo streamInfo) {
            this.streamInfo = streamInfo;
        }

        /**
         * Last setter of the payload; it replaces the WheelSurfBao reference and drops any earlier
         * instance held here.
         */
        public void setWheel_bao(WheelSurfBao wheel_bao) {
            this.wheel_bao = wheel_bao;
        }
    }


    /**
     * Bound to the enclosing response instance; bgType and rank default to 0 and tips to null
     * until set.
     */
    public class EffectRank{
        private int bgType;
        private int rank;
        private String tips;

        public int getBgType() {
            return bgType;
        }

        public int getRank() {
            return rank;
        }

        public String getTips() {
            return tips;
        }

        public void setBgType(int bgType) {
            this.bgType = bgType;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * Groups an int background type, a content string, a RichMessage list and two further ints,
     * type and ctype, each kept separately.
     */
    public class ExtRichText{
        private int roomin_bg_type;
        private String roomin_content;
        /**
         * Stored by reference like the list fields of ChatRoomUserInfo; getRichText returns null
         * if nothing was set.
         */
        private List<RichMessage> richText;
        private int type;
        private int ctype;

        /**
         * ctype and type are distinct fields with their own accessors; setting one never changes
         * the other.
         */
        public int getCtype() {
            return ctype;
        }

        public List<RichMessage> getRichText() {
            return richText;
        }

        public int getRoomin_bg_type() {
            return roomin_bg_type;
        }

        public String getRoomin_content() {
            return roomin_content;
        }

        public int getType() {
            return type;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public void setRichText(List<RichMessage> richText) {
            this.richText = richText;
        }

        public void setRoomin_bg_type(int roomin_bg_type) {
            this.roomin_bg_type = roomin_bg_type;
        }

        public void setRoomin_content(String roomin_content) {
            this.roomin_content = roomin_content;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A String content paired with an int status; status reads 0 when unset, the same as an
     * explicit 0.
     */
    public class StreamInfo{
        private String content;
        private int status;

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Inner class of the response, held by ChatRoomUserInfo.wheel_bao; countdown and giftid are
     * plain ints stored without bounds checks.
     */
    public class WheelSurfBao {
        private int countdown;
        private int giftid;
        private String msg;

        public int getCountdown() {
            return countdown;
        }

        public int getGiftid() {
            return giftid;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Stores the value as given, so a negative countdown is kept unchanged.
         */
        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public void setGiftid(int giftid) {
            this.giftid = giftid;
        }

        /**
         * Overwrites msg with the argument, null included.
         */
        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
