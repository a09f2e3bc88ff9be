package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/** A banner: its image, the type of page it opens and that page's link. */
public class Banner implements Serializable {
    private String imgUrl;
    private String type;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
