/*
 * Row item carrying an int supeiNum and two strings, supei_boy and supei_girl; each is stored as
 * given with no checks.
 */
package com.beltetix.quyouchat.bean.recyclerview.recommend;

import com.beltetix.quyouchat.bean.recyclerview.SimpleVisitable;

public class RecommendSupeiItem extends SimpleVisitable{
    /**
     * Defaults to 0; RecommendItem has a field of the same name, but nothing here links the two.
     */
    private int supeiNum;
    private String supei_boy;
    private String supei_girl;

    public int getSupeiNum() {
        return supeiNum;
    }

    public String getSupei_boy() {
        return supei_boy;
    }

    public String getSupei_girl() {
        return supei_girl;
    }

    public void setSupeiNum(int supeiNum) {
        this.supeiNum = supeiNum;
    }

    public void setSupei_boy(String supei_boy) {
        this.supei_boy = supei_boy;
    }

    public void setSupei_girl(String supei_girl) {
        this.supei_girl = supei_girl;
    }
}
