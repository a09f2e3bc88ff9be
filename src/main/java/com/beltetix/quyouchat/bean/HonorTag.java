/*
 * HonorTag is a serializable holder for one honor tag, with a title, a background string, an id, a
 * sort value and an exp string, each read and written directly.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

public class HonorTag implements Serializable{

    private String title;
    private String bg;
    private int hid;
    /**
     * Only stored; the class itself never sorts by it.
     */
    private int sort;
    private String exp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }


}
