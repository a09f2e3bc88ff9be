/*
 * Holds a channel id, a user id and an int check status as bare public fields, with no accessors.
 */
package com.meldatra.flower.http.model;

public class CheckChatResult {

    public String channelId;
    public String userId;
    public int checkStatus;
}
