package com.meldatra.flower.http.model;

/**
 * A change of the family's information, announced in its chat.
 */
public class ImFamilyInfoUpdateModel {
    public String title;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
