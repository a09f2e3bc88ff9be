/*
 * Walks the avatar face check under Robolectric, with a local backend, camera, audio and storage
 * permissions granted, and two fake cameras registered before each test. One test goes from the
 * auth screen's button to AppfaceActionActivity, drives its camera through openedCamera and feeds
 * one preview frame after the licence has failed, expecting no change. openedCamera runs the
 * surface callbacks by hand and then reads CameraManager's static camera field by reflection. The
 * other test opens the result screen for a user without a check on record. Teardown stops the
 * backend and clears the fake camera list.
 */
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
        // Cameras are registered during setup, so they already exist when a check screen is built.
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
        // Camera info is kept statically by ShadowCamera, so it is cleared here and each test
        // registers its own pair.
        ShadowCamera.clearCameraInfo();
    }

    /** The system creates the check's camera surface; the camera then sends preview frames. */
    static Camera openedCamera(android.app.Activity check) throws Exception {
        CameraSurfaceView surface = check.findViewById(R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        // The surface callbacks are called directly, in the system's order, created and then
        // changed, with a 480 by 640 size, which is what makes the check open the camera.
        surface.surfaceCreated(holder);
        surface.surfaceChanged(holder, 0, 480, 640);
        Field camera = CameraManager.class.getDeclaredField("camera");
        camera.setAccessible(true);
        // CameraManager keeps the opened camera in a static field, so get(null) reads it with no
        // instance; it is null if no camera was opened.
        return (Camera) camera.get(null);
    }

    @Test
    public void theAvatarLiveCheckStopsAtTheLicence() throws Exception {
        PushTest.signIn("13500000001");
        QycAppfaceAuthActivity start = Robolectric.buildActivity(QycAppfaceAuthActivity.class).setup().get();
        start.findViewById(R.id.activity_appface_auth_btn).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppfaceActionActivity.class.getName(), opened.getComponent().getClassName());

        AppfaceActionActivity check = Robolectric.buildActivity(AppfaceActionActivity.class, opened).setup().get();
        // The licence check fails while the screen is being set up, and this toast is how it
        // shows.
        assertEquals("授权失败，请检查文件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the camera's frames are not checked: no prompt, no photo, no result screen
        Camera camera = openedCamera(check);
        Camera.Size size = camera.getParameters().getPreviewSize();
        TextView result = check.findViewById(R.id.text_result);
        CharSequence before = result.getText();
        Thread.sleep(1600);
        // The buffer is sized as a YUV 4:2:0 frame, a full-size luma plane plus half as much
        // chroma; a 640 by 480 preview gives 640 * 480 * 3 / 2 = 460800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // Every looper is idled, not just the main one, so work the frame posts to any handler
        // thread also runs before the checks.
        for (android.os.Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        // An unchanged prompt and no started screen show the frame was not acted on.
        assertEquals(before.toString(), result.getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theResultOfAnotherUsersCheckIsFetched() throws Exception {
        PushTest.signIn("13500000002");
        QycAppfaceAuthResultActivity none = Robolectric.buildActivity(QycAppfaceAuthResultActivity.class).setup().get();
        // The result screen reports an unchecked user with a toast after its request returns, so
        // the toast is polled for, and the title is expected to stay empty.
        assertTrue(Accounts.await(() -> "未认证".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((TextView) none.findViewById(R.id.appface_auth_result_title)).getText().toString());
    }
}
