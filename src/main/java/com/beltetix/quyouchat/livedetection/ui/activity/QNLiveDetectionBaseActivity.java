/*
 * Base screen for liveness detection. onCreate lets the subclass read its intent, then wires
 * camera preview frames to a FaceDetector that runs on a separate UiThread handler. If the license
 * check and SDK init both pass, it picks a random action into currentAction. Detector prompts and
 * results are shown in the text and background, and a successful result that carries a file key
 * stops the preview, shows loading and hands the key to the subclass's uploadPhoto. Subclasses
 * supply readIntent and uploadPhoto.
 */
package com.beltetix.quyouchat.livedetection.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.livedetection.camera.CameraManager;
import com.beltetix.quyouchat.livedetection.camera.CameraSurfaceView;
import com.beltetix.quyouchat.face.detect.FaceDetector;
import com.beltetix.quyouchat.face.model.viewmodel.FaceViewModel;
import com.beltetix.quyouchat.face.thread.UiThread;
import com.tendcloud.dot.DotOnclickListener;

import java.util.Random;

/**
 * 活体认证
 */
public abstract class QNLiveDetectionBaseActivity extends BaseActivity {

    /**
     * The four action names that startDetection picks from; nextInt(4) there depends on this
     * length.
     */
    private String[] actions = new String[]{"blink", "mouth", "shake", "nod"};

    private FaceDetector detector;
    private UiThread uiThread;
    private ImageView bgImage;
    private TextView resultText;
    /**
     * Set once at the end of initView, and read by the preview gate as the start of the delay.
     */
    private long lastPreviewTime = 0;

    private FaceViewModel viewModel;

    /**
     * This is public static, so it is shared by every instance and keeps its value after the
     * activity is destroyed.
     */
    public static String currentAction;

    protected abstract void readIntent(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_live_detection_layout);

        viewModel = ViewModelProviders.of(this).get(FaceViewModel.class);

        // This runs before initView and detection start, so subclasses have their extras stored
        // before any result can arrive.
        readIntent(getIntent());

        initView();
        // Detection starts only if this succeeds; otherwise the detector stays null and queued
        // frames are dropped by the null check in the posted runnable.
        checkPrerequisites();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detector != null) {
            detector.release();
        }
        if (uiThread != null) {
            // Quitting the handler's looper stops the detection thread and drops any frames still
            // queued on it.
            uiThread.getHandler().getLooper().quit();
        }
    }

    private void initView() {
        findViewById(IdRes.back_btn)
                .setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));

        bgImage = findViewById(IdRes.image_bg);
        resultText = findViewById(IdRes.text_result);

        CameraSurfaceView cameraSurfaceView = (CameraSurfaceView) findViewById(IdRes.surface_view);
        CameraManager.init(this);

        CameraManager.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                // frames from the first 1.5 s after start are skipped
                if ((System.currentTimeMillis() - lastPreviewTime) < 1500) return;
                // Detection is handed off to uiThread's handler, so it does not run on the camera
                // callback thread.
                uiThread.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (detector != null) {
                            detector.detect(data);
                        }
                    }
                });
            }
        });
        uiThread = new UiThread("UI_update");

        // Because this is never updated, the gate only measures from view setup: for example, a
        // frame at 1200 ms is dropped, and every frame after 1500 ms is passed on.
        lastPreviewTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview is stopped while paused and resumed in onResume, so no frames reach the
        // detector in the background.
        CameraManager.stopPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraManager.resumePreview();
    }

    private void checkPrerequisites() {
        // The license is checked before SDK init; the first failure shows a toast and returns.
        boolean licenseSuccess = viewModel.checkLicense();
        if (!licenseSuccess) {
            CommonUtils.showToast("授权失败，请检查文件");
            return;
        }
        boolean init = viewModel.initSdk();
        if (!init) {
            CommonUtils.showToast("人脸SDK初始化失败");
            return;
        }
        startDetection();
    }

    private void startDetection() {
        // The detector is a shared instance from getInstance, and its listener is replaced each
        // time detection starts.
        detector = FaceDetector.getInstance();
        detector.setListener(new FaceDetector.DetectListener() {
            @Override
            public void onPrompt(final String str) {
                // Each prompt schedules setReady(true) 800 ms later, while the prompt text is
                // shown in blue on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        detector.setReady(true);
                    }
                }, 800);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultText.setTextColor(getResources().getColor(ColorRes.color_409eff));
                        bgImage.setImageResource(DrawableRes.live_detect_bg_blue);
                        resultText.setText(str);
                    }
                });
            }

            @Override
            public void onResult(final boolean success, final String str, final String filekey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultText.setText(str);
                        // Success stops the preview; loading and the upload happen only when a
                        // file key is present. A failure only turns the text and background red.
                        if (success) {
                            resultText.setTextColor(getResources().getColor(ColorRes.color_409eff));
                            bgImage.setImageResource(DrawableRes.live_detect_bg_blue);
                            CameraManager.stopPreview();
                            if (filekey != null) {
                                loading();
                                uploadPhoto(filekey);
                            }
                        } else {
                            resultText.setTextColor(getResources().getColor(ColorRes.color_ff5240));
                            bgImage.setImageResource(DrawableRes.live_detect_bg_red);
                        }
                    }
                });
            }
        });

        // nextInt(4) returns 0 to 3, one index per entry of actions, so each of the four actions
        // has an equal chance.
        int num = new Random().nextInt(4);
        currentAction = actions[num];
    }

    /**
     * 上传图片
     */
    protected abstract void uploadPhoto(String path);
}
