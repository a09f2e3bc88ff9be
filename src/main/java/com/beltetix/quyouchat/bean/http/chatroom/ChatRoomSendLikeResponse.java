/*
 * Wraps a response whose payload extends RoomUserBean with a single int, realLike, read as
 * getData().getRealLike(). The payload is a non-static inner class tied to its enclosing response
 * instance.
 */
package com.beltetix.quyouchat.bean.http.chatroom;

import com.beltetix.quyouchat.bean.RoomUserBean;
import com.mt.http.net.HttpBaseResponse;

public class ChatRoomSendLikeResponse extends HttpBaseResponse {

    private ChatRoomSendLikeData data;

    public ChatRoomSendLikeData getData() {
        return data;
    }

    public void setData(ChatRoomSendLikeData data) {
        this.data = data;
    }

    public class ChatRoomSendLikeData extends RoomUserBean{



        /**
         * realLike reads 0 until setRealLike is called, so 0 cannot be told apart from "never set"
         * here.
         */
        private int realLike;


        public int getRealLike() {
            return realLike;
        }

        public void setRealLike(int realLike) {
            this.realLike = realLike;
        }
    }

}
