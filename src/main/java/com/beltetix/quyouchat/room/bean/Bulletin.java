/*
 * Plain data holder for one bulletin item. It has a background image address, an int id, a color
 * string, an x/y position as floats, the text to show, a bulletin_type string and a selection
 * flag. Each field has a getter and a setter, with no logic or validation. The Javadoc block gives
 * sample values for six of the fields; bulletin_type and isSelected are not in that sample.
 */
package com.beltetix.quyouchat.room.bean;

public class Bulletin {

    /**
     * bg : http://www.test.example/app_tp/static/upload/word/49/bbb/bbbb.png
     * bulletin_id : 0
     * color : red
     * location_x : 3.47
     * location_y : 3.33
     * word : 明天有大活动，入场开开直播间雷无忧sup萨芬的萨芬的斯达芬斯达芬
     */

    private String bg;
    private int bulletin_id;
    private String color;
    private float location_x;
    private float location_y;
    private String word;
    private String bulletin_type;   //轮播图引申的id
    /**
     * The getter is isSelected() and the setter is setSelected(); the flag is false until it is
     * set.
     */
    private boolean isSelected;

    public String getBg() {
        return bg;
    }

    public int getBulletin_id() {
        return bulletin_id;
    }

    public String getBulletin_type() {
        return bulletin_type;
    }

    public String getColor() {
        return color;
    }

    public float getLocation_x() {
        return location_x;
    }

    public float getLocation_y() {
        return location_y;
    }

    public String getWord() {
        return word;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setBulletin_id(int bulletin_id) {
        this.bulletin_id = bulletin_id;
    }

    public void setBulletin_type(String bulletin_type) {
        this.bulletin_type = bulletin_type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLocation_x(float location_x) {
        this.location_x = location_x;
    }

    public void setLocation_y(float location_y) {
        this.location_y = location_y;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
