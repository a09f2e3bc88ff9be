/*
 * Update-check bean: data carries the current and newest version strings, an update message and
 * URL, and three int fields, updateType, layer and islive, all stored as given.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/**
 * 检查更新 的数据类
 */

public class CheckUpdateResponse extends HttpBaseResponse {
    private CheckUpdateBean data;

    public CheckUpdateBean getData() {
        return data;
    }

    public void setData(CheckUpdateBean data) {
        this.data = data;
    }

    /**
     * Inner class, so constructing one needs an enclosing CheckUpdateResponse instance; unset ints
     * read as 0 and unset strings as null.
     */
    public class CheckUpdateBean {

        /**
         * Both versions are strings, and nothing here compares them; as plain text "1.10" sorts
         * before "1.9", so any ordering check should compare the parts as numbers.
         */
        private String currentVersion;
        private int islive;
        private int layer;
        private String newestVersion;
        private String updateMessage;
        /**
         * updateType has no constants or checks here, so any int that is supplied is kept.
         */
        private int updateType;
        private String updateUrl;

        public String getCurrentVersion() {
            return currentVersion;
        }

        public int getIslive() {
            return islive;
        }

        public int getLayer() {
            return layer;
        }

        public String getNewestVersion() {
            return newestVersion;
        }

        public String getUpdateMessage() {
            return updateMessage;
        }

        public int getUpdateType() {
            return updateType;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setIslive(int islive) {
            this.islive = islive;
        }

        public void setLayer(int layer) {
            this.layer = layer;
        }

        public void setNewestVersion(String newestVersion) {
            this.newestVersion = newestVersion;
        }

        public void setUpdateMessage(String updateMessage) {
            this.updateMessage = updateMessage;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }
    }
}
