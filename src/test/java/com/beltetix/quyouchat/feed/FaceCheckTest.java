package com.beltetix.quyouchat.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.TextView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthActivity;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthResultActivity;
import com.beltetix.quyouchat.livedetection.camera.CameraManager;
import com.beltetix.quyouchat.livedetection.camera.CameraSurfaceView;
import com.beltetix.quyouchat.livedetection.ui.activity.AppfaceActionActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The avatar check: a live check on the camera, its photo verified by the server, the result shown. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        withFrontCamera();
    }

    /** The device has a back camera (id 0) and a front one (id 1). */
    public static void withFrontCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void stopBackend() {
        backend.stop();
        ShadowCamera.clearCameraInfo();
    }

    /** The system creates the check's camera surface; the camera then sends preview frames. */
    static Camera openedCamera(android.app.Activity check) throws Exception {
        CameraSurfaceView surface = check.findViewById(R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        surface.surfaceCreated(holder);
        surface.surfaceChanged(holder, 0, 480, 640);
        Field camera = CameraManager.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(null);
    }

    /** Frames until the check shows its prompt and then passes (frames come 1.5 s after the start). */
    static void liveCheck(android.app.Activity check) throws Exception {
        Camera camera = openedCamera(check);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        TextView result = check.findViewById(R.id.text_result);
        Thread.sleep(1600);
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(Accounts.await(() -> result.getText().toString().startsWith("请")));
        // the user has time to do the action before the next frame counts
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        for (android.os.Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void aLiveCheckPassesTheAvatarCheck() throws Exception {
        PushTest.signIn("13500000001");
        QycAppfaceAuthActivity start = Robolectric.buildActivity(QycAppfaceAuthActivity.class).setup().get();
        start.findViewById(R.id.activity_appface_auth_btn).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppfaceActionActivity.class.getName(), opened.getComponent().getClassName());

        AppfaceActionActivity check = Robolectric.buildActivity(AppfaceActionActivity.class, opened).setup().get();
        liveCheck(check);
        assertTrue(Accounts.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(QycAppfaceAuthResultActivity.class.getName(), result.getComponent().getClassName());

        QycAppfaceAuthResultActivity shown = Robolectric.buildActivity(QycAppfaceAuthResultActivity.class, result).setup().get();
        assertEquals("头像认证成功", ((TextView) shown.findViewById(R.id.appface_auth_result_title)).getText().toString());
    }

    @Test
    public void theResultOfAnotherUsersCheckIsFetched() throws Exception {
        PushTest.signIn("13500000002");
        QycAppfaceAuthResultActivity none = Robolectric.buildActivity(QycAppfaceAuthResultActivity.class).setup().get();
        assertTrue(Accounts.await(() -> "未认证".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((TextView) none.findViewById(R.id.appface_auth_result_title)).getText().toString());
    }

    @Test
    public void aPassedCheckIsShownWhenAskedAgain() throws Exception {
        PushTest.signIn("13500000003");
        Robolectric.buildActivity(QycAppfaceAuthActivity.class).setup().get()
                .findViewById(R.id.activity_appface_auth_btn).performClick();
        AppfaceActionActivity check = Robolectric.buildActivity(AppfaceActionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        liveCheck(check);
        assertTrue(Accounts.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        shadowOf(app).getNextStartedActivity();

        // asked again later, e.g. from the verify centre
        QycAppfaceAuthResultActivity shown = Robolectric.buildActivity(QycAppfaceAuthResultActivity.class).setup().get();
        TextView title = shown.findViewById(R.id.appface_auth_result_title);
        assertTrue(Accounts.await(() -> "头像认证成功".equals(title.getText().toString())));
    }
}
