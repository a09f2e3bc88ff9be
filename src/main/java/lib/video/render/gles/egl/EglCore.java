/*
 * Owns one EGL display, config and ES 2 context, created together in the constructor. Window and
 * offscreen surfaces are made from that same config and bound to the context with makeCurrent
 * before drawing. swapBuffers shows the frame. Surfaces are not tracked here, so each one is
 * destroyed only through releaseSurface. release unbinds and destroys the context and then ends
 * the display.
 */
package lib.video.render.gles.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/** An EGL display and OpenGL ES 2 context, with the surfaces drawn through it. */
public class EglCore {
    private final EGLDisplay display;
    private final EGLConfig config;
    private final EGLContext context;

    public EglCore() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major version goes into slot 0 and the minor into slot 1 of the same array.
        EGL14.eglInitialize(display, version, 0, version, 1);
        // 8-bit RGBA for ES 2, usable for both window and pbuffer surfaces, so one config serves
        // both create methods.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        // At most one config is asked for, and the first match is used.
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
        config = configs[0];
        // EGL_NO_CONTEXT means the context shares no objects with another. The client version
        // attribute selects ES 2.
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
    }

    public EGLSurface createOffscreenSurface(int width, int height) {
        return EGL14.eglCreatePbufferSurface(display, config,
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
    }

    /** A surface drawing into the window (a Surface or SurfaceTexture). */
    public EGLSurface createWindowSurface(Object window) {
        return EGL14.eglCreateWindowSurface(display, config, window, new int[]{EGL14.EGL_NONE}, 0);
    }

    /**
     * The same surface is used for both drawing and reading. The context becomes current on the
     * calling thread only.
     */
    public void makeCurrent(EGLSurface surface) {
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    /**
     * True only when this core's context and the given surface are both current as the draw
     * surface on this thread.
     */
    public boolean isCurrent(EGLSurface surface) {
        return context.equals(EGL14.eglGetCurrentContext()) && surface.equals(EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW));
    }

    public void swapBuffers(EGLSurface surface) {
        EGL14.eglSwapBuffers(display, surface);
    }

    public EGLContext getEglContext() {
        return context;
    }

    public void releaseSurface(EGLSurface surface) {
        EGL14.eglDestroySurface(display, surface);
    }

    public void release() {
        // The context is unbound first, so it is not current while it is destroyed. The thread's
        // EGL state is then released and the display ended.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(display);
    }
}
