/*
 * Describes one gift for display and sending: names, images, prices, charm and coin values, a list
 * of animation frames, a zip address and local state such as selection and download progress.
 * fastjson annotations map three fields to snake_case keys, and most other fields already use
 * snake_case names. Two getters change type on the way out: origin_price is returned as text and
 * price as a number parsed from its stored text. isSelected starts at 0 and status at 1, while
 * every other number starts at zero.
 */
package com.meldatra.flower.http.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GiftFrameAnimBean {

    public String background_image;
    public int box_type;
    public String cartoon;
    //魅力值
    public int charm;
    public int coins;
    /**
     * Binds the key display_type to the camelCase field, so the JSON name and the Java name
     * differ.
     */
    @JSONField(name = "display_type")
    public int displayType;
    /**
     * Frames in list order, each pairing a picture with a duration; null until assigned.
     */
    public List<FrameListBean> frame_list;
    public int gem_type;
    /**
     * The annotation gives the same name as the field, so the key stays gift_id.
     */
    @JSONField(name = "gift_id")
    public int gift_id;
    /**
     * Maps the key cost_type to costType, which is kept as a String rather than a number.
     */
    @JSONField(name = "cost_type")
    public String costType;
    public String gift_name;
    public long gift_number;
    //礼物版本号
    public String gift_version;
    public String image;
    /**
     * 选中状态
     */
    public int isSelected=0;
    /**
     * Stored as an int rather than a boolean; any value other than those the caller checks for is
     * passed through untouched.
     */
    public int is_magic_box;
    public String lable;
    public long origin_price;
    public String price;
    public String title;

    public String spineAnimFolder;

    //下载包地址
    public String zip_url;

    /**
     * downloadState is declared below these accessors and starts at 0 until set.
     */
    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int downloadState;

    /**
     * Starts at 1, unlike the other ints which start at 0, so a gift whose status is never
     * assigned reads as 1.
     */
    public int status=1;

    public String getBackground_image() {
        return background_image;
    }

    public int getBox_type() {
        return box_type;
    }

    public String getCartoon() {
        return cartoon;
    }

    public int getCharm() {
        return charm;
    }

    public int getCoins() {
        return coins;
    }

    public int getDisplayType() {
        return displayType;
    }

    public List<FrameListBean> getFrame_list() {
        return frame_list;
    }

    public int getGem_type() {
        return gem_type;
    }

    public int getGift_id() {
        return gift_id;
    }

    public String getCostType() {
        return costType;
    }

    public String getGift_name() {
        return gift_name;
    }

    public long getGift_number() {
        return gift_number;
    }

    public String getGift_version() {
        return gift_version;
    }

    public String getImage() {
        return image;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public int getIs_magic_box() {
        return is_magic_box;
    }

    public String getLable() {
        return lable;
    }

    /**
     * Turns the long into text, so 1200 becomes "1200"; the setter still takes a long, so the
     * getter and setter disagree on type, and anything that reads getters sees this value as a
     * string.
     */
    public String getOrigin_price() {
        return String.valueOf(origin_price);
    }

    /**
     * Returns 0 when price is null or empty, as TextUtils.isEmpty reports true for both; otherwise
     * parses it, so "150" gives 150. Text that is not a whole number, such as "1.5" or " 150",
     * makes Long.parseLong throw NumberFormatException.
     */
    public Long getPrice() {
        return TextUtils.isEmpty(price)?0l:Long.parseLong(price);
    }

    public String getSpineAnimFolder() {
        return spineAnimFolder;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setBox_type(int box_type) {
        this.box_type = box_type;
    }

    public void setCartoon(String cartoon) {
        this.cartoon = cartoon;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setFrame_list(List<FrameListBean> frame_list) {
        this.frame_list = frame_list;
    }

    public void setGem_type(int gem_type) {
        this.gem_type = gem_type;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_number(long gift_number) {
        this.gift_number = gift_number;
    }

    public void setGift_version(String gift_version) {
        this.gift_version = gift_version;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setIs_magic_box(int is_magic_box) {
        this.is_magic_box = is_magic_box;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setOrigin_price(long origin_price) {
        this.origin_price = origin_price;
    }

    /**
     * Takes the price as text; getPrice parses it back into a number on every call.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpineAnimFolder(String spineAnimFolder) {
        this.spineAnimFolder = spineAnimFolder;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZip_url() {
        return zip_url;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }

    /**
     * One animation frame: a picture and how long to show it, with duration kept as a raw long.
     */
    public static class FrameListBean {

        public long duration;
        public String picture;

        public long getDuration() {
            return duration;
        }

        public String getPicture() {
            return picture;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
