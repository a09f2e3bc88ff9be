package com.meldatra.flower.http.model;

/**
 * A system message with a picture: its text, its image (several are separated by commas) and the
 * link it opens, if any.
 */
public class ImageAndTextMessageInfo {
    public String message;
    public String image;
    public String url;

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
