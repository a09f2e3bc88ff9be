/*
 * Describes a response for one user's profile as a single ToUserRoom, a large serializable bean of
 * counts, levels, flags, names and nested objects. The smaller types model pieces of that profile:
 * ToUserRoom refers to LiveLocation, Trade, Photos and Answer, while TableTag groups a list of
 * Table under an id and name. Every accessor stores or returns its field as is, with no checks,
 * copies or derived values, so int fields read 0 and object fields null until set. The noble
 * accessors are the one pair whose name differs from its field.
 */
package com.beltetix.quyouchat.bean.http.like;

import com.beltetix.quyouchat.bean.Member;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.Skill;
import com.beltetix.quyouchat.bean.VoiceShowInfo;
import com.beltetix.quyouchat.bean.http.UserChoiceResponse;
import com.beltetix.quyouchat.bean.http.my.TagResponse;
import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;
import java.util.List;

public class ToUserRoomInfoResponse extends HttpBaseResponse {
    /**
     * The only payload of this response; it stays null until setData is called, so
     * getData().getX() chains need a null check first.
     */
    private ToUserRoom data;

    public ToUserRoom getData() {
        return data;
    }

    public void setData(ToUserRoom data) {
        this.data = data;
    }

    /**
     * Holds city and country as UserChoiceResponse.ChoiceItem values in public fields with no
     * getters or setters; being non-static, each instance also keeps a hidden reference to the
     * ToUserRoomInfoResponse it was created from.
     */
    public class LiveLocation implements Serializable {
        public UserChoiceResponse.ChoiceItem city;
        public UserChoiceResponse.ChoiceItem country;
    }

    /**
     * Same name and fields as LikeResponse.Trade but a separate type, so one cannot be assigned to
     * the other; it is an inner class and needs an enclosing ToUserRoomInfoResponse to be created.
     */
    public class Trade implements Serializable {
        private String name;
        private int trade_id;

        public String getName() {
            return name;
        }

        public int getTrade_id() {
            return trade_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTrade_id(int trade_id) {
            this.trade_id = trade_id;
        }
    }

    /**
     * Static nested, so it can be created on its own; its id is a String, unlike the int id of
     * TableTag.
     */
    public static class Table implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Groups a list of Table entries under its own int id and name; getTags hands back the stored
     * list itself, so edits through it change this object.
     */
    public static class TableTag implements Serializable {
        private int id;
        private String name;
        private List<Table> tags;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Table> getTags() {
            return tags;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTags(List<Table> tags) {
            this.tags = tags;
        }
    }

    /**
     * Wraps one image URL; ToUserRoom keeps a list of these in its photo field, in whatever order
     * the list was given.
     */
    public static class Photos implements Serializable {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * Pairs a query text and its int id with an answer text; ToUserRoom holds a list of these, and
     * as an inner class each one also references its enclosing response.
     */
    public class Answer implements Serializable {
        private String answer;
        private String query;
        private int query_id;

        public String getAnswer() {
            return answer;
        }

        public String getQuery() {
            return query;
        }

        public int getQuery_id() {
            return query_id;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public void setQuery_id(int query_id) {
            this.query_id = query_id;
        }
    }

    /**
     * Static nested and Serializable on its own, so it can be built without a response object;
     * primitive fields read 0 and reference fields null until set.
     */
    public static class ToUserRoom implements Serializable {
        private int age;
        /**
         * Element type is the inner class Answer, so filling this list by hand requires a
         * ToUserRoomInfoResponse instance for each element.
         */
        private List<Answer> answer;
        private String appface;
        private int approve_status;
        private String appuser;
        /**
         * bean and coin are long while gold is an int, so only these two can hold values above
         * Integer.MAX_VALUE (2147483647).
         */
        private long bean;
        private int beforeSecond;
        /**
         * bindphone, phone_status and the other status fields are plain ints with no enum or
         * constants in this class, so their allowed values are not fixed here.
         */
        private int bindphone;
        private String birthday;
        private int charmLevel;
        private String chatRoomid;
        private long coin;
        private int emotion;//情感状态
        private String defaultIntro;
        private int feedNum;
        private int friend_level;
        /**
         * The only fractional field; as a float it holds roughly seven significant decimal digits.
         */
        private float distance;
        private int followCount;
        private int fansCount;
        private int friendCount;
        private int gold;
        private int greet_flg;
        /**
         * Held as a String rather than a number, so numeric comparisons on it need parsing first.
         */
        private String headerScore;
        private int height;
        /**
         * honor, member and voiceintro are single nested objects that stay null when never set,
         * unlike the many int fields that fall back to 0.
         */
        private RoomHonor honor;
        private String intro;
        /**
         * isFollow, isfeed, isLive, isMaster and isfriend are ints rather than booleans, so
         * callers compare numbers instead of testing a boolean directly.
         */
        private int isFollow;
        private int isfeed;
        private int isLive;
        private int stateStealth;//隐身标记
        private int isMaster;
        private int isfriend;
        private String location;
        /**
         * Points to the inner LiveLocation type, separate from the plain location String above.
         */
        private LiveLocation live_location;
        private UserChoiceResponse.ChoiceItem marriage;//结婚状态
        private Member member;
        private String nickname;
        /**
         * Exposed as getNoble and setNoble, not by this field's name, so callers reach it only by
         * that accessor name.
         */
        private int nobility_level;
        private int numid;
        private int online;
        private int open_type;
        private String original_name;
        private int phone_status;
        /**
         * Each element is a Photos wrapper around one img_url, so reading a URL takes
         * getPhoto().get(i).getImg_url().
         */
        private List<Photos> photo;
        private int price;
        private int realperson_status;
        private int realpersoncomplete;
        private int realpersonverify;
        private int realtime_status;
        private String remark_name;
        private int revenue;
        private int sex;
        private List<UserChoiceResponse.ChoiceItem> speak_lang;//说话语言
        private String starname;
        private int sweetLevel;//亲密度
        /**
         * Uses TagResponse.Tags, not the TableTag type declared in this file.
         */
        private List<TagResponse.Tags> tag;
        private String time;
        /**
         * Refers to this file's Trade, not LikeResponse.Trade.
         */
        private Trade trade;
        private int uid;

        private List<Skill> user_tag;//才艺
        private String verfy_video;
        private VoiceShowInfo voiceintro;
        private int vshowNum;
        private int wealthLevel;
        private int weight;

        public int getAge() {
            return age;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this bean.
         */
        public List<Answer> getAnswer() {
            return answer;
        }

        public String getAppface() {
            return appface;
        }

        public int getApprove_status() {
            return approve_status;
        }

        public String getAppuser() {
            return appuser;
        }

        /**
         * Returns the long field unchanged; narrowing it to int would lose values above
         * 2147483647.
         */
        public long getBean() {
            return bean;
        }

        public int getBeforeSecond() {
            return beforeSecond;
        }

        public int getBindphone() {
            return bindphone;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getCharmLevel() {
            return charmLevel;
        }

        /**
         * chatRoomid comes back as a String even though uid and numid are ints.
         */
        public String getChatRoomid() {
            return chatRoomid;
        }

        public long getCoin() {
            return coin;
        }

        public String getDefaultIntro() {
            return defaultIntro;
        }

        /**
         * Returns the raw float with no rounding or unit conversion applied here.
         */
        public float getDistance() {
            return distance;
        }

        public int getEmotion() {
            return emotion;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFeedNum() {
            return feedNum;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getFriendCount() {
            return friendCount;
        }

        public int getFriend_level() {
            return friend_level;
        }

        public int getGold() {
            return gold;
        }

        public int getGreet_flg() {
            return greet_flg;
        }

        public String getHeaderScore() {
            return headerScore;
        }

        public int getHeight() {
            return height;
        }

        public RoomHonor getHonor() {
            return honor;
        }

        public String getIntro() {
            return intro;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getIsLive() {
            return isLive;
        }

        public int getIsMaster() {
            return isMaster;
        }

        public int getIsfeed() {
            return isfeed;
        }

        public int getIsfriend() {
            return isfriend;
        }

        public LiveLocation getLive_location() {
            return live_location;
        }

        public String getLocation() {
            return location;
        }

        /**
         * Returns a ChoiceItem object, unlike emotion which is a bare int.
         */
        public UserChoiceResponse.ChoiceItem getMarriage() {
            return marriage;
        }

        public Member getMember() {
            return member;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Reads nobility_level; the method name does not follow the field name as the other
         * getters do.
         */
        public int getNoble() {
            return nobility_level;
        }

        public int getNumid() {
            return numid;
        }

        public int getOnline() {
            return online;
        }

        public int getOpen_type() {
            return open_type;
        }

        public String getOriginal_name() {
            return original_name;
        }

        public int getPhone_status() {
            return phone_status;
        }

        /**
         * Returns the live list, or null when no photos were ever set, so callers that iterate
         * must check for null.
         */
        public List<Photos> getPhoto() {
            return photo;
        }

        public int getPrice() {
            return price;
        }

        public int getRealperson_status() {
            return realperson_status;
        }

        public int getRealpersoncomplete() {
            return realpersoncomplete;
        }

        public int getRealpersonverify() {
            return realpersonverify;
        }

        public int getRealtime_status() {
            return realtime_status;
        }

        public String getRemark_name() {
            return remark_name;
        }

        public int getRevenue() {
            return revenue;
        }

        public int getSex() {
            return sex;
        }

        /**
         * Same live-reference behaviour as the other list getters; null until setSpeak_lang runs.
         */
        public List<UserChoiceResponse.ChoiceItem> getSpeak_lang() {
            return speak_lang;
        }

        public String getStarname() {
            return starname;
        }

        public int getStateStealth() {
            return stateStealth;
        }

        public int getSweetLevel() {
            return sweetLevel;
        }

        /**
         * Returns TagResponse.Tags entries exactly as stored.
         */
        public List<TagResponse.Tags> getTag() {
            return tag;
        }

        public String getTime() {
            return time;
        }

        public Trade getTrade() {
            return trade;
        }

        public int getUid() {
            return uid;
        }

        /**
         * Returns the Skill list as stored, or null if unset.
         */
        public List<Skill> getUser_tag() {
            return user_tag;
        }

        public String getVerfy_video() {
            return verfy_video;
        }

        public VoiceShowInfo getVoiceintro() {
            return voiceintro;
        }

        public int getVshowNum() {
            return vshowNum;
        }

        public int getWealthLevel() {
            return wealthLevel;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Setters store values as given with no range check, so setAge(-1) or setHeight(0) are
         * kept exactly.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public void setAnswer(List<Answer> answer) {
            this.answer = answer;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public void setApprove_status(int approve_status) {
            this.approve_status = approve_status;
        }

        public void setAppuser(String appuser) {
            this.appuser = appuser;
        }

        /**
         * Takes a long to match the field, so an int argument widens without loss.
         */
        public void setBean(long bean) {
            this.bean = bean;
        }

        public void setBeforeSecond(int beforeSecond) {
            this.beforeSecond = beforeSecond;
        }

        public void setBindphone(int bindphone) {
            this.bindphone = bindphone;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCharmLevel(int charmLevel) {
            this.charmLevel = charmLevel;
        }

        public void setChatRoomid(String chatRoomid) {
            this.chatRoomid = chatRoomid;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }

        public void setDefaultIntro(String defaultIntro) {
            this.defaultIntro = defaultIntro;
        }

        /**
         * Stores the float as given; passing a double needs an explicit cast.
         */
        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setEmotion(int emotion) {
            this.emotion = emotion;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFeedNum(int feedNum) {
            this.feedNum = feedNum;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setFriendCount(int friendCount) {
            this.friendCount = friendCount;
        }

        public void setFriend_level(int friend_level) {
            this.friend_level = friend_level;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setGreet_flg(int greet_flg) {
            this.greet_flg = greet_flg;
        }

        public void setHeaderScore(String headerScore) {
            this.headerScore = headerScore;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setHonor(RoomHonor honor) {
            this.honor = honor;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public void setIsMaster(int isMaster) {
            this.isMaster = isMaster;
        }

        public void setIsfeed(int isfeed) {
            this.isfeed = isfeed;
        }

        public void setIsfriend(int isfriend) {
            this.isfriend = isfriend;
        }

        /**
         * Stores the LiveLocation reference without copying, so its public city and country fields
         * stay shared with the caller.
         */
        public void setLive_location(LiveLocation live_location) {
            this.live_location = live_location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMarriage(UserChoiceResponse.ChoiceItem marriage) {
            this.marriage = marriage;
        }

        public void setMember(Member member) {
            this.member = member;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Writes nobility_level, pairing with getNoble.
         */
        public void setNoble(int nobility_level) {
            this.nobility_level = nobility_level;
        }

        public void setNumid(int numid) {
            this.numid = numid;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setOpen_type(int open_type) {
            this.open_type = open_type;
        }

        public void setOriginal_name(String original_name) {
            this.original_name = original_name;
        }

        public void setPhone_status(int phone_status) {
            this.phone_status = phone_status;
        }

        /**
         * Keeps the caller's list reference, so later additions the caller makes to that list
         * appear through getPhoto.
         */
        public void setPhoto(List<Photos> photo) {
            this.photo = photo;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRealperson_status(int realperson_status) {
            this.realperson_status = realperson_status;
        }

        public void setRealpersoncomplete(int realpersoncomplete) {
            this.realpersoncomplete = realpersoncomplete;
        }

        public void setRealpersonverify(int realpersonverify) {
            this.realpersonverify = realpersonverify;
        }

        public void setRealtime_status(int realtime_status) {
            this.realtime_status = realtime_status;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }

        public void setRevenue(int revenue) {
            this.revenue = revenue;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Same reference-keeping rule as setPhoto applies to speak_lang.
         */
        public void setSpeak_lang(List<UserChoiceResponse.ChoiceItem> speak_lang) {
            this.speak_lang = speak_lang;
        }

        public void setStarname(String starname) {
            this.starname = starname;
        }

        public void setStateStealth(int stateStealth) {
            this.stateStealth = stateStealth;
        }

        public void setSweetLevel(int sweetLevel) {
            this.sweetLevel = sweetLevel;
        }

        /**
         * Expects TagResponse.Tags elements; a list of this file's TableTag does not fit.
         */
        public void setTag(List<TagResponse.Tags> tag) {
            this.tag = tag;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Needs this file's Trade type, created through an enclosing response.
         */
        public void setTrade(Trade trade) {
            this.trade = trade;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUser_tag(List<Skill> user_tag) {
            this.user_tag = user_tag;
        }

        public void setVerfy_video(String verfy_video) {
            this.verfy_video = verfy_video;
        }

        /**
         * Stores the VoiceShowInfo reference; passing null clears it.
         */
        public void setVoiceintro(VoiceShowInfo voiceintro) {
            this.voiceintro = voiceintro;
        }

        public void setVshowNum(int vshowNum) {
            this.vshowNum = vshowNum;
        }

        public void setWealthLevel(int wealthLevel) {
            this.wealthLevel = wealthLevel;
        }

        /**
         * Last setter; like the rest it only assigns, so no other field changes when weight is
         * set.
         */
        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

}
