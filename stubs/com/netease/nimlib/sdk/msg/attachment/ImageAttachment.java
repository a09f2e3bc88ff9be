// Stand-in for the NetEase NIM SDK image attachment: the picked file stays local, so its path is the url.
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

public class ImageAttachment implements MsgAttachment {
    private final String path;

    public ImageAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
