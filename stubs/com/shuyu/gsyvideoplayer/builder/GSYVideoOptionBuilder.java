// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: the url, play tag and callback go to the player
// it builds; the title and the playback options (obfuscated names kept: c, d, e, f, i, j, whose real
// ones are not told) have no effect without media.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url;
    private String playTag;
    private GSYSampleCallBack callback;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callback) {
        this.callback = callback;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, playTag, callback);
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        return this;
    }

    public GSYVideoOptionBuilder c(boolean enabled) {
        return this;
    }

    public GSYVideoOptionBuilder d(boolean enabled) {
        return this;
    }

    public GSYVideoOptionBuilder e(boolean enabled) {
        return this;
    }

    public GSYVideoOptionBuilder f(boolean enabled) {
        return this;
    }

    public GSYVideoOptionBuilder i(boolean enabled) {
        return this;
    }

    public GSYVideoOptionBuilder j(boolean enabled) {
        return this;
    }
}
