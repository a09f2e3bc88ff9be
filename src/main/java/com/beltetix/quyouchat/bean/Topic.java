package com.beltetix.quyouchat.bean;

import java.util.List;

/** A topic: its name and description, how many take part and the latest posts' pictures. */
public class Topic {
    private String id;
    private String name;
    private String title;
    private String desc;
    private String attend;
    private String bg;
    /** The detail tab to open first, 1-based; 0 = no preference. */
    private int tab;
    private List<TopicImgItem> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAttend() {
        return attend;
    }

    public String getBg() {
        return bg;
    }

    public int getTab() {
        return tab;
    }

    public List<TopicImgItem> getList() {
        return list;
    }
}
