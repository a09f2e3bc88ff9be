/*
 * Shows the local camera preview with beauty controls before an outgoing video call, then starts
 * the call once the server check passes. onCreate requests camera and audio permissions and reads
 * the target uid and source from the intent. It wires the close, beauty and call buttons, then
 * starts the engine, registers a state listener and starts the preview with beauty enabled. The
 * call button sends a check through RechargeHelper and branches on the result code. A start shows
 * a dialog, opens the recharge page, or launches the call and finishes. The callStarted flag,
 * shared with onDestroy and onStop, records that the engine was already released for the launched
 * call.
 */
package com.beltetix.quyouchat.msg.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.avchat.AgoraAVChatStateListener;
import com.beltetix.quyouchat.av.chat.call.AvChatLauncher;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.dialog.RechargeDialog;
import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.bean.http.ImCheckResponse;
import com.beltetix.quyouchat.beauty.view.BeautyPopup;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.feature.dialog.CoinShortageDialog;
import com.beltetix.quyouchat.effect.beauty.BeautyConfig;
import com.beltetix.quyouchat.effect.beauty.BeautyParams;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.mt.http.net.HttpBaseResponse;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class AVChatBeautySettingsActivity extends BaseActivity {
    
    /**
     * Target user from the "touid" extra; passed to both the server check and the call launcher.
     */
    private String toUid;
    private String fromType;
    /**
     * Set just before launching the call; onDestroy then skips its own release because the launch
     * path already released the engine.
     */
    private boolean callStarted;
    private FrameLayout videoSmallContainer;
    private View beautyButton;
    private View callButton;
    private BeautyPopup beautyWindow;
    
    private RechargeHelper rechargeHelper;
    private CoinShortageDialog coinDialog;
    private ConfirmDialog confirmDialog;
    /**
     * Only ever assigned VIDEO in onCreate, so the audio branches below do not fire from this
     * screen.
     */
    private CallType2 callType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat_beauty_settings_layout);
        
        new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
            
            }
            
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // On denial, the library's settings dialog is shown; only if showing it throws
                // does the screen toast, finish, and hang up any call in progress.
                try {
                    com.yanzhenjie.permission.AndPermission.defaultSettingDialog(AVChatBeautySettingsActivity.this).show();
                } catch (Exception e) {
                    CommonUtils.showToast("请手动开启权限");
                    finish();
                    if (AVChatManager.getInstance().isInCall()) {
                        AVChatManager.getInstance().hangUp(true);
                    }
                }
            }
        }).checkPermission(this, 100, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    
        toUid = getIntent().getStringExtra("touid");
        fromType = getIntent().getStringExtra("fromType");
        callType = CallType2.VIDEO;
        
        videoSmallContainer = (FrameLayout) findViewById(R.id.agora_avchat_video_small_container);
        // Closing finishes the screen and also hangs up if the manager reports an active call.
        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (AVChatManager.getInstance().isInCall()) {
                    AVChatManager.getInstance().hangUp(true);
                }
            }
        }));
        
        beautyButton = findViewById(R.id.to_beauty_setting);
        beautyButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVChatManager.getInstance().openBeautySettings();
            }
        }));
        
        callButton = findViewById(R.id.to_avchat);
        callButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is created once and kept, but the result listener is set again on
                // every tap.
                if (rechargeHelper == null) {
                    rechargeHelper = new RechargeHelper();
                }
                rechargeHelper.setRechargeResultListener(new RechargeHelper.RechargeResultListener() {
                    @Override
                    public void result(HttpBaseResponse response) {
                        // A null response is treated as a network failure.
                        if (response == null) {
                            CommonUtils.showToast(getString(R.string.fail_to_net));
                        } else {
                            if (response.getResult() == 1) {
                                // Before a call is launched, any live room the user is in is
                                // exited.
                                if (RoomManager.getInstance().isInRoom()) {
                                    RoomManager.getInstance().exitRoom(AVChatBeautySettingsActivity.this);
                                }
                                ImCheckResponse model = (ImCheckResponse) response;
                                // A success with null data does nothing further, leaving the
                                // screen open without a call.
                                if (model.getData() != null) {
    
                                    callStarted = true;
                                    // The preview engine is released and the state set to outgoing
                                    // video before launching the call, and the screen then
                                    // finishes.
                                    AVChatManager.getInstance().release();
                                    AVChatManager.getInstance().setState(AvChatState.OUTGOING_VIDEO_CALLING);
                                    AvChatLauncher.launch(toUid, callType.getValue(), 1, model.getData(), fromType);
                                    finish();
                                }
                                
                            } else if (response.getResult() == -5) {
                                Navigator.toRechargePage("1");
                            } else if (response.getResult() == 12) {
                                // The coin dialog type is 4 for audio and 3 for video; with
                                // callType fixed to VIDEO here it is always 3.
                                int type = 0;
                                if (callType == CallType2.AUDIO) {
                                    type = 4;
                                } else if (callType == CallType2.VIDEO) {
                                    type = 3;
                                }
                                // Created once with the first type and reused on later taps, so a
                                // different type would not reach an existing dialog.
                                if (coinDialog == null) {
                                    coinDialog = new CoinShortageDialog(null, AVChatBeautySettingsActivity.this, type);
                                    coinDialog.setCancelable(true);
                                    coinDialog.setCanceledOnTouchOutside(true);
                                }
                                coinDialog.show();
                            } else if (response.getResult() == -10008) {
                                // The dialog instance is reused, but its message and button
                                // handlers are reset on each response with this code.
                                if (confirmDialog == null) {
                                    confirmDialog = new ConfirmDialog(AVChatBeautySettingsActivity.this);
                                    confirmDialog.setCanceledOnTouchOutside(true);
                                }
                                confirmDialog.setMessage(response.getMsg());
                                confirmDialog.setPositiveButton("", view -> onRechargeConfirm(view));
                                confirmDialog.setNegativeButton("", view -> onRechargeCancel(view));
                                confirmDialog.show();
                            } else if (response.getResult() == -10009) {
                                new RechargeDialog(AVChatBeautySettingsActivity.this).show();
                            } else {
                                CommonUtils.showToast(response.getMsg());
                            }
                        }
                    }
    
                    private void onRechargeConfirm(View view) {
                        confirmDialog.dismiss();
                        Navigator.toRechargePage("1");
                    }
    
                    private void onRechargeCancel(View view) {
                        confirmDialog.dismiss();
                    }
                });
                // A new non-cancelable loading dialog is passed to the check on every tap.
                LoadingDialog dg = DialogFactory.createLoadingDialog(AVChatBeautySettingsActivity.this, "", false);
                rechargeHelper.aVChatCheck(AVChatBeautySettingsActivity.this, dg, toUid, callType, fromType);
            }
        }));
       
        // The listener is registered before startPreview and enableBeauty, so callbacks produced
        // by those calls reach this screen.
        AVChatManager.getInstance().initEngine();
        AVChatManager.getInstance().setStateListener(new AgoraAVChatStateListener() {
            @Override
            public void onLocalVideoView(SurfaceView view) {
                // Both callbacks post their view work through runOnUiThread, so the view tree is
                // changed on the main thread whichever thread calls back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any earlier preview surface is removed first, so the container holds at
                        // most one local view.
                        if (videoSmallContainer.getChildCount() >= 1) {
                            videoSmallContainer.removeAllViews();
                        }
                        videoSmallContainer.addView(view);
                    }
                });
            }
            
            @Override
            public void onBeautyConfig(BeautyParams beautyConfigBean, BeautyConfig config) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The popup is built once from the first config received; later callbacks
                        // reshow it without the newer parameters.
                        if (beautyWindow == null) {
                            beautyWindow = new BeautyPopup(AVChatBeautySettingsActivity.this, beautyConfigBean, config);
                        }
                        beautyWindow.showAtLocation((View) findViewById(R.id.to_beauty_setting), Gravity.BOTTOM, 0, 0);
    
                    }
                });
            }
        });
        AVChatManager.getInstance().startPreview();
        AVChatManager.getInstance().enableBeauty();
    
    }
    
    @Override
    protected void onDestroy() {
        // The preview surface is detached before the engine may be released.
        videoSmallContainer.removeAllViews();
        // When a call was launched the engine was already released in the call path, so it is
        // released here only if no call started.
        if (!callStarted) {
            AVChatManager.getInstance().release();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();

    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Once a call has been launched, leaving the screen also removes the local preview from
        // the container.
        if (callStarted) {
            videoSmallContainer.removeAllViews();
        }
    }
}
