/*
 * A draggable floating window for a call. It shows either a remote-video area or an audio layout
 * with a call timer, and the choice is made once from AVChatManager when the view is built.
 * Whoever adds the window must pass its WindowManager.LayoutParams through setWindowParams before
 * any drag, because updatePosition writes into them. The listener from getAgoraAVChatStateListener
 * is how call events reach this view. Its callbacks move to the main thread to attach the remote
 * renderer, insert a supplied surface, take snapshots and update the timer. Touches move the
 * window, and a short tap returns to the call.
 */
package com.beltetix.quyouchat.agora.avchat.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.avchat.AgoraAVChatStateListener;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import lib.util.thread.main.MainThreadHandler;

import io.agora.rtc.mediaio.AgoraTextureView;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.mediaio.SurfaceTextureHelper;

import java.lang.reflect.Field;

public class AgoraAVChatFloatingView extends RelativeLayout {
	// 数据
	private Context context;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private AgoraAVChatStateListener stateListener;
	private SurfaceTextureHelper surfaceTextureHelper;

	// view
	private FrameLayout cameraLayout;
	private AgoraTextureView videoView;
	private ViewGroup audioLayout;
	private TextView audioTimeView;

	// 坐标和区域
	private int statusBarHeight;
	/**
	 * Current finger position in screen coordinates, with the status bar height subtracted from Y.
	 */
	private float viewX;
	private float viewY;
	/**
	 * Press position in the same coordinates, used to tell a tap from a drag.
	 */
	private float downRawX;
	private float downRawY;
	/**
	 * Offset of the press inside the view, subtracted in updatePosition so the pressed point stays
	 * under the finger.
	 */
	private float downX;
	private float downY;

    public AgoraAVChatFloatingView(Context context) {
        super(context);
        initView(context);
    }

    public AgoraAVChatFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AgoraAVChatFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.agora_avchat_floating_window, this);

        cameraLayout = findViewById(R.id.agora_avchat_float_window_video_camera_layout);
        videoView = findViewById(R.id.agora_avchat_float_window_video_view);
        audioLayout = findViewById(R.id.agora_avchat_float_window_audio_layout);
        audioTimeView = findViewById(R.id.agora_avchat_float_window_audio_time);

        // Visibility is fixed here from the call type at construction, and nothing else in this
        // view changes it.
        boolean isVideoCall = AVChatManager.getInstance().isVideoCall();
        if (isVideoCall) {
			cameraLayout.setVisibility(VISIBLE);
            videoView.setVisibility(VISIBLE);
            audioLayout.setVisibility(GONE);
        } else {
			cameraLayout.setVisibility(GONE);
            videoView.setVisibility(GONE);
            audioLayout.setVisibility(VISIBLE);
        }

        stateListener = new AgoraAVChatStateListener() {

            @Override
            public void onRelease() {
                if (surfaceTextureHelper != null) {
                    surfaceTextureHelper.dispose();
                    surfaceTextureHelper = null;
                }
                if (AVChatManager.getInstance().isVideoCall()) {
                    videoView = null;
					cameraLayout.removeAllViews();
                }
            }

            @Override
            public void onRemoteVideoReady(int userId, int width, int heith, int rotation) {
				MainThreadHandler.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 渲染对方画面
						if (surfaceTextureHelper != null) {
							surfaceTextureHelper.dispose();
						}
						// Any earlier helper is disposed before a new one is created, so only one
						// EGL context feeds videoView. videoView is then initialised with that
						// context and receives the remote frames for userId as I420 byte arrays.
						surfaceTextureHelper = SurfaceTextureHelper.create("TexCamThread", null);
						videoView.init(surfaceTextureHelper.getEglContext());
						// 指定视频源的缓冲类型（字节数组）。
						videoView.setBufferType(MediaIO.BufferType.BYTE_ARRAY);
						// I420 为视频源像素格式。
						videoView.setPixelFormat(MediaIO.PixelFormat.I420);
						AVChatManager.getInstance().getRtcEngine().setRemoteVideoRenderer(userId, videoView);
					}
				});

            }

			@Override
			public void onTakeSnapshot() {
				MainThreadHandler.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (videoView != null) {
							// Captures the currently rendered frame as a 480x640 bitmap and hands
							// it to the manager as the remote snapshot.
							AVChatManager.getInstance().setRemoteSnapshot(videoView.getBitmap(480, 640));
						}
					}
				});

			}

			@Override
			public void onVideoSurfaceCreated(SurfaceView surface) {
                MainThreadHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only one surface is kept in the camera container, so any earlier surface
                        // is removed before the new one is added. The new surface is not raised as
                        // a media overlay.
                        if (cameraLayout.getChildCount() >= 1) {
							cameraLayout.removeAllViews();
                        }

                        surface.setZOrderMediaOverlay(false);
						cameraLayout.addView(surface);
                    }
                });
            }

            @Override
            public void onCallTimeChanged(long time) {
				// The timer text changes only for audio calls, since the audio layout is the one
				// shown then.
				if (AVChatManager.getInstance().isAudioCall()) {
					MainThreadHandler.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							audioTimeView.setText(TimeUtil.formatTime(time));
						}
					});
				}

            }
        };

    }

	/**
	 * Worked example: the finger is at raw (300, 500), the status bar is 60 and the press was at
	 * (20, 30) inside the view. Then viewY is 440, and the window moves to x=280, y=410.
	 */
	private void updatePosition() {
        windowParams.x = (int) (viewX - downX);
        windowParams.y = (int) (viewY - downY);
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * Reads the system status bar dimension by reflection and caches the height. On failure the
     * value stays 0, so the next call tries again and touch Y is not shifted in the meantime.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public void setWindowParams(WindowManager.LayoutParams params) {
        this.windowParams = params;
    }

    public AgoraAVChatStateListener getAgoraAVChatStateListener() {
        return stateListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                // Starting viewX/viewY at the press point makes a press with no move measure zero
                // distance at release.
                viewX = downRawX;
                viewY = downRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                viewX = event.getRawX();
				viewY = event.getRawY() - getStatusBarHeight();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // A release within 5 px of the press on both axes counts as a tap, unless
                // DoubleUtils reports a fast repeat. The return to the call is posted to the main
                // looper rather than run inside touch dispatch.
                if (Math.abs(downRawX - viewX) < 5 && Math.abs(downRawY - viewY) < 5 && !DoubleUtils.isFastDoubleClick()) {
                    // 处理点击
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
							AVChatManager.getInstance().returnToCall();
                        }
                    });
                }
                break;
        }
        // Claiming every event keeps the move and up events of each gesture coming to this view.
        return true;
    }
}
