package com.meldatra.flower.helper;

import e.v.a.c_2;

/**
 * An SVGA animation callback that only hears when the animation is done.
 */
public abstract class SvgaCallback implements c_2 {
    public abstract void onAnimationDone();

    @Override
    public void a() {
        onAnimationDone();
    }

    @Override
    public void a(int frame, double percentage) {
    }
}
