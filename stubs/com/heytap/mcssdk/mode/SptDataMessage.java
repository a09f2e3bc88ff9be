// Stand-in for the OPPO (heytap) push pass-through data type; no push arrives in process.
package com.heytap.mcssdk.mode;

public class SptDataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
