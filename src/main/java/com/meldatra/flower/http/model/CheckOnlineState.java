/*
 * Unlike CheckChatState, puts userId at the top level beside eventName instead of in a nested data
 * object.
 */
package com.meldatra.flower.http.model;

public class CheckOnlineState {

    //检查用户是否在线

    public String eventName = "CHECK_IS_ONLINE";
    public String userId;

    public CheckOnlineState(String userId) {
        this.userId = userId;
    }
}
