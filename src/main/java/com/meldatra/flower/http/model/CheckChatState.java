/*
 * Builds an event object whose eventName defaults to a fixed string and whose data holds the four
 * constructor arguments.
 */
package com.meldatra.flower.http.model;

public class CheckChatState {

    //用户检查重连的状态

    public String eventName = "CHAT_RECONNECT_CHECK_STATUS";
    /**
     * Created by the outer constructor, so it is non-null after construction unless reassigned.
     */
    public CheckChatStateData data;

    public CheckChatState(String userId, int status, int type, String channelId) {
        data = new CheckChatStateData(userId, status, type, channelId);
    }

    public static class CheckChatStateData {

        public String userId;
        public int status;
        public int type;
        public String channelId;

        public CheckChatStateData(String userId, int status, int type, String channelId) {
            this.userId = userId;
            this.status = status;
            this.type = type;
            this.channelId = channelId;
        }
    }
}
