/*
 * Member is a serializable holder for a content string, an int type and two uri strings, uri_type
 * and uri_url, each read and written directly. No check links uri_type to uri_url, and unset
 * fields stay null or 0.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

public class Member implements Serializable {

    private String content;
    private int type;
    private String uri_type;
    private String uri_url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUri_type() {
        return uri_type;
    }

    public void setUri_type(String uri_type) {
        this.uri_type = uri_type;
    }

    public String getUri_url() {
        return uri_url;
    }

    public void setUri_url(String uri_url) {
        this.uri_url = uri_url;
    }
}
