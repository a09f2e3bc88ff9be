/*
 * Drives a segmented short-video capture screen: a camera preview feeds a recorder that records up
 * to 15 seconds in sections, and the sections are then joined into one file. The record button's
 * listener opens and closes sections and keeps a stack of cumulative end times that mirrors the
 * sections shown on the progress bar. Recorder callbacks run on whatever thread the recorder uses,
 * so the ones that touch views post their work to the UI thread. A joined recording, or a video
 * picked from the gallery, goes to the trim screen (request 192), then to the publish screen
 * (request 30001), and a successful publish finishes this activity with RESULT_OK. Beauty levels
 * and the filter choice are read from and saved to the "beauty_file" preferences, so they carry
 * over between launches.
 */
package com.beltetix.quyouchat.videoshow.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.faceunity.beautycontrolview.o.b;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.OnRecordStateChangedListener;
import com.beltetix.quyouchat.base.ui.view.RecordButton;
import com.beltetix.quyouchat.base.ui.view.SectionProgressBar;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.beauty.view.BeautyPopupWindow;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.core.config.VideoPaths;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.guide.dialog.TipsDialog;
import com.beltetix.quyouchat.sweetcircle.activity.QycVideoTrimActivity;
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

import java.util.List;
import java.util.Stack;

/**
 * Acts as the recorder's state listener (set in setupRecorder) and as the save listener passed to
 * concatSections, so the PLRecordStateListener and PLVideoSaveListener callbacks below all arrive
 * here.
 */
public class QycVideoShowRecordActivity extends BaseActivity implements View.OnClickListener, PLRecordStateListener, PLVideoSaveListener
{
    /**
     * Created in setupRecorder from initView during onCreate; the lifecycle methods and click
     * handlers assume it is non-null.
     */
    private PLShortVideoRecorder recorder;
    /**
     * Holds a Camera.CameraInfo facing constant; switchCamera flips it on each switch and passes
     * it to getCameraOrientation.
     */
    private int cameraFacing;
    /**
     * Orientation in degrees of the current camera, refreshed on each switch and handed to
     * beautyController.
     */
    private int cameraOrientation;

    private com.faceunity.beautycontrolview.c beautyController;
    private SharedPrefs beautyPrefs;
    /**
     * Latest camera preview buffer, written by the preview callback and read by onDrawFrame; null
     * until the first frame arrives and again after the GL surface is destroyed.
     */
    private byte[] previewFrame;

    private View backButton;
    private View cameraButton;
    private View beautyButton;
    private View uploadButton;
    private RecordButton recordButton;
    private SectionProgressBar progressBar;
    private TextView timeText;
    private View deleteButton;
    private View okButton;

    private BeautyPopupWindow beautyPopup;

    /**
     * Each entry is the cumulative end time in milliseconds of a recorded section, not its own
     * length. Example: sections of 3000 ms and then 2000 ms push 3000 and then 5000, so peek()
     * always gives the total so far.
     */
    private Stack<Long> sectionDurations = new Stack<>();

    /**
     * Optional topic id from the launching intent, forwarded to the publish screen only when
     * non-empty.
     */
    private String topicId;

    /**
     * Picks a camera in a fixed order of preference: front first, then the third facing type, and
     * the back camera only when neither of the others is reported.
     */
    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId()
    {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT))
        {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD))
        {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        else
        {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    /**
     * Builds every recorder setting, prepares the recorder on the given GL view, builds
     * beautyController and applies the saved beauty values, then attaches the filter and preview
     * listeners. prepare is called before the listeners are attached, and beautyController must
     * exist before applyBeautyParams runs.
     */
    private void setupRecorder(GLSurfaceView glSurfaceView)
    {
        // CameraSetting
        PLCameraSetting cameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = chooseCameraFacingId();
        cameraSetting.setCameraId(cameraFacingId);
        // Asks for a 4:3 preview at the 1200P size level; the encoded output uses its own 480P
        // level set below.
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1200P);

        // MicrophoneSetting
        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
        microphoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_MONO);

        // VideoEncodeSetting
        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this);
        videoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_3);
        // 600 * 1000 = 600,000 bits per second.
        videoEncodeSetting.setEncodingBitrate(600 * 1000);
        videoEncodeSetting.setHWCodecEnabled(true);

        // AudioEncodeSetting
        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        audioEncodeSetting.setChannels(1);

        // RecordSetting
        PLRecordSetting recordSetting = new PLRecordSetting();
        // A 15 * 1000 = 15,000 ms cap. When the cap is reached, the recorder reports it through
        // onRecordCompleted. The progress bar is given the same 15000 ms total in initView.
        recordSetting.setMaxRecordDuration(15 * 1000L);
        recordSetting.setVideoCacheDir(VideoPaths.cacheDir);
        recordSetting.setVideoFilepath(VideoPaths.filePath);

        // Recorder init
        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(this);
        // The null passed here stands in the slot between the audio encode setting and the record
        // setting; no object is supplied for it.
        recorder.prepare(glSurfaceView, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, null, recordSetting);
        // The facing constant is fixed to front here no matter which camera chooseCameraFacingId
        // picked; switchCamera toggles from this value.
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        int orientation = getCameraOrientation(cameraFacing);

        // The builder takes the camera orientation through b(...) and yields beautyController
        // through a(); the saved values are applied right after it is built.
        com.faceunity.beautycontrolview.c.e_2 builder = new com.faceunity.beautycontrolview.c.e_2(this);
        builder.b(orientation);
        beautyController = builder.a();
        beautyPrefs = SharedPrefs.getInstance(AppContextHolder.getContext(), "beauty_file");
        applyBeautyParams();

        // Renders each frame through beautyController on the recorder's GL thread. Any exception
        // from E() in onSurfaceCreated is logged rather than thrown, so preview setup goes on.
        recorder.setVideoFilterListener(new PLVideoFilterListener()
        {
            @Override
            public void onSurfaceCreated()
            {
                try {
                    beautyController.E();
                } catch (Exception e) {
                    Logger.getInstance().e(e);
                }
            }

            @Override
            public void onSurfaceChanged(int width, int height)
            {
            }

            @Override
            public void onSurfaceDestroy()
            {
                // Clearing previewFrame on surface destruction makes onDrawFrame fall back to the
                // raw texture until a new camera frame arrives.
                beautyController.B();
                previewFrame = null;
            }

            // Returns the texture id to draw: the result of J on the latest preview bytes, or the
            // incoming texId unchanged before any frame exists or after the surface is gone.
            @Override
            public int onDrawFrame(int texId, int texWidth, int texHeight, long timestamp, float[] transformMatrix)
            {
                // apply beauty processing only once a camera frame is available
                return previewFrame != null ? beautyController.J(previewFrame, texId, texWidth, texHeight) : texId;
            }
        });

        // Only stores a reference to each camera buffer for the GL thread to read in onDrawFrame;
        // the size, rotation and format arguments are not used.
        recorder.setCameraPreviewListener(new PLCameraPreviewListener()
        {
            @Override
            public boolean onPreviewFrame(byte[] bytes, int width, int height, int rotation, int fmt, long tsInNanoTime)
            {
                previewFrame = bytes;
                return false;
            }
        });
    }

    /**
     * Called from recorder callbacks, so the visibility changes are posted to the UI thread. With
     * at least one section, delete and OK are shown and upload is hidden; with zero sections the
     * reverse applies, so the gallery is offered only before any recording exists. The duration
     * argument does not affect the result.
     */
    private void updateRecordViews(final int sectionCount, final long sectionDuration)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sectionCount > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                    okButton.setVisibility(View.VISIBLE);
                    uploadButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                    okButton.setVisibility(View.GONE);
                    uploadButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Switches the recorder's camera, then updates the local facing flag and orientation and
     * passes both to beautyController so it matches the new camera.
     */
    private void switchCamera()
    {
        recorder.switchCamera();
        // A plain toggle: front becomes back and anything else becomes front.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        else
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraOrientation = getCameraOrientation(cameraFacing);
        beautyController.X(cameraOrientation);
        beautyController.W(cameraFacing);
    }

    /**
     * Opens the gallery for a single video of at least 5 seconds; the result returns to
     * onActivityResult under request code 188.
     */
    private void openGalleryPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .imageSpanCount(4)// 每行显示个数
                .sex(AppSession.getInstance().getSex())
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .withAspectRatio(0, 0)// 裁剪比例
                .videoMinSecond(5)// 视频最短秒数
                .hideBottomControls(false)// 是否隐藏底部工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 最小压缩大小
                .forResult(188);
    }

    /**
     * Sends a video path to the trim screen under request code 192; used both for gallery picks
     * and for the joined recording from onSaveVideoSuccess.
     */
    private void openVideoTrim(String path) {
        Intent intent = new Intent(this, QycVideoTrimActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 192);
    }

    /**
     * Restores eight beauty levels, each defaulting to 0.25, and a filter name defaulting to
     * "origin". The keys and setters match the ones the beauty popup writes in onClick, so a saved
     * value comes back on the same setter the next time the screen opens.
     */
    private void applyBeautyParams()
    {
        float mopi = (Float)beautyPrefs.get("beauty_mopi", 0.25f);
        float meibai = (Float)beautyPrefs.get("beauty_meibai", 0.25f);
        float shoulian = (Float)beautyPrefs.get("beauty_shoulian", 0.25f);
        float fajixian = (Float)beautyPrefs.get("beauty_fajixian", 0.25f);
        float meiya = (Float)beautyPrefs.get("beauty_meiya", 0.25f);
        float dayan = (Float)beautyPrefs.get("beauty_dayan", 0.25f);
        float shoubi = (Float)beautyPrefs.get("beauty_shoubi", 0.25f);
        float hongrun = (Float)beautyPrefs.get("beauty_hongrun", 0.25f);
        // The stored name is wrapped in a new b with fixed zero and empty arguments before it is
        // passed to M.
        String filterName = (String) beautyPrefs.get("beauty_filter_name", "origin");

        beautyController.F(mopi);
        beautyController.H(meibai);
        beautyController.G(shoulian);
        beautyController.N(fajixian);
        beautyController.O(meiya);
        beautyController.K(dayan);
        beautyController.P(shoubi);
        beautyController.Q(hongrun);
        beautyController.M(new b(filterName, 0, "", 0));
    }

    /*
    获取摄像头方向
     */
    public int getCameraOrientation(int cameraId) {
        // cameraId is passed to Camera.getCameraInfo as a camera index. The returned orientation
        // is the angle in degrees (0, 90, 180 or 270) by which the camera image must be rotated to
        // appear upright.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Logger.getInstance().d("orientation", "" + info.orientation);
        return info.orientation;
    }

    /**
     * Binds the views and their click handlers, sets up the progress bar's 15 s total and its time
     * label, and finally prepares the recorder on the preview surface.
     */
    public void initView()
    {
        backButton = findViewById(R.id.top_back_img);
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        cameraButton = findViewById(R.id.top_camera_img);
        cameraButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        beautyButton = findViewById(R.id.activity_video_show_record_beauty);
        beautyButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        uploadButton = findViewById(R.id.activity_video_show_record_upload);
        uploadButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        recordButton = (RecordButton) findViewById(R.id.activity_video_show_record_btn);
        // Maps record-button state changes onto recorder sections: state 1 begins a section, and
        // any other state ends the open one.
        recordButton.setOnRecordStateChangedListener(new OnRecordStateChangedListener()
        {
            // Guards against starting a second section while one is open and against ending when
            // none is open; startTime is the wall-clock start used to measure the section.
            private boolean recording;
            private long startTime;

            @Override
            public void onStateChanged(int state)
            {
                if (state == 1)
                {
                    // A section begins only when none is open and beginSection succeeds. While
                    // recording, every other control is hidden so the user cannot switch camera,
                    // open beauty, upload, delete or submit mid-section.
                    if (!recording && recorder.beginSection())
                    {
                        recording = true;
                        startTime = System.currentTimeMillis();
                        if (progressBar.getVisibility() != View.VISIBLE)
                            progressBar.setVisibility(View.VISIBLE);
                        progressBar.setCurrentState(SectionProgressBar.State.START);
                        backButton.setVisibility(View.GONE);
                        cameraButton.setVisibility(View.GONE);
                        beautyButton.setVisibility(View.GONE);
                        uploadButton.setVisibility(View.GONE);
                        okButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                    }
                    else
                    {
                        // On failure, performClick is called on the record button and a toast
                        // reports that recording could not start.
                        recordButton.performClick();
                        CommonUtils.showToast("无法开始视频段录制");
                    }
                }
                else
                {
                    // A stop event with no open section, such as one after a failed start, is
                    // ignored.
                    if (recording)
                    {
                        // Example: the previous stack top is 3000 and this section ran 2000 ms, so
                        // 5000 is pushed and passed to addSection as the new cumulative mark.
                        long newDuration = System.currentTimeMillis() - startTime;
                        long base = sectionDurations.isEmpty() ? 0 : sectionDurations.peek();
                        long duration = base + newDuration;
                        sectionDurations.push(duration);
                        progressBar.addSection(duration);
                        progressBar.setCurrentState(SectionProgressBar.State.PAUSE);
                        recorder.endSection();
                        recording = false;
                        backButton.setVisibility(View.VISIBLE);
                        cameraButton.setVisibility(View.VISIBLE);
                        beautyButton.setVisibility(View.VISIBLE);
                        timeText.setText("开始录制");
                    }
                }
            }
        });
        progressBar = (SectionProgressBar) findViewById(R.id.activity_video_show_record_progress);
        // The same 15000 ms as the recorder's maximum, so the bar fills when the recorder reaches
        // its limit.
        progressBar.setTotalTime(this, 15000L);
        progressBar.setProgressListener(new SectionProgressBar.ProgressListener() {
            @Override
            public void onProgress(float currentTime) {
                // The cast binds before the division, so the float is truncated to whole
                // milliseconds and then divided as an integer: 4700.0 gives 4, shown as "4s".
                int second = (int) currentTime / 1000;
                String timeString = second + "s";
                timeText.setText(String.valueOf(timeString));
            }
        });
        timeText = (TextView) findViewById(R.id.activity_video_show_record_time);

        okButton = findViewById(R.id.activity_video_show_record_ok);
        deleteButton = findViewById(R.id.activity_video_show_record_delete);
        okButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        deleteButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // Called last, after every view field is assigned, so callbacks that update views find
        // them set.
        setupRecorder((GLSurfaceView) findViewById(R.id.activity_video_show_record_preview));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery pick (188): with single selection, the first item's path goes straight
                // to the trim screen; an empty list does nothing.
                case 188: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        openVideoTrim(selectList.get(0).getPath());
                    }
                    break;
                }
                case 192: {
                    // Trim result (192): an empty path stops the flow. Otherwise the path, width
                    // and height are forwarded to the publish screen under request code 30001.
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        if (TextUtils.isEmpty(path)) {
                            break;
                        }
                        long duration = data.getLongExtra("duration", 0);
                        int width = data.getIntExtra("width", 0);
                        int height = data.getIntExtra("height", 0);
                        LocalMedia media = new LocalMedia();
                        media.setPictureType("video/mp4");
                        media.setDuration(duration);
                        media.setWidth(width);
                        media.setHeight(height);
                        media.setPath(path);
                        Intent intent = new Intent(this, QycVideoShowPublicActivity.class);
                        intent.putExtra("filePath", media.getPath());
                        intent.putExtra("width", media.getWidth());
                        intent.putExtra("height", media.getHeight());
                        // topic_id is left out entirely when empty, not sent as an empty string.
                        if (!TextUtils.isEmpty(topicId))
                            intent.putExtra("topic_id", topicId);
                        startActivityForResult(intent, 30001);
                    }
                    break;
                }
                // Publish result (30001): reports success to this activity's caller and closes the
                // screen.
                case 30001: {
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * Routes the system back key through the same confirm dialog as the top back button instead of
     * closing at once.
     */
    @Override
    public void onBackPressed() {
        onClick(backButton);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        // Leaving needs confirmation. On confirm, the recorder is destroyed with true before
        // finish, and onDestroy later calls destroy() again.
        if (id == R.id.top_back_img)
        {
            final ConfirmDialog c = new ConfirmDialog(this);
            c.setMessage("确认退出拍摄?");
            c.setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    c.dismiss();
                    // The flag passed here is the only difference from the destroy() call in
                    // onDestroy.
                    recorder.destroy(true);
                    QycVideoShowRecordActivity.this.finish();
                }
            });
            c.setNegativeButton("继续", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    c.dismiss();
                }
            });
            c.show();
        }
        else if (id == R.id.top_camera_img)
        {
            switchCamera();
        }
        else if (id == R.id.activity_video_show_record_beauty)
        {
            // The popup and its listener are built on the first tap and reused afterwards, so
            // values set in one session persist on the same instance.
            if (beautyPopup == null)
            {
                beautyPopup = new BeautyPopupWindow(this);
                beautyPopup.setBeautyChangeListener(new BeautyPopupWindow.BeautyChangeListener()
                {
                    @Override
                    public void onFilterChanged(b filter)
                    {
                        if (beautyController != null)
                        {
                            beautyController.M(filter);
                            beautyPrefs.put("beauty_filter_name", filter.b());
                        }
                    }

                    @Override
                    public void onFaceShapeChanged(int faceShape)
                    {
                        if (beautyController != null)
                        {
                            beautyController.L(faceShape);
                            beautyPrefs.put("beauty_face_shape", faceShape);
                        }
                    }

                    @Override
                    public void onBeautyLevelChanged(int key, int value, boolean save)
                    {
                        if (beautyController != null)
                        {
                            // Slider values arrive as 0–100 and are scaled to 0.0–1.0; for
                            // example, 40 becomes 0.4. The value is applied live every time but
                            // stored only when save is true.
                            float level = value * 1.0f / 100;
                            // The key-to-setter mapping must stay in line with applyBeautyParams:
                            // for example, key 3 uses Q and "beauty_hongrun", which
                            // applyBeautyParams also pairs. Keys outside 1–8 are ignored.
                            if (key == 1)
                            {
                                beautyController.F(level);
                                if (save)
                                    beautyPrefs.put("beauty_mopi", level);
                            } else if (key == 2)
                            {
                                beautyController.H(level);
                                if (save)
                                    beautyPrefs.put("beauty_meibai", level);
                            } else if (key == 3)
                            {
                                beautyController.Q(level);
                                if (save)
                                    beautyPrefs.put("beauty_hongrun", level);
                            } else if (key == 4)
                            {
                                beautyController.G(level);
                                if (save)
                                    beautyPrefs.put("beauty_shoulian", level);
                            } else if (key == 5)
                            {
                                beautyController.N(level);
                                if (save)
                                    beautyPrefs.put("beauty_fajixian", level);
                            } else if (key == 6)
                            {
                                beautyController.O(level);
                                if (save)
                                    beautyPrefs.put("beauty_meiya", level);
                            } else if (key == 7)
                            {
                                beautyController.K(level);
                                if (save)
                                    beautyPrefs.put("beauty_dayan", level);
                            } else if (key == 8)
                            {
                                beautyController.P(level);
                                if (save)
                                    beautyPrefs.put("beauty_shoubi", level);
                            }
                        }
                    }
                });
            }
            // Shown anchored to the bottom of the window each time, whether or not it was just
            // created.
            beautyPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        else if (id == R.id.activity_video_show_record_upload) {
            openGalleryPicker();
        }
        else if (id == R.id.activity_video_show_record_delete)
        {
            final ConfirmDialog c = new ConfirmDialog(this);
            c.setMessage("确认删除上一段视频?");
            c.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    c.dismiss();
                    // Only the deletion is requested here. Hiding buttons, trimming the progress
                    // bar and popping sectionDurations all happen in onSectionDecreased when the
                    // recorder reports it.
                    if (!recorder.deleteLastSection())
                    {
                        CommonUtils.showToast("回删视频段失败");
                    }
                }
            });
            c.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    c.dismiss();
                }
            });
            c.show();
        }
        else if (id == R.id.activity_video_show_record_ok)
        {
            // Submitting needs at least 5000 ms on the progress bar, matching the 5-second minimum
            // the gallery picker enforces.
            if (progressBar.getCurrentTime() < 5000) {
                CommonUtils.showToast("时长太短！请拍满5秒后再提交");
            } else
            {
                // Joining the sections reports back through the save callbacks on this activity,
                // and success leads to the trim screen.
                recorder.concatSections(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show_record);
        // Read before initView so the topic id is available when the flow later reaches the
        // publish screen.
        topicId = getIntent().getStringExtra("topic_id");
        initView();

        // A counter kept in the session preferences limits the tips dialog to the first two
        // visits: 0 shows the dialog and stores 1, 1 shows it and stores 2, and 2 skips it.
        int count = (Integer) AppSession.getInstance().getPrefs().get("video_show_tips", 0);
        if (count < 2) {
            AppSession.getInstance().getPrefs().put("video_show_tips", ++count);
            new TipsDialog(this).show();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the recorder when the activity is torn down.
        recorder.destroy();
    }

    @Override
    public void onDurationTooShort()
    {
        Logger.getInstance().i("VideoShowRecordActivity", "onDurationTooShort");
    }

    @Override
    public void onError(int code)
    {
        Logger.getInstance().i("VideoShowRecordActivity", "onError-->code:" + code);

        // The dialog is dismissed on the UI thread because this callback may come from the
        // recorder's own thread.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pausing and resuming the recorder alongside the activity lets the camera be released and
        // reacquired.
        recorder.pause();
    }

    @Override
    public void onProgressUpdate(float percentage)
    {
    }

    @Override
    public void onReady() {
        Logger.getInstance().i("VideoShowRecordActivity", "onReady");
    }

    @Override
    public void onRecordCompleted()
    {
        Logger.getInstance().i("VideoShowRecordActivity", "onRecordCompleted");
        // When the 15 s limit is reached, performClick is called on the record button on the UI
        // thread and a toast reports that the total length has been reached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordButton.performClick();
                CommonUtils.showToast("已达到拍摄总时长");
            }
        });
    }

    @Override
    public void onRecordStarted()
    {
        Logger.getInstance().i("VideoShowRecordActivity", "onRecordStarted-->time: " + System.currentTimeMillis());
    }

    @Override
    public void onRecordStopped()
    {
        Logger.getInstance().i("VideoShowRecordActivity", "onRecordStopped-->time: " + System.currentTimeMillis());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Resumes the recorder paused in onPause.
        recorder.resume();
    }

    @Override
    public void onSaveVideoCanceled()
    {
        Logger.getInstance().i("VideoShowRecordActivity", "onSaveVideoCanceled");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode)
    {
        Logger.getInstance().i("VideoShowRecordActivity", "onSaveVideoFailed-->code: " + errorCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                CommonUtils.showToast("拼接视频段失败: " + errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoSuccess(final String result)
    {
        // Opening the trim screen starts an activity, so it is posted to the UI thread; the joined
        // file's path is passed as the trim input.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                openVideoTrim(result);
            }
        });
        Logger.getInstance().i("VideoShowRecordActivity", "onSaveVideoSuccess-->path: " + result);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount)
    {
        // Keeps three records in step after a deletion: button visibility from the recorder's
        // section count, the progress bar's last mark, and the top of sectionDurations.
        updateRecordViews(sectionCount, totalDuration);
        progressBar.removeLastSection();

        try
        {
            // A pop on an empty stack throws EmptyStackException, which is caught and logged so
            // the callback does not fail.
            sectionDurations.pop();
        }
        catch ( Exception e )
        {
            Logger.getInstance().e( e );
        }
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount)
    {
        // After endSection, this restores delete and OK, which were hidden when recording began,
        // once at least one section exists.
        updateRecordViews(sectionCount, totalDuration);
    }

    @Override
    public void onSectionRecording(long sectionDuration, long videoDuration, int sectionCount)
    {
    }
}
