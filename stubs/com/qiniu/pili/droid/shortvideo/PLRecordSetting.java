// Stand-in for the Qiniu short-video SDK's record settings: the longest recording and where the joined
// file goes.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    long maxRecordDuration;
    String videoFilepath;

    public void setMaxRecordDuration(long durationMs) {
        maxRecordDuration = durationMs;
    }

    public void setVideoCacheDir(String dir) {
    }

    public void setVideoFilepath(String path) {
        videoFilepath = path;
    }
}
