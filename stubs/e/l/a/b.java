// Stand-in for the FaceUnity beauty renderer (obfuscated e.l.a.b) in flower: the SDK init flag, the camera
// orientation lookup and the renderer builder; no GL and no face tracking.
package e.l.a;

import android.content.Context;
import android.hardware.Camera;

public class b {
    private static boolean initialized;

    private b() {
    }

    /** Whether the SDK was set up. */
    public static boolean v() {
        return initialized;
    }

    /** Sets up the SDK. */
    public static void a(Context context) {
        initialized = true;
    }

    /** Releases the SDK. */
    public static void s() {
        initialized = false;
    }

    /** The sensor orientation of the first camera with this facing, 0 when there is none. */
    public static int e(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return info.orientation;
            }
        }
        return 0;
    }

    /** Tracking status listener: h(status) with the number of tracked faces. */
    public interface f_2 {
        void h(int status);
    }

    /** Builder: e = input texture type, a(int) = camera facing, d = input image orientation, a(f_2) = listener. */
    public static class b_2 {

        public b_2(Context context) {
        }

        public b_2 e(int inputTextureType) {
            return this;
        }

        public b_2 a(int cameraFacing) {
            return this;
        }

        public b_2 d(int inputImageOrientation) {
            return this;
        }

        public b_2 a(f_2 listener) {
            return this;
        }

        public b a() {
            return new b();
        }
    }
}
