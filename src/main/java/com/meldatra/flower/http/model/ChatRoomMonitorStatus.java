/*
 * Pairs a user id with an int monitor status; it offers getters but no setters.
 */
package com.meldatra.flower.http.model;

public class ChatRoomMonitorStatus {


    public String userId;

    public int monitorStatus;

    public String getUserId() {
        return userId;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }
}
