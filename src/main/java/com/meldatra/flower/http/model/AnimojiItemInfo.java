/*
 * Pairs one category's metadata with a list of detail entries. Both nested beans use public
 * snake_case fields with getters and setters. Each detail also carries its own category_id, so a
 * detail can be matched to a category by that string.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class AnimojiItemInfo {

    public AnimojiCategoryInfoBean animoji_category_info;
    /**
     * May be null or empty; this class does no checks.
     */
    public List<AnimojiDetailInfoBean> animoji_detail_info;


    public AnimojiCategoryInfoBean getAnimoji_category_info() {
        return animoji_category_info;
    }

    public List<AnimojiDetailInfoBean> getAnimoji_detail_info() {
        return animoji_detail_info;
    }

    public void setAnimoji_category_info(AnimojiCategoryInfoBean animoji_category_info) {
        this.animoji_category_info = animoji_category_info;
    }

    public void setAnimoji_detail_info(List<AnimojiDetailInfoBean> animoji_detail_info) {
        this.animoji_detail_info = animoji_detail_info;
    }

    /**
     * Category metadata: an id, name and cover string, plus int priority, type and state codes
     * whose meanings are not defined here.
     */
    public static class AnimojiCategoryInfoBean {

        public String category_id;
        public String name;
        public String cover;
        /**
         * A plain int; this class neither sorts nor compares by it.
         */
        public int priority;
        public int type;
        public int state;

        public String getCategory_id() {
            return category_id;
        }

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One entry with a detail_id, a category_id, a name and two image strings.
     */
    public static class AnimojiDetailInfoBean {

        /**
         * Same string type as the category's category_id, so the two can be compared with equals.
         */
        public String category_id;
        public String detail_id;
        public String name;
        public int priority;
        /**
         * origin_image and thumbnail_image are separate strings, and neither is derived from the
         * other here.
         */
        public String origin_image;
        public String thumbnail_image;
        public int state;

        public String getCategory_id() {
            return category_id;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public String getName() {
            return name;
        }

        public String getOrigin_image() {
            return origin_image;
        }

        public int getPriority() {
            return priority;
        }

        public int getState() {
            return state;
        }

        public String getThumbnail_image() {
            return thumbnail_image;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrigin_image(String origin_image) {
            this.origin_image = origin_image;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setThumbnail_image(String thumbnail_image) {
            this.thumbnail_image = thumbnail_image;
        }
    }
}
