// Stand-in for SVGAPlayer (SVGACallback); the same type as flower's obfuscated e.v.a.c_2, whose
// a(frame, percentage) it answers with onStep. c is quyouchat's name for onPause.
package com.opensource.svgaplayer;

import e.v.a.c_2;

public interface SVGACallback extends c_2 {
    void onStep(int frame, double percentage);

    @Override
    default void a(int frame, double percentage) {
        onStep(frame, percentage);
    }

    @Override
    default void onPause() {
        c();
    }

    default void c() {
    }
}
