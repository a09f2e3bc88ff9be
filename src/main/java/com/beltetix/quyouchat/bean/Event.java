package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/** A room activity shown as a banner in the live room. */
public class Event implements Serializable {
    private String img;
    private String title;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
