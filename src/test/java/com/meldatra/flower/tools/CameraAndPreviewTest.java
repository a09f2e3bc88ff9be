/*
 * Tests the camera screen that RouterUtils.startCamera launches from a login host, and the
 * full-screen image viewer. openCamera takes the intent the router started for result, checks its
 * target and builds CameraActivity from that same intent, so the screen sees the router's extras.
 * The tests vary the camera permission, post a camera error on RxBus, cancel, and run
 * SaveBitmapTask directly on generated JPEG bytes. The viewer test builds ImagePreviewActivity
 * from the intent previewImages started.
 */
package com.meldatra.flower.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.meldatra.flower.Flower;
import com.meldatra.flower.helper.BitmapUtils;

import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.CameraOccurErrorEvent;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.tools.CameraActivity;
import com.meldatra.flower.ui.tools.ImagePreviewActivity;
import com.meldatra.flower.utils.RouterUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The camera screen's ways out, and the full-screen picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class CameraAndPreviewTest {

    /**
     * Each call builds its own host and camera screen, and the tests start no backend.
     */
    private static CameraActivity openCamera() {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Request code 100; only the started intent is inspected.
        RouterUtils.startCamera(host, 100);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    /** The shown shot goes through ImageView.setImageURI, whose file decoding Robolectric lacks: saving is checked. */
    @Test
    public void theShutterWaitsForTheShotWhichIsSavedAsTaken() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = openCamera();
        camera.ivTakePhoto.performClick();
        // The shutter stays disabled until the shot arrives, and the screen does not close
        // meanwhile.
        assertFalse(camera.ivTakePhoto.isClickable());
        assertFalse(camera.isFinishing());
        // the JPEG the camera hands its image reader (the camera itself is a device)
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 64×48 bitmap compressed to JPEG at quality 90.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // doInBackground is called on the test thread, so the file is written before the next
        // line.
        File shot = new CameraActivity.SaveBitmapTask(camera).doInBackground(jpeg.toByteArray());
        // getImageSize reports width then height, comma-separated: 64,48.
        assertEquals("64,48", BitmapUtils.getImageSize(shot.getPath()));
    }

    @Test
    public void withoutTheCameraPermissionTheShutterClosesTheCamera() {
        // Denied, so the shutter tap closes the screen instead of taking a shot.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = openCamera();
        camera.ivTakePhoto.performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aCameraThatFailsClosesTheScreenWithAHint() {
        CameraActivity camera = openCamera();
        RxBus.getInstance().post(new CameraOccurErrorEvent());
        // Delivers the posted event, which the screen handles on the main looper.
        ShadowLooper.idleMainLooper();
        assertTrue(camera.isFinishing());
        assertEquals("请授予权限后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledCameraLeavesNoSpinnerShowing() throws InterruptedException {
        openCamera().tvCancle.performClick();
        // Screens are closed before checking, so the latest dialog must already be dismissed.
        Flower.closeScreens();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void picturesAreShownFullScreenFromTheOneTapped() {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RouterUtils.previewImages(host, new ArrayList<>(Arrays.asList("https://img.example/1.png",
                "https://img.example/2.png", "https://img.example/3.png")), 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        assertEquals(1, preview.viewPager.getCurrentItem());
        preview.viewPager.setCurrentItem(2);
        // The title is the 1-based position over the count: index 2 of 3 reads 3/3.
        assertEquals("3/3", preview.tvTitle.getText().toString());
    }
}
