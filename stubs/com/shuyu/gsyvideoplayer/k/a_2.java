// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder under its obfuscated name k.a_2: k = url,
// h = play tag, l = callback, a = build into a player; the title (m) and the playback options
// (c, d, e, f, i, j) have no effect without media.
package com.shuyu.gsyvideoplayer.k;

import com.shuyu.gsyvideoplayer.m.b;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class a_2 {
    private String url;
    private String playTag;
    private b callback;

    public a_2 k(String url) {
        this.url = url;
        return this;
    }

    public a_2 h(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public a_2 l(b callback) {
        this.callback = callback;
        return this;
    }

    public void a(StandardGSYVideoPlayer player) {
        player.setUp(url, playTag, callback);
    }

    public a_2 m(String title) {
        return this;
    }

    public a_2 c(boolean enabled) {
        return this;
    }

    public a_2 d(boolean enabled) {
        return this;
    }

    public a_2 e(boolean enabled) {
        return this;
    }

    public a_2 f(boolean enabled) {
        return this;
    }

    public a_2 i(boolean enabled) {
        return this;
    }

    public a_2 j(boolean enabled) {
        return this;
    }
}
