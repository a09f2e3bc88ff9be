package com.meldatra.flower.helper;

import com.opensource.svgaplayer.SVGACallback;

/**
 * An SVGA animation callback that only hears when the animation is done.
 */
public abstract class SvgaCallback implements SVGACallback {
    public abstract void onAnimationDone();

    @Override
    public void onFinished() {
        onAnimationDone();
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
