/*
 * Wraps a numeric user id in a nested data object under a fixed event name.
 */
package com.meldatra.flower.http.model;

public class CheckTaskStates {
    public String eventName = "GREEN_HAND_TASK_RED";
    public Data data = new Data();

    public CheckTaskStates(String userId) {
        // data already exists from its field initialiser. Long.parseLong throws
        // NumberFormatException if userId is null or not a decimal long, so construction fails on
        // such input.
        data.userId = Long.parseLong(userId);
    }


    public static class Data {
        public long userId;

    }
}
