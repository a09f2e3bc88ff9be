/*
 * Holds a cmd string and an image URL with getters but no setters; the fields are public.
 */
package com.meldatra.flower.http.model;

public class Banner {

    public String cmd;
    public String imageUrl;

    public String getCmd() {
        return cmd;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
