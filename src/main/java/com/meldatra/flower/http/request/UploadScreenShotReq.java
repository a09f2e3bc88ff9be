/*
 * Carries a cover screenshot upload: the channel it belongs to, the cover image reference and a
 * status code, all set together in the constructor.
 */
package com.meldatra.flower.http.request;

/**
 * @describe: 封面截图上传请求
 */
public class UploadScreenShotReq {

    public String channelId;
    // 封面图片
    public String coverImg;
    // 状态
    public int status;

    /**
     * Arguments follow field order. Nothing is checked, so a null coverImg is simply stored.
     */
    public UploadScreenShotReq(String channelId, String coverImg, int status) {
        this.channelId = channelId;
        this.coverImg = coverImg;
        this.status = status;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getStatus() {
        return status;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
