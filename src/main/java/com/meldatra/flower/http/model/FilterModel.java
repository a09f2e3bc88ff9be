package com.meldatra.flower.http.model;

/**
 * A beauty filter: its id for the renderer, its name and its icon.
 */
public class FilterModel {
    public final String id;
    public final String name;
    public final int iconResId;

    public FilterModel(String id, String name, int iconResId) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
