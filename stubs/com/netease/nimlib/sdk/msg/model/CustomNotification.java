// Stand-in for the NetEase NIM SDK custom (non-message) notification; nothing in the apps sends one.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private String sessionId;
    private String content;

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }
}
