/*
 * Mutable bean for one recommended entry used as a list row: it holds profile strings, int flags
 * and counts, a float distance and references to other beans, each reached through a plain getter
 * and setter. No method validates, copies or derives anything, so an item reports exactly what was
 * last set on it. As a SimpleVisitable its view type comes from the adapter's factory, not from
 * the String field type, and Java serialization of an item needs every non-null referenced object
 * and list to be Serializable too.
 */
package com.beltetix.quyouchat.bean.recyclerview.recommend;

import com.beltetix.quyouchat.bean.Banner;
import com.beltetix.quyouchat.bean.HonorTag;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.Skill;
import com.beltetix.quyouchat.bean.VoiceShowInfo;
import com.beltetix.quyouchat.bean.http.RecommendUserResponse;
import com.beltetix.quyouchat.bean.recyclerview.SimpleVisitable;

import java.util.List;

public class RecommendItem extends SimpleVisitable {
    private String nickname;
    private String img;
    /**
     * The fast_chat ints, like is_tj, isVerfy, online, isLive and isFollow, are ints rather than
     * booleans, default to 0 and accept any value; callers decide what each number means.
     */
    private int fast_chat_video;
    /**
     * Float, 0.0f until set; no unit or rounding is applied here.
     */
    private float distance;
    /**
     * A String separate from trade, which holds a RecommendUserResponse.Trade object; the two are
     * set independently.
     */
    private String trade_skill;
    /**
     * Int id, 0 until set; nothing here enforces uniqueness across items.
     */
    private int uid;
    private int age;
    private int is_tj;
    private String appface;
    private int isVerfy;
    private int sex;
    /**
     * skills is a List of Skill objects while skill, further down, is a single String; the two are
     * not kept in sync.
     */
    private List<Skill> skills;
    /**
     * The lists tabs, skills and tag are held by reference: the setter stores the caller's list
     * and the getter returns it, so edits through either side change this item.
     */
    private List<Banner> tabs;
    private int level;
    /**
     * Shares its name with a field of RecommendSupeiItem, but nothing here links the two objects.
     */
    private int supeiNum;
    /**
     * A free-form String, not the int view type that type(ListTypeFactory) returns to the adapter.
     */
    private String type;
    private String verfy_video;
    private int online;
    /**
     * appface and appface_webp are separate strings; neither is derived from the other.
     */
    private String appface_webp;
    private String intro_rank;
    /**
     * Nested type of RecommendUserResponse; like honor and voiceintro it is a reference that stays
     * null until set.
     */
    private RecommendUserResponse.Trade trade;
    private int fast_chat_voice;
    private int isLive;
    /**
     * List of HonorTag, distinct from honor below, which is a single RoomHonor.
     */
    private List<HonorTag> tag;
    private String intro;
    private String screenshot;
    private String skill;
    private String location;
    private String cover;
    /**
     * uri_type and uri_url are stored as given; nothing here checks that they match.
     */
    private String uri_type;
    private String uri_url;
    private RoomHonor honor;
    /**
     * Int, 0 until set; it is not computed from any clock here.
     */
    private int beforeSecond;
    /**
     * Kept as a String, while uid is an int.
     */
    private String dynamic_id;
    private int isFollow;
    private VoiceShowInfo voiceintro;

    /**
     * Leaves every field at its Java default: strings, lists and objects null, numbers zero, so
     * getters on a fresh item return those.
     */
    public RecommendItem() {
    }

    public int getAge() {
        return this.age;
    }

    public String getAppface() {
        return this.appface;
    }

    public String getAppface_webp() {
        return this.appface_webp;
    }

    public int getBeforeSecond() {
        return this.beforeSecond;
    }

    public String getCover() {
        return this.cover;
    }

    public float getDistance() {
        return this.distance;
    }

    public String getDynamic_id() {
        return this.dynamic_id;
    }

    public int getFast_chat_video() {
        return this.fast_chat_video;
    }

    public int getFast_chat_voice() {
        return this.fast_chat_voice;
    }

    public RoomHonor getHonor() {
        return this.honor;
    }

    public String getImg() {
        return this.img;
    }

    public String getIntro() {
        return this.intro;
    }

    public String getIntro_rank() {
        return this.intro_rank;
    }

    public int getIsFollow() {
        return this.isFollow;
    }

    public int getIsLive() {
        return this.isLive;
    }

    public int getIsVerfy() {
        return this.isVerfy;
    }

    public int getIs_tj() {
        return this.is_tj;
    }

    public int getLevel() {
        return this.level;
    }

    public String getLocation() {
        return this.location;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getOnline() {
        return this.online;
    }

    public String getScreenshot() {
        return this.screenshot;
    }

    public int getSex() {
        return this.sex;
    }

    public String getSkill() {
        return this.skill;
    }

    /**
     * Returns the stored list itself, which may be null, so check before iterating.
     */
    public List<Skill> getSkills() {
        return this.skills;
    }

    public int getSupeiNum() {
        return this.supeiNum;
    }

    public List<Banner> getTabs() {
        return this.tabs;
    }

    public List<HonorTag> getTag() {
        return this.tag;
    }

    public RecommendUserResponse.Trade getTrade() {
        return this.trade;
    }

    public String getTrade_skill() {
        return this.trade_skill;
    }

    public String getType() {
        return this.type;
    }

    public int getUid() {
        return this.uid;
    }

    public String getUri_type() {
        return this.uri_type;
    }

    public String getUri_url() {
        return this.uri_url;
    }

    public String getVerfy_video() {
        return this.verfy_video;
    }

    public VoiceShowInfo getVoiceintro() {
        return this.voiceintro;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public void setAppface_webp(String appface_webp) {
        this.appface_webp = appface_webp;
    }

    public void setBeforeSecond(int beforeSecond) {
        this.beforeSecond = beforeSecond;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setFast_chat_video(int fast_chat_video) {
        this.fast_chat_video = fast_chat_video;
    }

    public void setFast_chat_voice(int fast_chat_voice) {
        this.fast_chat_voice = fast_chat_voice;
    }

    public void setHonor(RoomHonor honor) {
        this.honor = honor;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIntro_rank(String intro_rank) {
        this.intro_rank = intro_rank;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setIsVerfy(int isVerfy) {
        this.isVerfy = isVerfy;
    }

    public void setIs_tj(int is_tj) {
        this.is_tj = is_tj;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    /**
     * Null is accepted and simply clears the field.
     */
    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public void setSupeiNum(int supeiNum) {
        this.supeiNum = supeiNum;
    }

    public void setTabs(List<Banner> tabs) {
        this.tabs = tabs;
    }

    public void setTag(List<HonorTag> tag) {
        this.tag = tag;
    }

    public void setTrade(RecommendUserResponse.Trade trade) {
        this.trade = trade;
    }

    public void setTrade_skill(String trade_skill) {
        this.trade_skill = trade_skill;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUri_type(String uri_type) {
        this.uri_type = uri_type;
    }

    public void setUri_url(String uri_url) {
        this.uri_url = uri_url;
    }

    public void setVerfy_video(String verfy_video) {
        this.verfy_video = verfy_video;
    }

    public void setVoiceintro(VoiceShowInfo voiceintro) {
        this.voiceintro = voiceintro;
    }
}
