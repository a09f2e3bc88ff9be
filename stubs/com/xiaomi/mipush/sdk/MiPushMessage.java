// Stand-in for the Xiaomi push message type; no push arrives in process.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
