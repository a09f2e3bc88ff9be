/*
 * Holds a list of family group announcements. Each GroupAnnouncement carries text, an editor name,
 * an id, a read count, a pin flag, an update time and attached images. The outer class only wraps
 * the list, while the nested class holds all the values and has a getter and setter for each.
 */
package com.meldatra.flower.http.model;

import com.meldatra.flower.http.request.PublishDynamicReq;

import java.util.List;

public class FamilyAnnounceListModel {

    /**
     * Null until set; the setter keeps the given list reference.
     */
    public List<GroupAnnouncement> groupAnnouncementVos;

    public List<GroupAnnouncement> getGroupAnnouncementVos() {
        return groupAnnouncementVos;
    }

    public void setGroupAnnouncementVos(List<GroupAnnouncement> groupAnnouncementVos) {
        this.groupAnnouncementVos = groupAnnouncementVos;
    }

    /**
     * Declaring this seven-argument constructor removes Java's implicit no-argument constructor.
     * Java code that builds a GroupAnnouncement must therefore supply every value at once.
     */
    public static class GroupAnnouncement{
        public String content;
        public String editUserName;
        public long id;
        public int readNum;
        public boolean toTop;
        public long updateTime;
        /**
         * pictures shares its element type with PublishDynamicReq, so image entries of that type
         * can be placed here without conversion.
         */
        public List<PublishDynamicReq.ImageVo> pictures;

        public GroupAnnouncement(String content, String editUserName, long id, int readNum, boolean toTop, long updateTime, List<PublishDynamicReq.ImageVo> pictures) {
            this.content = content;
            this.editUserName = editUserName;
            this.id = id;
            this.readNum = readNum;
            this.toTop = toTop;
            this.updateTime = updateTime;
            this.pictures = pictures;
        }

        public String getContent() {
            return content;
        }

        public String getEditUserName() {
            return editUserName;
        }

        public long getId() {
            return id;
        }

        public List<PublishDynamicReq.ImageVo> getPictures() {
            return pictures;
        }

        public int getReadNum() {
            return readNum;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public boolean isToTop() {
            return toTop;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEditUserName(String editUserName) {
            this.editUserName = editUserName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPictures(List<PublishDynamicReq.ImageVo> pictures) {
            this.pictures = pictures;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public void setToTop(boolean toTop) {
            this.toTop = toTop;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
