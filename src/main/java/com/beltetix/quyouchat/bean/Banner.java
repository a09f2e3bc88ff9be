package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/** A banner: its image and the type of page it opens. */
public class Banner implements Serializable {
    private String imgUrl;
    private String type;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }
}
