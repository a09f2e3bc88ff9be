/*
 * Builds an event with a fixed name and a Data part holding the user id, the status and a type
 * that defaults to 1. The constructor parses userId with Long.parseLong, so a null or non-numeric
 * id throws NumberFormatException.
 */
package com.meldatra.flower.http.model;

public class ReportOnlineStates {

    public String eventName = "USER_APP_STATUS_CHANGES";
    public Data data;

    public ReportOnlineStates(String userId, int status) {
        this.data = new Data();
        this.data.userId = Long.parseLong(userId);
        this.data.status = status;
    }

    public static class Data {

        public int status;
        public int type = 1;
        public long userId;
    }
}
