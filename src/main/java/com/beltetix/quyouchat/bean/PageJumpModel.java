/*
 * Carries a set of strings and ints describing one entry, plus a list of Tag objects, behind plain
 * getters and setters with no logic or checks. getList returns the stored list itself rather than
 * a copy, so changes a caller makes to it show up in this object.
 */
package com.beltetix.quyouchat.bean;

import java.util.List;

public class PageJumpModel {
    private String appface_webp;
    private int beforeSecond;
    private String icon;
    private String intro;
    /**
     * isLive is an int rather than a boolean, so callers must compare it against numeric values.
     * It reads 0 when unset.
     */
    private int isLive;
    private List<Tag> list;
    private String nickname;
    private String subtitle;
    private String tag;
    /**
     * tagIndex defaults to 0 when never set, which cannot be told apart from an explicit index of
     * 0.
     */
    private int tagIndex;
    private String title;
    private String type;
    private String uid;
    /**
     * uri_type and uri_url are kept as raw strings. Nothing here parses or validates them, so a
     * malformed value passes straight through to callers.
     */
    private String uri_type;
    private String uri_url;

    public String getAppface_webp() {
        return appface_webp;
    }

    public int getBeforeSecond() {
        return beforeSecond;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsLive() {
        return isLive;
    }

    public List<Tag> getList() {
        return list;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        return tag;
    }

    public int getTagIndex() {
        return tagIndex;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUri_type() {
        return uri_type;
    }

    public String getUri_url() {
        return uri_url;
    }

    public void setAppface_webp(String appface_webp) {
        this.appface_webp = appface_webp;
    }

    public void setBeforeSecond(int beforeSecond) {
        this.beforeSecond = beforeSecond;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setList(List<Tag> list) {
        this.list = list;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUri_type(String uri_type) {
        this.uri_type = uri_type;
    }

    public void setUri_url(String uri_url) {
        this.uri_url = uri_url;
    }

    /**
     * Tag is an inner, non-static class, so each instance holds a hidden reference to an enclosing
     * PageJumpModel. It cannot be created from outside without one; for example, model.new Tag()
     * works but a bare new Tag() does not compile there.
     */
    public class Tag {
        private String icon;
        private String roomid;
        private String tag;

        public String getIcon() {
            return icon;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getTag() {
            return tag;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
