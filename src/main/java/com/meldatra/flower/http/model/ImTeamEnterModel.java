package com.meldatra.flower.http.model;

/**
 * A new member of a family, announced in its chat: who, and the welcome line shown above.
 */
public class ImTeamEnterModel {
    public String userId;
    public String name;
    public String avatar;
    public String welcomeMsg;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }
}
