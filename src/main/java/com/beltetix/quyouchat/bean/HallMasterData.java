/*
 * HallMasterData is a serializable list item that fits the recyclerview Visitable/ListTypeFactory
 * pair. It holds two groups of values: list-level data (recommendSize, defaultSize and a Banner
 * list) and the fields of one room entry (stream URL, viewer count, room ids, host profile, tags,
 * chat server, honor, background, model type). Its only behavior is type(), which asks the
 * supplied ListTypeFactory for the view type that matches this class. Every other member just
 * stores and returns a value.
 */
package com.beltetix.quyouchat.bean;

import com.beltetix.quyouchat.bean.recyclerview.ListTypeFactory;
import com.beltetix.quyouchat.bean.recyclerview.Visitable;

import java.io.Serializable;
import java.util.List;

/**
 * 大厅-主数据中间节点
 */
public class HallMasterData implements Serializable, Visitable {

    /**
     * recommendSize, defaultSize and banners are set independently of the room fields below;
     * nothing here keeps the two sizes consistent with the length of any list.
     */
    private int recommendSize;
    private int defaultSize;
    /**
     * Held by reference with no copy. Serializing an instance succeeds only if this list and the
     * Banner, FollowDataTag, ChatServer and RoomHonor objects the instance reaches are themselves
     * serializable; otherwise Java throws NotSerializableException.
     */
    private List<Banner> banners;

    public int getRecommendSize() {
        return recommendSize;
    }

    public void setRecommendSize(int recommendSize) {
        this.recommendSize = recommendSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }

    public void setDefaultSize(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }


    /**
     * These are the room fields. The three room identifiers, roomid (an int) and chatRoomid and
     * rocketRoomid (both Strings), are stored separately and never converted into one another.
     */
    private String appface;
    private String pull_stream;
    private int view_num;
    private int roomid;
    private String chatRoomid;
    private String nickname;
    private int charmLevel;
    private int level;
    private String fileindex;
    private String region;
    private int isonline;
    private String rocketRoomid;
    private int numid;
    private int follow;
    private int distance;
    private int redbag;
    /**
     * An int value rather than a boolean, so callers compare it against values themselves; it is 0
     * until set.
     */
    private int isFromRadio;
    private List<FollowDataTag> tags;
    private ChatServer chatserver; // 聊天服
    private RoomHonor honor;
    private String roombg;
    private int model_type;

    public String getAppface() {
        return appface;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public String getPull_stream() {
        return pull_stream;
    }

    public void setPull_stream(String pull_stream) {
        this.pull_stream = pull_stream;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public String getFileindex() {
        return fileindex;
    }

    public void setFileindex(String fileindex) {
        this.fileindex = fileindex;
    }

    public int getIsonline() {
        return isonline;
    }

    public void setIsonline(int isonline) {
        this.isonline = isonline;
    }

    public String getChatRoomid() {
        return chatRoomid;
    }

    public void setChatRoomid(String chatRoomid) {
        this.chatRoomid = chatRoomid;
    }

    public int getNumid() {
        return numid;
    }

    public void setNumid(int numid) {
        this.numid = numid;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public List<FollowDataTag> getTags() {
        return tags;
    }

    public void setTags(List<FollowDataTag> tags) {
        this.tags = tags;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setChatserver(ChatServer chatserver) {
        this.chatserver = chatserver;
    }

    public ChatServer getChatserver() {
        return chatserver;
    }

    public String getRoombg() {
        return roombg;
    }

    public void setRoombg(String roombg) {
        this.roombg = roombg;
    }

    public int getRedbag() {
        return redbag;
    }

    public void setRedbag(int redbag) {
        this.redbag = redbag;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getIsFromRadio() {
        return isFromRadio;
    }

    public void setIsFromRadio(int isFromRadio) {
        this.isFromRadio = isFromRadio;
    }

    public RoomHonor getHonor() {
        return honor;
    }

    public void setHonor(RoomHonor honor) {
        this.honor = honor;
    }

    public String getRocketRoomid() {
        return rocketRoomid;
    }

    public void setRocketRoomid(String rocketRoomid) {
        this.rocketRoomid = rocketRoomid;
    }

    public int getModel_type() {
        return model_type;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    @Override
    public int type(ListTypeFactory typeFactory) {
        // This is double dispatch: because this is statically a HallMasterData, the compiler picks
        // the ListTypeFactory.type overload for this class, so the result is whatever the
        // factory's method for it returns. A null typeFactory throws NullPointerException here.
        return typeFactory.type(this);
    }

}
