package com.meldatra.flower.http.model;

/**
 * One entry of a pop-up "more" menu: its id and its text.
 */
public class PopMenuMoreItem {
    public final int id;
    public final String title;

    public PopMenuMoreItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
