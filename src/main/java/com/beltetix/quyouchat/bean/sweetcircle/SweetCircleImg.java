/*
 * Serializable media descriptor with a URL, pixel dimensions, a cover and a second URL;
 * SweetCircleDynamic uses it for both its image list and its video. Unlike its sibling types it
 * does not extend BaseBean.
 */
package com.beltetix.quyouchat.bean.sweetcircle;

import java.io.Serializable;

public class SweetCircleImg implements Serializable {

    private String url;
    /**
     * Width and height read 0 until set, so a caller computing an aspect ratio must guard against
     * division by zero.
     */
    private int width;
    private int height;

    /**
     * 视频封面
     */
    private String post;

    /**
     * 视频URL2
     */
    private String url2;

    public int getHeight() {
        return height;
    }

    public String getPost() {
        return post;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
