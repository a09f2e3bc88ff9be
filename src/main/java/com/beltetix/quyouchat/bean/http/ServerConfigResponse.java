/*
 * Holds the chat server list as an array of ChatCfg entries, each pairing an address string with
 * an int slot.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/**
 * 获取聊天服务器列表
 */

public class ServerConfigResponse extends HttpBaseResponse {

    private ServerConfigData data;

    public ServerConfigData getData() {
        return data;
    }

    public void setData(ServerConfigData data) {
        this.data = data;
    }

    public class ServerConfigData {
        /**
         * getChatcfg hands out this same array, so a caller's changes to its elements show up here
         * too. It is null if never set.
         */
        private ChatCfg[] chatcfg;

        public ChatCfg[] getChatcfg() {
            return chatcfg;
        }

        public void setChatcfg(ChatCfg[] chatcfg) {
            this.chatcfg = chatcfg;
        }
    }

    public class ChatCfg {
        private String addr;
        private int slot;

        public String getAddr() {
            return addr;
        }

        public int getSlot() {
            return slot;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }
    }
}
