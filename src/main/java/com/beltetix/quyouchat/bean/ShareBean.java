/*
 * Carries what a share needs. Callers set the fields through the setters, then read the page link,
 * title and text back through the getters.
 */
package com.beltetix.quyouchat.bean;

/** What a share sends: the page, its title, text and pictures. */
public class ShareBean {
    private String targetUrl;
    /**
     * imageIconURL and img have setters but no getters in this class, so nothing here reads them
     * back. Every field stays null until its setter runs.
     */
    private String imageIconURL;
    private String shareContent;
    private String shareTitle;
    private String img;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setImageIconURL(String imageIconURL) {
        this.imageIconURL = imageIconURL;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
