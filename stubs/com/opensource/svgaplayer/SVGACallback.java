// Stand-in for SVGAPlayer (SVGACallback): what an SVGAImageView tells of its playing.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onPause() {
    }

    void onFinished();

    default void onRepeat() {
    }

    void onStep(int frame, double percentage);
}
