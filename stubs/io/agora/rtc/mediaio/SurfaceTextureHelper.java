// Stand-in for the Agora SDK's SurfaceTextureHelper: holds the shared EGL context it was created with (no GL).
package io.agora.rtc.mediaio;

public class SurfaceTextureHelper {
    private final Object eglContext;

    private SurfaceTextureHelper(Object eglContext) {
        this.eglContext = eglContext;
    }

    public static SurfaceTextureHelper create(String threadName, Object sharedContext) {
        return new SurfaceTextureHelper(sharedContext);
    }

    public Object getEglContext() {
        return eglContext;
    }

    /** No texture thread runs here, so there is nothing to stop. */
    public void dispose() {
    }
}
