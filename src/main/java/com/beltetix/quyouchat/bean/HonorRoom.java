package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/** An honour badge: its id (picks the badge image), title and the badge image width in px. */
public class HonorRoom implements Serializable {
    private int hid;
    private String title;
    private int width;

    public int getHid() {
        return hid;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }
}
