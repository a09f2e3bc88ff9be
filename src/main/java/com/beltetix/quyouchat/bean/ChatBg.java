package com.beltetix.quyouchat.bean;

/** A chat background offered by the server: its thumbnail (url) and the full picture (download_url). */
public class ChatBg {
    private int id;
    private String url;
    private String download_url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getDownload_url() {
        return download_url;
    }
}
