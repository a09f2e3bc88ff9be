/*
 * Holds the chat-screen settings for one conversation as a plain data object: bubble styles,
 * prices, two Head values, three balances, status flags, levels and an optional tips block. Each
 * field has a getter and a setter, and no method does more than read or write one field.
 * EnergyQMDResponse.getData hands the object to callers. The three balances are longs preset to
 * -1, while their setters accept only ints.
 */
package com.netease.nim.uikit.bean;

import com.beltetix.quyouchat.bean.Bubble;
import com.beltetix.quyouchat.bean.Head;

public class EnergyQMDBean {

    private Bubble bleft, bright;
    private String mleft, mright;
    private String user_bg;
    /**
     * Prices are kept as strings, so any arithmetic or formatting is left to the caller, and a
     * missing price is null rather than zero.
     */
    private String price_chat, price_video;
    private String price_voice;
    private Head my_header, t_header;
    /**
     * The int fields start at 0, but these three balances start at -1. A value of -1 therefore
     * shows the balance was never assigned, and a real zero stays distinguishable from it.
     */
    private long coin = -1l, bean = -1l, gold = -1l;
    private int t_sex, t_realperson;
    private int privateMsg;//私信设置   0=隐身模式  1=默认模式

    private int talk_status;//对方接待状态：0=未开始，1=开始，2=结束
    private int msg_badge;//推送消息开关：0=开，1=关
    private int hideTopIcon;//是否隐藏头像上的状态文本  0=显示   1=隐藏
    private String need_verify;//认证提示框内容
    private String nobility_chat_bg;//贵族聊天背景   

    private int encrypt;// 1 需要缩略查看     2 需要缩略或者高清查看   默认不带  都可直接查看
    private int sexLabel;//1=显示女神标签，0=不显示
    private int sweetLevel;
    private int greet_flg;//是否是向他打招呼模式
    private int charmLevel, nobility_level;//聊天界面男 头像上贵族标识
    private int fadePull_status;//无活动隐身  1=常态
    private To to;

    /**
     * Null unless setTips is called; holds the ChatRoomTips block declared below.
     */
    private ChatRoomTips tips;

    /**
     * The explicit no-argument constructor runs the -1 field initializers, so objects built
     * through it start with unset balances.
     */
    public EnergyQMDBean() {}


    /**
     * Nested holder for the tips block: a content string, an icon, and a uri_type/uri_value pair
     * kept as two separate strings, with nothing checking that they agree.
     */
    public static class ChatRoomTips {
        private String content;
        private String icon;
        private String uri_type;
        private String uri_value;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getUri_type() {
            return uri_type;
        }

        public String getUri_value() {
            return uri_value;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setUri_type(String uri_type) {
            this.uri_type = uri_type;
        }

        public void setUri_value(String uri_value) {
            this.uri_value = uri_value;
        }
    }

    /**
     * Returns -1 when no balance was set; otherwise it returns the long widened from the int
     * passed to setBean.
     */
    public long getBean() {
        return bean;
    }

    public Bubble getBleft() {
        return bleft;
    }

    public Bubble getBright() {
        return bright;
    }

    public int getCharmLevel() {
        return charmLevel;
    }


    /**
     * Returns -1 until setCoin assigns a value.
     */
    public long getCoin() {
        return coin;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public int getFadePull_status() {
        return fadePull_status;
    }

    /**
     * Returns -1 until setGold assigns a value.
     */
    public long getGold() {
        return gold;
    }


    public int getGreet_flg() {
        return greet_flg;
    }


    public int getHideTopIcon() {
        return hideTopIcon;
    }


    public String getMleft() {
        return mleft;
    }


    public String getMright() {
        return mright;
    }


    public int getMsg_badge() {
        return msg_badge;
    }


    public Head getMy_header() {
        return my_header;
    }


    public String getNeed_verify() {
        return need_verify;
    }

    public String getNobility_chat_bg() {
        return nobility_chat_bg;
    }

    public int getNobility_level() {
        return nobility_level;
    }


    public String getPrice_chat() {
        return price_chat;
    }

    public String getPrice_video() {
        return price_video;
    }

    public String getPrice_voice() {
        return price_voice;
    }


    public int getPrivateMsg() {
        return privateMsg;
    }


    public int getSexLabel() {
        return sexLabel;
    }

    public int getSweetLevel() {
        return sweetLevel;
    }


    public Head getT_header() {
        return t_header;
    }

    public int getT_realperson() {
        return t_realperson;
    }

    public int getT_sex() {
        return t_sex;
    }

    public int getTalk_status() {
        return talk_status;
    }

    /**
     * Returns null when the tips block was never set, so callers must check before reading its
     * fields.
     */
    public ChatRoomTips getTips() {
        return tips;
    }

    public To getTo() {
        return to;
    }

    public String getUser_bg() {
        return user_bg;
    }

    /**
     * Takes an int although the field is a long. Passing 250 stores 250L, and a balance above
     * Integer.MAX_VALUE (2147483647) cannot be set this way.
     */
    public void setBean(int i) {
        this.bean = i;
    }

    public void setBleft(Bubble bleft) {
        this.bleft = bleft;
    }

    public void setBright(Bubble bright) {
        this.bright = bright;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    /**
     * Same int-to-long widening as setBean.
     */
    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setFadePull_status(int fadePull_status) {
        this.fadePull_status = fadePull_status;
    }

    /**
     * Same int-to-long widening as setBean.
     */
    public void setGold(int i) {
        this.gold = i;
    }

    public void setGreet_flg(int greet_flg) {
        this.greet_flg = greet_flg;
    }

    public void setHideTopIcon(int hideTopIcon) {
        this.hideTopIcon = hideTopIcon;
    }

    public void setMleft(String mleft) {
        this.mleft = mleft;
    }

    public void setMright(String mright) {
        this.mright = mright;
    }

    public void setMsg_badge(int msg_badge) {
        this.msg_badge = msg_badge;
    }

    public void setMy_header(Head my_header) {
        this.my_header = my_header;
    }

    public void setNeed_verify(String need_verify) {
        this.need_verify = need_verify;
    }

    public void setNobility_chat_bg(String nobility_chat_bg) {
        this.nobility_chat_bg = nobility_chat_bg;
    }

    public void setNobility_level(int nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setPrice_chat(String price_chat) {
        this.price_chat = price_chat;
    }

    public void setPrice_video(String price_video) {
        this.price_video = price_video;
    }

    public void setPrice_voice(String price_voice) {
        this.price_voice = price_voice;
    }

    /**
     * Stores any int; nothing limits it to the 0 and 1 listed on the field.
     */
    public void setPrivateMsg(int privateMsg) {
        this.privateMsg = privateMsg;
    }

    public void setSexLabel(int sexLabel) {
        this.sexLabel = sexLabel;
    }

    public void setSweetLevel(int sweetLevel) {
        this.sweetLevel = sweetLevel;
    }

    public void setT_header(Head t_header) {
        this.t_header = t_header;
    }

    public void setT_realperson(int t_realperson) {
        this.t_realperson = t_realperson;
    }

    public void setT_sex(int t_sex) {
        this.t_sex = t_sex;
    }

    /**
     * Accepts any int, not only the 0, 1 and 2 listed on the field.
     */
    public void setTalk_status(int talk_status) {
        this.talk_status = talk_status;
    }

    public void setTips(ChatRoomTips tips) {
        this.tips = tips;
    }

    public void setTo(To to) {
        this.to = to;
    }

    public void setUser_bg(String user_bg) {
        this.user_bg = user_bg;
    }

}
