/*
 * Holds three public String fields, action, channelId and user, with no accessors.
 */
package com.meldatra.flower.http.model;

public class PushModel {

    public String action;
    public String channelId;
    public String user;

}
