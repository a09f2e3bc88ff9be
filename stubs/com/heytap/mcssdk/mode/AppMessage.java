// Stand-in for the OPPO (heytap) push message type; no push arrives in process.
package com.heytap.mcssdk.mode;

public class AppMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
