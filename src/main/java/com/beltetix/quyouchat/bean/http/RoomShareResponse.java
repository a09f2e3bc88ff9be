/*
 * Holds a room share reply on two levels. RoomShare carries the room details text, the share URL
 * and a RoomShareCfg, and RoomShareCfg carries the content, icon, image and title strings. Both
 * are inner classes reached through getData() and getShareCfg(). No value is built or checked
 * here.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

public class RoomShareResponse extends HttpBaseResponse {
    /**
     * Null until setData runs, so reading a config field through getData().getShareCfg() needs two
     * null checks first.
     */
    private RoomShare data;

    public RoomShare getData() {
        return data;
    }

    public void setData(RoomShare data) {
        this.data = data;
    }

    public class RoomShare {
        // 房间详情
        private String details;
        // 分享配置
        private RoomShareCfg shareCfg;
        // 分享后的url
        private String shareUrl;

        public String getDetails() {
            return details;
        }

        public RoomShareCfg getShareCfg() {
            return shareCfg;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setShareCfg(RoomShareCfg shareCfg) {
            this.shareCfg = shareCfg;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * Declared beside RoomShare rather than inside it, yet still an inner class of the response.
     * Its instances therefore hold a reference to the enclosing RoomShareResponse, not to a
     * RoomShare.
     */
    public class RoomShareCfg {
        // 内容
        private String content;
        // 图标
        private String icon;
        // 图片
        private String img;
        // 标题
        private String title;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }
}
