/*
 * A display text and id pair, Serializable with a fixed serialVersionUID. There are no setters,
 * and the no-argument constructor leaves both values null.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

public class Pickers implements Serializable {
    private static final long serialVersionUID = 1L;
    private String showContent;
    private String showId;

    public Pickers(String showContent, String showId) {
        this.showContent = showContent;
        this.showId = showId;
    }

    public Pickers() {
    }

    public String getShowContent() {
        return showContent;
    }

    public String getShowId() {
        return showId;
    }
}
