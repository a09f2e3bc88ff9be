/*
 * Data holder for one feed entry: a post's text and media, its author's profile, counters, int
 * flags, comments and topic, plus a type string and link fields. Every member is a plain getter or
 * setter over its field, except toString, which prints most fields for logging. Nothing is
 * computed or checked here, so values stay exactly as assigned. Unset objects and lists read as
 * null and unset ints as 0.
 */
package com.beltetix.quyouchat.bean.sweetcircle;

import com.beltetix.quyouchat.bean.HonorTag;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.Skill;
import com.beltetix.quyouchat.base.BaseBean;

import java.util.List;

public class SweetCircleDynamic extends BaseBean {

    /**
     * The post id is kept as a String, as the author uid is; neither is parsed or validated here.
     */
    private String dynamic_id;

    private String uid;

    private String content;

    /**
     * A single SweetCircleImg serves as the video, reusing the image type, whose post and url2
     * fields hold the cover and a second URL; imgs below holds the picture list.
     */
    private SweetCircleImg video;

    /**
     * No list field in this class is initialised, so getImgs, getComments, getTag and getSkills
     * return null until a setter runs; callers need a null check before iterating.
     */
    private List<SweetCircleImg> imgs;

    /**
     * Visibility and the other flag fields are ints rather than booleans, so callers compare them
     * with specific values, and each reads 0 until set.
     */
    private int visible;

    /**
     * Time is stored as the raw string and is not converted to a date here.
     */
    private String time;

    private String uname;

    private String appface;

    /**
     * viewnum, zannum and giftnum are int counters; giftnum here is an int, unlike the String gift
     * count in SweetCircleComment.
     */
    private int viewnum;

    private int zannum;

    private int giftnum;

    private int zanflg;

    /**
     * 在线发布动态
     */
    private int onlineflg;

    /**
     * 正在直播
     */
    private int liveflg;

    /**
     * 精选
     */
    private int tjflg;

    /**
     * 提醒关注
     */
    private int noticeflg;

    private int sex;

    /**
     * sex and level are ints with no range check, so any value passed to a setter is kept.
     */
    private int level;

    /**
     * 评论
     */
    private int commentsflg;

    /**
     * 评论comments
     */
    private List<SweetCircleComment> comments;

    /**
     * honor reuses the RoomHonor type, and tag below holds a list of HonorTag; both are null until
     * set.
     */
    private RoomHonor honor;

    /**
     * 在线观看人数online
     */
    private int online;

    /**
     * img is a single image string, separate from the imgs list and the video object.
     */
    private String img;

    /**
     * 跳转的url地址
     */
    private String uri_url;

    /**
     * 跳转的类型
     */
    private String uri_type;

    private String location;// 其它地址

    /**
     * Distance is an int and location a string; nothing here derives one from the other.
     */
    private int distance;


    private List<HonorTag> tag;


    /**
     * verfy_video and screenshot are plain strings stored beside the video object; nothing here
     * links them.
     */
    private String verfy_video;

    private String screenshot;

    private String nickname;

    /**
     * 技能
     */
    private List<Skill> skills;

    /**
     * 相亲说
     */
    private String intro;

    private int fast_chat_video;
    private int fast_chat_voice;

    /**
     * isFollow is an int flag despite its name, with accessors getIsFollow and setIsFollow.
     */
    private int isFollow;

    private String attend; //当前用户显示的信息

    private String title;//标题
    private String type; // hall card kind: live, vshow, chat, banner, ads, hotTopic, allTopic; posts have none

    private String topicId; //话题id
    private String topicName; //话题名字

    /**
     * 神秘人标识
     */
    private int stateStealth;

    /**
     * The only boolean field. Its accessors are isExpand and setExpand, so bean-style
     * introspection sees the property as expand.
     */
    private boolean isExpand;


    public String getAppface() {
        return appface;
    }

    public String getAttend() {
        return attend;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries changes
     * this bean.
     */
    public List<SweetCircleComment> getComments() {
        return comments;
    }

    public int getCommentsflg() {
        return commentsflg;
    }

    public String getContent() {
        return content;
    }

    public int getDistance() {
        return distance;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public int getFast_chat_video() {
        return fast_chat_video;
    }

    public int getFast_chat_voice() {
        return fast_chat_voice;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public RoomHonor getHonor() {
        return honor;
    }

    public String getImg() {
        return img;
    }

    public List<SweetCircleImg> getImgs() {
        return imgs;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getLevel() {
        return level;
    }

    public int getLiveflg() {
        return liveflg;
    }

    public String getLocation() {
        return location;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNoticeflg() {
        return noticeflg;
    }

    public int getOnline() {
        return online;
    }

    public int getOnlineflg() {
        return onlineflg;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public int getSex() {
        return sex;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public int getStateStealth() {
        return stateStealth;
    }

    public List<HonorTag> getTag() {
        return tag;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getTjflg() {
        return tjflg;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUri_type() {
        return uri_type;
    }

    public String getUri_url() {
        return uri_url;
    }

    public String getVerfy_video() {
        return verfy_video;
    }

    public SweetCircleImg getVideo() {
        return video;
    }

    public int getViewnum() {
        return viewnum;
    }

    public int getVisible() {
        return visible;
    }

    public int getZanflg() {
        return zanflg;
    }

    public int getZannum() {
        return zannum;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through getComments.
     */
    public void setComments(List<SweetCircleComment> comments) {
        this.comments = comments;
    }

    public void setCommentsflg(int commentsflg) {
        this.commentsflg = commentsflg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    /**
     * The parameter name differs from the field, so the field is assigned without the this prefix.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFast_chat_video(int fast_chat_video) {
        this.fast_chat_video = fast_chat_video;
    }

    public void setFast_chat_voice(int fast_chat_voice) {
        this.fast_chat_voice = fast_chat_voice;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public void setHonor(RoomHonor honor) {
        this.honor = honor;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgs(List<SweetCircleImg> imgs) {
        this.imgs = imgs;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiveflg(int liveflg) {
        this.liveflg = liveflg;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoticeflg(int noticeflg) {
        this.noticeflg = noticeflg;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOnlineflg(int onlineflg) {
        this.onlineflg = onlineflg;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public void setStateStealth(int stateStealth) {
        this.stateStealth = stateStealth;
    }

    public void setTag(List<HonorTag> tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTjflg(int tjflg) {
        this.tjflg = tjflg;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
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

    public void setVideo(SweetCircleImg video) {
        this.video = video;
    }

    public void setViewnum(int viewnum) {
        this.viewnum = viewnum;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setZanflg(int zanflg) {
        this.zanflg = zanflg;
    }

    public void setZannum(int zannum) {
        this.zannum = zannum;
    }

    /**
     * Builds a one-line dump for logs. String fields appear in single quotes, numbers bare, and
     * nested objects and lists through their own toString. A null string prints as 'null', the
     * same as that literal text. type and stateStealth are left out.
     */
    @Override
    public String toString() {
        // Each field is appended by hand, so a new field shows in the output only once a term for
        // it is added here.
        return "SweetCircleDynamic{" +
                "dynamic_id='" + dynamic_id + '\'' +
                ", uid='" + uid + '\'' +
                ", content='" + content + '\'' +
                ", video=" + video +
                ", imgs=" + imgs +
                ", visible=" + visible +
                ", time='" + time + '\'' +
                ", uname='" + uname + '\'' +
                ", appface='" + appface + '\'' +
                ", viewnum=" + viewnum +
                ", zannum=" + zannum +
                ", giftnum=" + giftnum +
                ", zanflg=" + zanflg +
                ", onlineflg=" + onlineflg +
                ", liveflg=" + liveflg +
                ", tjflg=" + tjflg +
                ", noticeflg=" + noticeflg +
                ", sex=" + sex +
                ", level=" + level +
                ", commentsflg=" + commentsflg +
                ", comments=" + comments +
                ", honor=" + honor +
                ", online=" + online +
                ", img='" + img + '\'' +
                ", uri_url='" + uri_url + '\'' +
                ", uri_type='" + uri_type + '\'' +
                ", location='" + location + '\'' +
                ", distance=" + distance +
                ", tag=" + tag +
                ", verfy_video='" + verfy_video + '\'' +
                ", screenshot='" + screenshot + '\'' +
                ", nickname='" + nickname + '\'' +
                ", skills=" + skills +
                ", intro='" + intro + '\'' +
                ", fast_chat_video=" + fast_chat_video +
                ", fast_chat_voice=" + fast_chat_voice +
                ", isFollow=" + isFollow +
                ", attend='" + attend + '\'' +
                ", title='" + title + '\'' +
                ", topicId='" + topicId + '\'' +
                ", topicName='" + topicName + '\'' +
                ", isExpand=" + isExpand +
                '}';
    }
}
