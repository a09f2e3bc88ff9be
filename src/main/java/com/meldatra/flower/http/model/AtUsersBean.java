package com.meldatra.flower.http.model;

/**
 * A user mentioned in a group message: the nickname shown and the user id.
 */
public class AtUsersBean {
    public String name;
    public String id;

    public AtUsersBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
