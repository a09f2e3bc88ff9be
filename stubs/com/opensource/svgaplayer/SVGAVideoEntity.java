// Stand-in for SVGAPlayer (SVGAVideoEntity): a parsed animation's view box, frame rate and frame count
// (sprites and images are not kept: nothing is rendered).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final float width;
    final float height;
    final int fps;
    final int frames;

    protected SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

}
