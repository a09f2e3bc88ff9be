/*
 * Records a short clip for verification, preferring the front camera, and uploads the saved file.
 * setupRecorder prepares a PLShortVideoRecorder on the GLSurfaceView and builds the controller
 * from the camera orientation and beautyEventListener. Each preview buffer is kept in latestFrame
 * and handed to the controller while drawing. The listener begins a section on state 1 when none
 * is running. Once recording stops, sections are concatenated and onSaveVideoSuccess passes the
 * file to FaceRecordManager. That manager either opens QycAppfaceAuthResultActivity or offers a
 * retry that resets the shared state. The recording flag decides both whether a new section may
 * begin and whether leaving needs confirmation.
 */
package com.beltetix.quyouchat.appfaceauth.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.AppfaceAuthResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.config.VideoPaths;
import com.beltetix.quyouchat.core.helper.faceauth.FaceRecordManager;
import com.beltetix.quyouchat.image.CommonUtils;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraPreviewListener;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.tendcloud.dot.DotOnclickListener;

/**
 * appface录制
 */
public class QycAppfaceAuthRecordActivity extends BaseActivity implements View.OnClickListener,
        PLRecordStateListener, PLVideoSaveListener {

    /**
     * Created and prepared in setupRecorder. It is resumed and paused with the activity and
     * destroyed in onDestroy.
     */
    private PLShortVideoRecorder shortVideoRecorder;

    /**
     * This class only ever assigns -1 here, so in the listener the comparison with state is always
     * true and the guard effectively depends only on recording.
     */
    private int lastSectionState = -1;

    private TextView tipsView;

    /**
     * Declared volatile so a write on one thread is seen on another. The listener reads and sets
     * it while posting its UI work through runOnUiThread, and the UI-thread callbacks below reset
     * it.
     */
    private volatile boolean recording;

    /**
     * Holds the last preview buffer. onPreviewFrame writes it, onDrawFrame reads it, and
     * onSurfaceDestroy clears it; until the first buffer arrives, drawing returns the texture
     * unchanged.
     */
    private byte[] latestFrame;

    private com.faceunity.beautycontrolview.c beautyController;

    /**
     * Index 0 is shown once a section starts, index 1 for any other listener state, and index 2
     * while the saved clip uploads.
     */
    private String[] tipMessages = new String[]{"请在光亮环境下，将正面面部置于圆框中，直至完成识别", "未识别到人脸", "人脸信息比对中..."};

    private FaceRecordManager faceRecordManager;

    /**
     * Used for both the exit confirmation and the retry dialog. Each click handler dismisses
     * whichever instance the field holds at that moment.
     */
    private ConfirmDialog dialog;

    // 检测到人脸（状态 1）时开始录制一段，否则提示未识别到人脸
    private com.faceunity.beautycontrolview.c.j_2 beautyEventListener = new com.faceunity.beautycontrolview.c.j_2() {
        @Override
        public void a(int state) {
            // While a section is running, every event is ignored. This includes repeated state-1
            // events, so only one section begins per attempt.
            if (!recording && (lastSectionState < 0 || lastSectionState != state)) {
                if (state == 1) {
                    if (shortVideoRecorder.beginSection()) {
                        // The flag is set at once and the tip through runOnUiThread, and only after
                        // beginSection has succeeded.
                        recording = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tipsView.setText(tipMessages[0]);
                            }
                        });
                    } else {
                        // On failure, recording stays false, so the next state-1 event calls
                        // beginSection again.
                        Logger.getInstance().warn("AppfaceAuthRecordActivity", "录制失败");
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tipsView.setText(tipMessages[1]);
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appface_auth_record);

        initView();
    }

    public void initView() {
        findViewById(R.id.top_back_img).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tipsView = (TextView) findViewById(R.id.activity_appface_auth_record_tips);

        GLSurfaceView preview = (GLSurfaceView) findViewById(R.id.activity_appface_auth_preview);

        setupRecorder(preview);

        faceRecordManager = new FaceRecordManager(new FaceRecordManager.Callback() {
            @Override
            public void onVerifySuccess(AppfaceAuthResponse.AppfaceAuthData data) {
                Intent i = new Intent(QycAppfaceAuthRecordActivity.this, QycAppfaceAuthResultActivity.class);
                i.putExtra("data", data);
                // On success, the extra from=record is sent along with data, so the result screen
                // receives both.
                i.putExtra("from", "record");
                startActivity(i);
                finish();
                recording = false;
            }

            @Override
            public void onVerifyFailed(String message) {
                // The retry button resets everything the listener checks: recording becomes false,
                // lastSectionState becomes -1, and the recorded sections are deleted. The next
                // concatenation then holds only new footage.
                dialog = new ConfirmDialog(QycAppfaceAuthRecordActivity.this);
                dialog.setMessage("信息识别失败！请重新认证！");
                dialog.setLeftButton("重新认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        recording = false;
                        lastSectionState = -1;
                        shortVideoRecorder.deleteAllSections();
                    }
                });
                dialog.setRightButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        QycAppfaceAuthRecordActivity.this.finish();
                    }
                });
                dialog.show();
            }
        }, "2");
    }

    private void setupRecorder(GLSurfaceView preview) {
        // 摄像头参数
        PLCameraSetting cameraSetting = new PLCameraSetting();
        // The same facing value configures the recorder and, through findCameraId, drives the
        // orientation lookup, so both refer to one camera.
        PLCameraSetting.CAMERA_FACING_ID facingId = pickCameraFacing();
        cameraSetting.setCameraId(facingId);
        // 手机摄像头配置
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        // 麦克风参数配置
        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
        // Mono capture here matches the single encoded audio channel set below.
        microphoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_MONO);

        // 视频编码器参数配置
        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this);
        videoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_1);
        // The bitrate is 500 * 1000 = 500000.
        videoEncodeSetting.setEncodingBitrate(500*1000);
        videoEncodeSetting.setEncodingFps(60);
        videoEncodeSetting.setIFrameInterval(100);
        videoEncodeSetting.setEncodingBitrateMode(PLVideoEncodeSetting.BitrateMode.BITRATE_PRIORITY);
        videoEncodeSetting.setHWCodecEnabled(true);

        // 音频编码器参数
        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        audioEncodeSetting.setChannels(1);

        // 录制参数
        PLRecordSetting recordSetting = new PLRecordSetting();
        // The limit is 2 * 1000 = 2000 ms. The save callbacks only start after onRecordStopped
        // asks for concatenation.
        recordSetting.setMaxRecordDuration(2 * 1000);
        recordSetting.setVideoCacheDir(VideoPaths.VIDEO_CACHE_DIR);
        recordSetting.setVideoFilepath(VideoPaths.VIDEO_FILE_PATH);

        shortVideoRecorder = new PLShortVideoRecorder();
        // The state listener is set before prepare, so callbacks raised during preparation reach
        // this activity.
        shortVideoRecorder.setRecordStateListener(this);
        shortVideoRecorder.prepare(preview,
                cameraSetting,
                microphoneSetting,
                videoEncodeSetting,
                audioEncodeSetting,
                null,
                recordSetting);

        // The orientation comes from the selected camera's info and is handed to the builder. A
        // value of -1 means the lookup failed and finish() has already been called.
        int cameraOrientation = getCameraOrientation(findCameraId(facingId));

        // The controller is built after prepare, from the orientation and beautyEventListener.
        // That listener is how the state events handled above reach this activity.
        com.faceunity.beautycontrolview.c.e_2 builder = new com.faceunity.beautycontrolview.c.e_2(this);
        builder.b(cameraOrientation);
        builder.c(this.beautyEventListener);

        this.beautyController = builder.a();
        this.beautyController.F(0.0F);
        this.beautyController.H(0.0F);
        this.beautyController.Q(0.0F);
        this.beautyController.G(0.0F);
        this.beautyController.K(0.0F);
        this.beautyController.L(4.0F);
        this.beautyController.M(com.faceunity.beautycontrolview.d_2.origin.a());

        shortVideoRecorder.setVideoFilterListener(new PLVideoFilterListener() {
            @Override
            public void onSurfaceCreated() {
                // Any exception from E() is logged rather than thrown out of the SDK callback.
                try {
                    beautyController.E();
                } catch (Exception e) {
                    Logger.getInstance().logException(e);
                }
            }

            @Override
            public void onSurfaceChanged(int width, int height) {

            }

            @Override
            public void onSurfaceDestroy() {
                beautyController.B();
                // latestFrame is cleared so a buffer from the destroyed surface is not passed on
                // after the surface is recreated.
                latestFrame = null;
            }

            @Override
            public int onDrawFrame(int texId, int texWidth, int texHeight, long timestamp, float[] transformMatrix) {
                // With no buffer yet, texId passes through unchanged. Otherwise the texture id
                // returned by J is used for the frame.
                if (latestFrame != null) {
                    return beautyController.J(latestFrame, texId, texWidth, texHeight);
                }
                return texId;
            }
        });

        shortVideoRecorder.setCameraPreviewListener(new PLCameraPreviewListener() {
            @Override
            public boolean onPreviewFrame(byte[] bytes, int i, int i1, int i2, int i3, long l) {

                // Only the array reference is stored, so onDrawFrame uses whatever buffer the SDK
                // delivered last.
                latestFrame = bytes;

                return false;
            }
        });

    }

    /**
     * Preference order is front, then the third facing, then back. BACK is returned without
     * checking hasCameraFacing for it.
     */
    private PLCameraSetting.CAMERA_FACING_ID pickCameraFacing() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }

    }

    /**
     * Maps the SDK facing to a Camera index. The third facing is fixed at 2. Front and back take
     * the first index whose CameraInfo.facing matches, or -1 if none does; for example, cameras
     * ordered [back, front] give FRONT → 1.
     */
    private int findCameraId(PLCameraSetting.CAMERA_FACING_ID facingId) {
        if (facingId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD) {
            return 2;
        }
        int facing = facingId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取指定相机的方向，失败时提示并退出，返回 -1
     */
    public int getCameraOrientation(int cameraId) {
        // On any exception, this shows a toast and finishes the activity. It then returns the
        // initial -1 instead of an orientation.
        int orientation = -1;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            Logger.getInstance().debug("orientation", cameraInfo.orientation + "");
            orientation = cameraInfo.orientation;
        } catch (Exception e) {
            Logger.getInstance().logException(e);
            CommonUtils.showToast("打开摄像头失败");
            finish();
        }
        return orientation;

    }

    @Override
    public void onBackPressed() {
        // The back key and the back image share this path, so both ask for confirmation during a
        // section.
        onExitRequested();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.top_back_img) {
            onExitRequested();
        }
    }

    private void onExitRequested() {
        // With no section running, the activity exits at once. During a section, only the dialog's
        // right button finishes it.
        if (!recording) {
            finish();
        } else {
            dialog = new ConfirmDialog(this);
            dialog.setMessage("确定退出头像认证吗？");
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shortVideoRecorder.destroy();
        faceRecordManager.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recorder follows the activity lifecycle: it resumes here and pauses in onPause.
        shortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shortVideoRecorder.pause();
    }

    @Override
    public void onReady() {
        Logger.getInstance().info("AppfaceAuthRecordActivity", "onReady");
    }

    @Override
    public void onDurationTooShort() {
        Logger.getInstance().info("AppfaceAuthRecordActivity", "onDurationTooShort");
    }

    @Override
    public void onRecordStarted() {
        Logger.getInstance().info("AppfaceAuthRecordActivity", "onRecordStarted-->time: " + System.currentTimeMillis());
    }

    @Override
    public void onRecordStopped() {
        // Concatenation reports back through this activity's PLVideoSaveListener methods: success,
        // failure or cancel.
        shortVideoRecorder.concatSections(this);
        Logger.getInstance().info("AppfaceAuthRecordActivity", "onRecordStopped-->time: " + System.currentTimeMillis());
    }

    @Override
    public void onError(int code) {
        Logger.getInstance().info("AppfaceAuthRecordActivity", "onError-->code:" + code);
        // Only the flag is reset, on the UI thread. Recorded sections are kept, unlike in the
        // save-failure paths.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recording = false;
            }
        });
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {

    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {

    }

    @Override
    public void onRecordCompleted() {
        Logger.getInstance().info("AppfaceAuthRecordActivity", "onRecordCompleted");
    }

    @Override
    public void onSectionRecording(long l, long l1, int i) {

    }

    @Override
    public void onProgressUpdate(float percentage) {

    }

    @Override
    public void onSaveVideoSuccess(String path) {
        // The tip change and the upload run on the UI thread. recording stays true during upload,
        // so the listener begins no new section until FaceRecordManager reports back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipsView.setText(tipMessages[2]);
                faceRecordManager.upload(path);
            }
        });

        Logger.getInstance().info("AppfaceAuthRecordActivity", "onSaveVideoSuccess-->path: " + path);
    }

    @Override
    public void onSaveVideoFailed(int code) {
        Logger.getInstance().info("AppfaceAuthRecordActivity", "onSaveVideoFailed-->code: " + code);
        // A failed save clears the flag and discards all sections, so the next state-1 event
        // starts from nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recording = false;
                shortVideoRecorder.deleteAllSections();
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        Logger.getInstance().info("AppfaceAuthRecordActivity", "onSaveVideoCanceled");
        // A cancelled save is reset the same way as a failed one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recording = false;
                shortVideoRecorder.deleteAllSections();
            }
        });
    }

}
