// Stand-in for the Aliyun player SDK's VOD data source (video id with play auth).
package com.aliyun.player.source;

public class VidAuth {
    private String vid;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setPlayAuth(String playAuth) {
    }

    public void setRegion(String region) {
    }
}
