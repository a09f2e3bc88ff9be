// Stand-in for VAP's AnimConfig: the output size, frame count and frame rate from the file's "vapc" box.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    private final int width;
    private final int height;
    final int frames;
    final int fps;

    AnimConfig(int width, int height, int frames, int fps) {
        this.width = width;
        this.height = height;
        this.frames = frames;
        this.fps = fps;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
