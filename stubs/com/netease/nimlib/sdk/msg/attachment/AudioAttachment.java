// Stand-in for the NetEase NIM SDK voice attachment: the recorded file stays local, so its path is the url.
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

public class AudioAttachment implements MsgAttachment {
    private final String url;
    private final long duration;

    public AudioAttachment(String url, long duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
