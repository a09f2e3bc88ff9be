/*
 * Opens a front-facing camera when there is one, streams a repeating preview into the
 * TextureView's surface texture, and keeps a JPEG ImageReader in the same capture session so
 * takePicture can send a single still to it. startPreview opens at once or waits for the texture;
 * open, the device callback and startSession then run in that order. Each failing step goes
 * through fail, which tears everything down with stopPreview and posts CameraOccurErrorEvent. All
 * camera and image callbacks run on the main-thread handler.
 */
package common.shared.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.CameraOccurErrorEvent;
import com.meldatra.flower.utils.PermissionCallback;

import java.util.Arrays;

/**
 * The camera behind a TextureView: the front camera (else the first) previews into the view, and
 * a picture is taken as a JPEG into an ImageReader whose listener gets it. A camera that is missing,
 * not allowed or fails is announced with CameraOccurErrorEvent.
 */
public class CameraProxy {
    private final Context context;
    private final TextureView view;
    /**
     * Camera, session and image callbacks are all delivered on the main looper, so the listener's
     * image work runs there too.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so a listener set before the reader exists is applied when open creates it.
     */
    private ImageReader.OnImageAvailableListener imageListener;
    private ImageReader reader;
    private CameraDevice camera;
    private CameraCaptureSession session;
    private boolean front;

    public CameraProxy(Context context, TextureView view) {
        this.context = context;
        this.view = view;
    }

    public boolean isFrontCamera() {
        return front;
    }

    public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        imageListener = listener;
        if (reader != null) {
            reader.setOnImageAvailableListener(listener, handler);
        }
    }

    private boolean allowed() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void startPreview() {
        // A camera that is already open makes repeat calls do nothing.
        if (camera != null) {
            return;
        }
        if (view.isAvailable()) {
            open();
        } else {
            // The texture is not ready, so opening waits for it; its destruction stops the
            // preview, and returning true lets the texture be released.
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                    open();
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                    stopPreview();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
                }
            });
        }
    }

    private void open() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0 || !allowed()) {
                fail();
                return;
            }
            String id = ids[0];
            // Each front-facing camera replaces the choice, so the last front one in the list
            // wins; with none, the first id stays.
            for (String candidate : ids) {
                Integer facing = manager.getCameraCharacteristics(candidate).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    id = candidate;
                }
            }
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            // front is read back from the chosen id, so it is false when no front camera was
            // found.
            front = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
            // At most one image can be held: the listener has to close each image before the next
            // picture can be acquired.
            reader = ImageReader.newInstance(1280, 960, ImageFormat.JPEG, 1);
            reader.setOnImageAvailableListener(imageListener, handler);
            manager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice device) {
                    camera = device;
                    startSession();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice device) {
                    // A disconnect clears the device without posting the error event; onError does
                    // the same and also calls fail.
                    device.close();
                    camera = null;
                }

                @Override
                public void onError(@NonNull CameraDevice device, int error) {
                    device.close();
                    camera = null;
                    fail();
                }
            }, handler);
        } catch (CameraAccessException | SecurityException e) {
            // SecurityException covers the permission being withdrawn between the check and
            // openCamera.
            fail();
        }
    }

    private void startSession() {
        try {
            Surface preview = new Surface(view.getSurfaceTexture());
            // Both surfaces must be declared when the session is created, even though the
            // repeating request targets only the preview; the reader receives frames only from
            // takePicture.
            camera.createCaptureSession(Arrays.asList(preview, reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession configured) {
                    session = configured;
                    try {
                        CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        request.addTarget(preview);
                        session.setRepeatingRequest(request.build(), null, handler);
                    } catch (CameraAccessException | RuntimeException e) {
                        fail();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession failed) {
                    fail();
                }
            }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            fail();
        }
    }

    /** Takes a picture: without the camera permission the callback hears it was denied. */
    public void takePicture(PermissionCallback callback) {
        if (!allowed()) {
            callback.onDenied();
            return;
        }
        // onGranted is called before the session check, so the callback hears granted even when no
        // session exists yet and nothing is captured.
        callback.onGranted();
        if (session == null) {
            return;
        }
        try {
            CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            request.addTarget(reader.getSurface());
            // The JPEG arrives through the reader's listener on the handler, not through this
            // call.
            session.capture(request.build(), null, handler);
        } catch (CameraAccessException | RuntimeException e) {
            fail();
        }
    }

    public void stopPreview() {
        // Session, then device, then reader are closed; each is null-checked and cleared, so
        // calling this again, or from fail after a partial open, does nothing for the parts
        // already gone.
        if (session != null) {
            session.close();
            session = null;
        }
        if (camera != null) {
            camera.close();
            camera = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    private void fail() {
        stopPreview();
        RxBus.getInstance().post(new CameraOccurErrorEvent());
    }
}
