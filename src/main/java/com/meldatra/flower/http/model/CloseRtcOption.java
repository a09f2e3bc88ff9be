/*
 * Holds a list of entries, each pairing an int blockId with a message string.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class CloseRtcOption {


    public List<CloseRtcOptionBean> chatBlockConfigVoList;

    public List<CloseRtcOptionBean> getChatBlockConfigVoList() {
        return chatBlockConfigVoList;
    }

    public void setChatBlockConfigVoList(List<CloseRtcOptionBean> chatBlockConfigVoList) {
        this.chatBlockConfigVoList = chatBlockConfigVoList;
    }

    public static class CloseRtcOptionBean {

        /**
         * Stored as given; nothing here checks that ids are unique across the list or maps them to
         * messages.
         */
        public int blockId;
        public String message;

        public int getBlockId() {
            return blockId;
        }

        public String getMessage() {
            return message;
        }

        public void setBlockId(int blockId) {
            this.blockId = blockId;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
