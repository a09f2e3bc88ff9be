/*
 * Shows the local camera preview through an AliRtcEngine, with each camera texture passed through
 * a beauty renderer, and lets the user open a beauty settings panel over the screen. The first
 * onResume asks for camera and storage permissions. A grant runs startPreview, which builds the
 * renderer, creates the engine, attaches the preview view, registers the texture observer, wires
 * the button and starts the preview. A denial finishes the activity. The panel closes on a tap on
 * its root or on back, and onDestroy releases the engine.
 */
package com.meldatra.flower.ui.mine;

import android.Manifest;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alivc.rtc.AliRtcEngine;
import com.google.gson.JsonObject;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.rtc.BeautyController;

import app.beauty.render.RenderConfig;
import com.meldatra.flower.render.RenderManager;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.utils.PermissionCallback;

import org.webrtc.sdk.SophonSurfaceView;

public class FaceUSettingActivity extends BaseActivity {

    public AliRtcEngine rtcEngine;

    /**
     * Renderer built in startPreview and shared by the texture callbacks and the beauty panel; it
     * stays null until permission is granted.
     */
    public RenderConfig fuRender;

    @BindView(R.id.fl_local_video_holder)
    public SophonSurfaceView flLocalVideoHolder;

    @BindView(R.id.iv_video_chat_rtc)
    public ImageView ivVideoChatRtc;

    public FrameLayout beautyContainer;

    public BeautyController beautyController;

    /**
     * Cleared after the first onResume, so the permission request and preview setup run only once
     * per activity instance rather than on every resume.
     */
    public boolean needPermissionCheck = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_faceu_setting;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setLeftIcon(R.mipmap.back_white);
        mActionBar.setMainColor(R.color.transparent);
    }

    private void initActionBar() {
        // Camera plus read/write storage are requested together; a denial shows a toast and closes
        // the screen, and only a grant reaches startPreview.
        requestPermissionsThenRun(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.getInstance().showToast(R.string.video_chat_need_permisson);
                FaceUSettingActivity.this.finish();
            }

            @Override
            public void onGranted() {
                startPreview();
            }
        });
    }

    private void startPreview() {
        // 初始化fuRender
        fuRender = createFuRender();
        // The same renderer is also handed to the RenderManager singleton, so other code reaching
        // it through the manager works on this instance.
        RenderManager.getInstance().setFuRender(fuRender);
        // 初始化SDK引擎
        if (rtcEngine == null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("user_specified_video_preprocess", "TRUE");
            rtcEngine = AliRtcEngine.getInstance(getApplicationContext(), jsonObject.toString());
        }

        // 初始化视频配置
        rtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_30,
                AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

        // 设置本地预览窗口
        AliRtcEngine.AliVideoCanvas videoCanvas = new AliRtcEngine.AliVideoCanvas();
        videoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        videoCanvas.view = flLocalVideoHolder;
        rtcEngine.setLocalViewConfig(videoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

        // 注册回调
        registerTextureObserver();
        // 按钮点击回调
        bindClickListeners();
        // 本地预览
        rtcEngine.startPreview();
    }

    private void bindClickListeners() {
        ivVideoChatRtc.setOnClickListener(v -> showBeautyPanel());
    }

    private void showBeautyPanel() {
        // A tap before the renderer exists does nothing, because the panel needs a renderer to
        // work on.
        if (fuRender == null) {
            return;
        }
        // The panel is added full-size on top of the activity's root content view, not into this
        // screen's own layout.
        beautyContainer = findViewById(android.R.id.content);
        beautyController = new BeautyController(this);
        beautyController.setFuRender(fuRender);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        beautyContainer.addView(beautyController, lp);
        // 绑定关闭回调
        LinearLayout layout = beautyController.findViewById(R.id.ll_root);
        // Tapping the panel's root removes it and clears the reference, so onBackPressed later
        // falls through to the normal back behaviour.
        layout.setOnClickListener(v -> {
            beautyContainer.removeView(beautyController);
            beautyController = null;
        });
    }

    private void registerTextureObserver() {
        // Registration is posted 100 ms later on the Handler of the calling thread's looper, not
        // run at once. Every callback uses fuRender, so it must not be null by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rtcEngine.registerTexturePreObserver("", new AliRtcEngine.AliTextureObserver() {
                    @Override
                    public int onTexture(String uid, int textureId, int textureWidth, int textureHeight, int rotation, int textureFmt, long extra) {
                        // Each camera texture is drawn through the renderer, and the int it
                        // returns becomes the callback's result to the engine.
                        return fuRender.onDrawFrame(textureId, textureWidth, textureHeight);
                    }

                    @Override
                    public void onTextureCreate(String uid, long extra) {
                        // Destroying before creating resets the renderer's surface state even if a
                        // previous surface was never torn down.
                        fuRender.onSurfaceDestroyed();
                        fuRender.onSurfaceCreated();
                    }

                    @Override
                    public void onTextureDestroy(String uid) {
                        fuRender.onSurfaceDestroyed();
                    }
                });
            }
        }, 100);
    }

    private RenderConfig createFuRender() {
        // 构建和合成FU渲染器
        return new RenderConfig.Builder(this)
                .setInputTextureType(0)
                .setCameraFacing(1)
                .setInputImageOrientation(RenderConfig.getCameraOrientation(1))
                .build();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open beauty panel first; only when none is showing does the activity
        // handle back normally.
        if (beautyContainer != null && beautyController != null) {
            beautyContainer.removeView(beautyController);
            beautyController = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The engine exists only if permission was granted and startPreview ran, hence the null
        // check.
        if (rtcEngine != null) {
            rtcEngine.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needPermissionCheck) {
            initActionBar();
            needPermissionCheck = false;
        }
    }
}
