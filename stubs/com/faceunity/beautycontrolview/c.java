// Stand-in for the FaceUnity beauty controller (obfuscated c) in quyouchat: takes the beauty settings and
// hands each frame's texture back unchanged; it tracks no face, so its listener always hears 0.
package com.faceunity.beautycontrolview;

import android.content.Context;

import com.faceunity.beautycontrolview.o.b;

public class c {
    private final j_2 listener;

    private c(j_2 listener) {
        this.listener = listener;
    }

    /** Face tracking listener: a(state), 1 while a face is tracked. */
    public interface j_2 {
        void a(int state);
    }

    /** Builder: b = camera orientation, c = tracking listener, a = build. */
    public static class e_2 {
        private j_2 listener;

        public e_2(Context context) {
        }

        public e_2 b(int cameraOrientation) {
            return this;
        }

        public e_2 c(j_2 listener) {
            this.listener = listener;
            return this;
        }

        public c a() {
            return new c(listener);
        }
    }

    /** Surface created. */
    public void E() {
    }

    /** Surface destroyed. */
    public void B() {
    }

    /** Draws one frame and returns the texture to show. */
    public int J(byte[] frame, int texId, int texWidth, int texHeight) {
        if (listener != null) {
            listener.a(0);
        }
        return texId;
    }

    /** Camera orientation. */
    public void X(int orientation) {
    }

    /** Camera facing. */
    public void W(int facing) {
    }

    /** Filter. */
    public void M(b filter) {
    }

    /** Face shape. */
    public void L(float shape) {
    }

    // Beauty levels, named by the app's settings keys: F mopi, G shoulian, H meibai, K dayan, N fajixian,
    // O meiya, P shoubi, Q hongrun.
    public void F(float level) {
    }

    public void G(float level) {
    }

    public void H(float level) {
    }

    public void K(float level) {
    }

    public void N(float level) {
    }

    public void O(float level) {
    }

    public void P(float level) {
    }

    public void Q(float level) {
    }
}
