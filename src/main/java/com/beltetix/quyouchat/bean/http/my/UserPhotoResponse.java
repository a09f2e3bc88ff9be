/*
 * Models a photo-list reply. getData yields UserPhotoData, which pairs a maxCount number with an
 * ArrayList of UserPhoto entries; each entry holds an image URL, a key, an int pid and a timeline
 * string. UserPhoto is static and can be built on its own, whereas UserPhotoData is inner and
 * needs an enclosing UserPhotoResponse.
 */
package com.beltetix.quyouchat.bean.http.my;

import com.mt.http.net.HttpBaseResponse;

import java.util.ArrayList;

public class UserPhotoResponse extends HttpBaseResponse {
    private UserPhotoData data;

    public UserPhotoData getData() {
        return data;
    }

    public void setData(UserPhotoData data) {
        this.data = data;
    }

    public class UserPhotoData {
        /**
         * maxCount and photo are stored independently, and nothing here keeps the list size at or
         * below maxCount.
         */
        private int maxCount;
        /**
         * Null until setPhoto is called. getPhoto returns this same list object, so a caller's
         * changes to it show up here.
         */
        private ArrayList<UserPhoto> photo;

        public int getMaxCount() {
            return maxCount;
        }

        public ArrayList<UserPhoto> getPhoto() {
            return photo;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setPhoto(ArrayList<UserPhoto> photo) {
            this.photo = photo;
        }
    }

    public static class UserPhoto {
        private String img_url;
        private String key;
        private int pid;
        private String timeline;

        public String getImg_url() {
            return img_url;
        }

        public String getKey() {
            return key;
        }

        public int getPid() {
            return pid;
        }

        public String getTimeline() {
            return timeline;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setTimeline(String timeline) {
            this.timeline = timeline;
        }
    }
}
