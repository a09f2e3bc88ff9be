/*
 * Holds two separate lists of MyIcon entries, one under boy and one under girl. The accessors have
 * no checks, and either list stays null until its setter runs.
 */
package com.beltetix.quyouchat.bean;

import com.beltetix.quyouchat.bean.recyclerview.my.MyIcon;

import java.util.List;

public class MyIcons {
    private List<MyIcon> boy;
    private List<MyIcon> girl;

    public List<MyIcon> getBoy() {
        return boy;
    }

    public List<MyIcon> getGirl() {
        return girl;
    }

    public void setBoy(List<MyIcon> boy) {
        this.boy = boy;
    }

    public void setGirl(List<MyIcon> girl) {
        this.girl = girl;
    }
}
