/*
 * Runs a camera preview through the RTC engine, captures one frame when the shutter is tapped,
 * saves it to a file and returns that file's path to the caller. Once permissions are granted,
 * startPreview sets up the engine and render settings, attaches the local view, registers the
 * frame observers and starts the preview. A tap raises the takingPhoto flag, and the next local
 * sample callback packs that frame to NV21, compresses it to JPEG and decodes a Bitmap.
 * saveCapturedBitmap then orients and writes the Bitmap on a background thread. That thread posts
 * the file to the handler with what 0, handleMessage swaps the preview for the saved picture, and
 * commit returns the path under "camera_path" with RESULT_OK.
 */
package com.meldatra.flower.ui.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.rtc.AliRtcEngine;
import com.google.gson.JsonObject;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.util.JNIUtils;

import app.beauty.render.RenderConfig;
import com.meldatra.flower.render.RenderManager;
import com.meldatra.flower.logic.videochat.TexturePreObserver;
import com.meldatra.flower.helper.BitmapUtils;
import com.meldatra.flower.utils.PermissionCallback;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.core.widget.SafeClickListener;
import lib.app.core.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.webrtc.sdk.SophonSurfaceView;

public class CameraFuRenderActivity extends BaseActivity implements SafeHandler.HandleMessageListener {


    @BindView(R.id.fl_local_video_holder)
    SophonSurfaceView flLocalVideoHolder;
    @BindView(R.id.iv_sample_photo)
    ImageView ivSamplePhoto;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_take_photo)
    TextView tvTakePhoto;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @BindView(R.id.bottom_take_photo)
    RelativeLayout bottomTakePhoto;
    /**
     * Created once in initEngine and reused on later calls; destroyed in onDestroy.
     */
    private AliRtcEngine engine;
    private RenderConfig renderConfig;
    /**
     * Null until a capture has been saved; handleMessage sets it and commit sends it back, so
     * committing before any save returns a null path.
     */
    private String photoPath;
    private Thread saveThread;
    /**
     * Set on the UI thread by the shutter tap and read and cleared in onLocalVideoSample; while it
     * is true, every local sample attempts a capture.
     */
    private boolean takingPhoto;
    /**
     * Carries the saved-file message from saveThread back to handleMessage on this activity, and
     * runs the delayed observer registration.
     */
    private SafeHandler handler = new SafeHandler(this);
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_fu_render;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(R.color.transparent);

    }

    @Override
    public void initViews() {
        // Only the live preview and the shutter start visible; the loading dialog stays up until
        // startPreview dismisses it.
        ivPicture.setVisibility(View.GONE);
        tvCommit.setVisibility(View.GONE);
        tvTakePhoto.setVisibility(View.GONE);
    showLoadingDialog();
        requestPermissions();
    }

    private void requestPermissions() {
        // The preview starts only from onGranted; a denial shows a toast and closes the screen, so
        // the engine is never created.
        requestPermissionsThenRun(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                startPreview();
            }

            @Override
            public void onDenied() {
                ToastUtils.getInstance().show(R.string.video_chat_need_permisson);
                finish();
            }
        });
    }


    private void initEngine() {
        // The render config is stored on RenderManager on every call, but the engine is created
        // only if none exists yet.
        renderConfig = buildRenderConfig();
        RenderManager.getInstance().setRenderConfig(renderConfig);
        if (engine == null) {
            JsonObject extras = new JsonObject();
            extras.addProperty("user_specified_video_preprocess", "TRUE");
            // The extras string asks the engine for user-specified video preprocessing; it is
            // passed to getInstance together with the application context.
            engine = AliRtcEngine.getInstance(this.getApplicationContext(),  extras.toString());
        }
        engine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_30, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

    }

    private RenderConfig buildRenderConfig() {
        RenderConfig renderConfig = new RenderConfig.Builder(this)
                .setCameraFacing(0)
                .setOutputType(1)
                .setInputFormat(RenderConfig.getFormat(1))
                .build();
        return renderConfig;
    }

    /**
     * 本地预览
     */
    private void setupLocalView() {
        AliRtcEngine.AliVideoCanvas aliVideoCanvas = new AliRtcEngine.AliVideoCanvas();
        aliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        aliVideoCanvas.view = flLocalVideoHolder;
        // Binds the camera track to flLocalVideoHolder, so the engine must already exist when this
        // runs.
        engine.setLocalViewConfig(aliVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

    }

    private void registerObservers() {

        // Registration runs 100 ms later through the handler; onDestroy's
        // removeCallbacksAndMessages drops it if the activity is torn down first.
        handler.postDelayed(() -> engine.registerTexturePreObserver("", new TexturePreObserver(this)), 100);

        engine.registerVideoSampleObserver(new AliRtcEngine.AliVideoObserver() {
            @Override
            public void onLocalVideoSample(AliRtcEngine.AliVideoSourceType aliVideoSourceType, AliRtcEngine.AliVideoSample aliVideoSample) {
                // Frames are ignored unless a tap is pending.
                if (takingPhoto) {
                    byte[] bytes;
                    try {
                       bytes =  JNIUtils.getInstance().getYUVNV21Data(aliVideoSample.dataFrameY, aliVideoSample.dataFrameU, aliVideoSample.dataFrameV,aliVideoSample.width,aliVideoSample.height);
                    } catch (Exception e) {
                        // If packing fails, this sample is skipped and the capture is retried on
                        // the next local sample.
                        e.printStackTrace();
                        return;
                    }
                    // NV21 holds width*height luma bytes plus half as many chroma bytes, so a
                    // 720x960 sample packs to 720*960*3/2 = 1,036,800 bytes.
                    YuvImage yuv = new YuvImage(bytes, ImageFormat.NV21, aliVideoSample.width, aliVideoSample.height, null);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The whole frame is compressed at JPEG quality 100 and then decoded back,
                    // which yields an ordinary Bitmap for the save thread.
                    yuv.compressToJpeg(new Rect(0, 0, aliVideoSample.width, aliVideoSample.height), 100, out);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                    saveCapturedBitmap(bitmap);
                    // The flag is cleared after the save thread starts, so one tap saves one
                    // frame; the shutter stays unclickable until a retake re-enables it.
                    takingPhoto = false;
                }
            }

            @Override
            public void onRemoteVideoSample(String s, AliRtcEngine.AliVideoSourceType aliVideoSourceType, AliRtcEngine.AliVideoSample aliVideoSample) {

            }
        });
    }

    /**
     * The order matters: initEngine must run first, because every later step here calls methods on
     * the engine.
     */
    private void startPreview() {
        initEngine();
        setupLocalView();
        registerObservers();
        setupTakePhotoClick();
        engine.startPreview();
            ivTakePhoto.setClickable(true);
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    private void setupTakePhotoClick() {
        // This replaces the listener bound through @OnClick, because a view keeps only one click
        // listener; the tap only arms the capture and locks the shutter.
        ivTakePhoto.setOnClickListener(new SafeClickListener(500) {
            @Override
            public void onSafeClick(View v) {
                takingPhoto = true;
                ivTakePhoto.setClickable(false);

            }
        });
    }



    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }


    /**
     * what 0 is the only message handled; it shows the saved file and hides the preview with
     * INVISIBLE, which keeps the preview's layout space.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            File file = (File) msg.obj;
            ivPicture.setImageURI(Uri.fromFile(file));
            ivPicture.setVisibility(View.VISIBLE);

            tvCancle.setVisibility(View.GONE);

            tvTakePhoto.setVisibility(View.VISIBLE);
            flLocalVideoHolder.setVisibility(View.INVISIBLE);
            photoPath = file.getPath();
            tvCommit.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_cancle, R.id.tv_commit, R.id.tv_take_photo, R.id.iv_take_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retake restores the preview state; photoPath keeps the earlier file's path until the
            // next save overwrites it.
            case R.id.tv_take_photo:
                ivTakePhoto.setClickable(true);
                ivPicture.setVisibility(View.GONE);

                tvCommit.setVisibility(View.GONE);
                tvTakePhoto.setVisibility(View.GONE);
                tvCancle.setVisibility(View.VISIBLE);
                flLocalVideoHolder.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancle:
                finish();
                break;
            // Commit returns whatever photoPath holds at that moment.
            case R.id.tv_commit:
                Intent intent = new Intent();
                intent.putExtra("camera_path", photoPath);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy; afterwards the engine is destroyed,
        // pending handler work is dropped and the save thread gets an interrupt.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        super.onDestroy();

        if (null != engine) {
            engine.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        if (null != saveThread) {
            try {
                saveThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    private void saveCapturedBitmap(final Bitmap bitmap) {
        // Runs off the UI thread; fitBitmap gets orientation 0 and two true flags, and the result
        // is then forced to portrait.
        saveThread = new Thread() {
            @Override
            public void run() {
                Bitmap bitmap1 = bitmap;
                int orientation = 0;
                Bitmap output = BitmapUtils.fitBitmap(bitmap1, orientation, true, true);
                // For example, a 960x720 output is rotated by 90 degrees to 720x960, while a
                // 720x960 output is kept as it is.
                if (output.getHeight() < output.getWidth()) {
                    //确保竖屏的状态下
                    output = BitmapUtils.rotateBitmap(output, 90);
                }

                // The source bitmap is recycled once fitted, and the output is recycled after it
                // is written; neither one is used after this point.
                bitmap1.recycle();
                File file = BitmapUtils.saveBitmapToFile(output);
                output.recycle();

                // The file is handed to the UI thread as the message object, with what 0 to match
                // handleMessage.
                Message messageFullRender = Message.obtain();
                messageFullRender.what = 0;
                messageFullRender.obj = file;
                handler.sendMessage(messageFullRender);
            }
        };
        saveThread.start();
    }

}
