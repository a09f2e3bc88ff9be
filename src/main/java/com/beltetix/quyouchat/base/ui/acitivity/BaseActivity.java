/*
 * Base activity that the app's screens extend, adding shared setup and helpers. onCreate restarts
 * the app from the start screen when the system recreates an activity from saved state. It then
 * registers the subclass with EventBus if the subclass asks, and onDestroy undoes this under the
 * same isRegisterEventBus check. A single progress dialog field is created lazily by loading and
 * released by dismissProgressDialog. Views can be attached to the window's content frame.
 * showHuatiView shows a topic prompt either inside that frame or, during a call, as a system
 * overlay window shared through AVChatManager.
 */
package com.beltetix.quyouchat.base.ui.acitivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.agora.avchat.view.AVChatHuatiFloatView;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.view.ProgressDialog;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.start.activity.QycStartActivity;
import com.tendcloud.dot.DotOnclickListener;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends FragmentActivity implements FloatViewHost {
    /**
     * Created lazily by either loading overload and set to null on dismiss, so each show and
     * dismiss cycle uses a new dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * In-activity topic prompt; non-null while it is shown, and reset to null by its close button.
     */
    private AVChatHuatiFloatView mAVChatHuatiFloatView;

    /**
     * Subclasses return true to be registered with EventBus from onCreate until onDestroy.
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public Resources getResources() {
        // Every call overwrites the Resources configuration with default values, so user settings
        // such as font scale do not reach this activity's resources.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void onClickQuit() {
        AppConfig.getInstance().exitApp(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // A non-null saved state means the system is recreating this activity. The start activity
        // is then launched in a new, cleared task, while this activity still carries on with its
        // own onCreate.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, QycStartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and before subclasses call setContentView.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        // Uses the same check as onCreate, so register and unregister stay paired as long as
        // isRegisterEventBus returns a fixed value.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }

    }

    public void loading() {
        if (mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
        }

        // This overload always makes the dialog non-cancelable, by both the back key and an
        // outside touch.
        this.mProgressDialog.setCancelable(false);
        this.mProgressDialog.setCanceledOnTouchOutside(false);

        try {
            // show is skipped when the dialog is already visible, and an exception from show is
            // reported instead of crashing the activity.
            if (!this.mProgressDialog.isShowing()) {
                this.mProgressDialog.show();
            }
        } catch (Exception e) {
            Logger.getInstance().report(e);
        }

    }

    /**
     * Only affects a dialog that exists now; dismissProgressDialog discards the dialog, so a
     * listener set before that is not carried to the next one.
     */
    public void addLoadingDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (mProgressDialog != null) {
            mProgressDialog.setOnDismissListener(dismissListener);
        }
    }

    public void loading(boolean cancelable) {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
        }

        this.mProgressDialog.setCancelable(cancelable);
        this.mProgressDialog.setCanceledOnTouchOutside(cancelable);

        try {
            // Unlike loading(), this calls show even if the dialog is already visible, and
            // failures are only printed.
            this.mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Dropping the reference makes the next loading call build a fresh dialog.
            mProgressDialog = null;
        }
    }

    @Override
    public boolean isAddView() {
        return true;
    }

    @Override
    public void addView(View view) {
        // Both methods work on the android.R.id.content frame, so added views lie over the
        // activity layout; only addView ignores a null view.
        if (view == null) return;
        ViewGroup contentLayout = (ViewGroup) getWindow().getDecorView();
        FrameLayout container = contentLayout.findViewById(android.R.id.content);
        container.addView(view);
    }

    @Override
    public void removeView(View view) {

        ViewGroup contentLayout = (ViewGroup) getWindow().getDecorView();
        FrameLayout container = contentLayout.findViewById(android.R.id.content);
        container.removeView(view);
    }

    /**
     * 显示话题提示
     */
    public void showHuatiView(String content) {
        if (!TextUtils.isEmpty(content)) {
            // The in-activity view is used only when no call is active and no shared overlay
            // exists. Otherwise the shared overlay is created or reused, so outside a call an
            // existing overlay also just has its text updated.
            if (AVChatManager.getInstance().getCurrentCall() == null && AVChatManager.getInstance().getHuatiFloatView() == null) {
                //非通话中
                if (mAVChatHuatiFloatView == null) {
                    // Built with the application context, then placed in this activity's content
                    // frame, centered, full width and wrapping its height.
                    mAVChatHuatiFloatView = new AVChatHuatiFloatView(AppContextHolder.getContext());

                    ViewGroup contentLayout = (ViewGroup) getWindow().getDecorView();
                    final FrameLayout container = contentLayout.findViewById(android.R.id.content);
                    container.addView(mAVChatHuatiFloatView);

                    FrameLayout.LayoutParams fl_layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    fl_layoutParams.gravity = Gravity.CENTER;
                    mAVChatHuatiFloatView.setLayoutParams(fl_layoutParams);

                    TextView contentTV = mAVChatHuatiFloatView.findViewById(IdRes.chatting_huati_content);
                    View close = mAVChatHuatiFloatView.findViewById(IdRes.chatting_huati_close);
                    contentTV.setText(content);
                    close.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // Removing the view and clearing the field lets the next call build a
                            // new one.
                            container.removeView(mAVChatHuatiFloatView);
                            mAVChatHuatiFloatView = null;
                        }
                    }));
                } else {
                    // A repeat call while the prompt is open only replaces its text.
                    mAVChatHuatiFloatView.setMsg(content);
                }
            } else {
                //通话中
                if (AVChatManager.getInstance().getHuatiFloatView() == null) {
                    AVChatHuatiFloatView floatHuatiView = new AVChatHuatiFloatView(AppContextHolder.getContext());
                    //最顶层显示
                    WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        int screenWidth = wm.getDefaultDisplay().getWidth();
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                        // The overlay window type depends on the API level:
                        // TYPE_APPLICATION_OVERLAY from Android O, TYPE_PHONE on API 25 only, and
                        // TYPE_SYSTEM_ALERT below that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                            params.type = WindowManager.LayoutParams.TYPE_PHONE;
                        } else {
                            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                        }

                        params.format = PixelFormat.RGBA_8888;
                        // Not-focusable and not-touch-modal let key input and touches outside the
                        // overlay go to the windows behind it.
                        params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        params.gravity = Gravity.CENTER;
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.x = screenWidth;
                        params.y = 0;
                        floatHuatiView.setLayoutParams(params);

                        // The view is stored in AVChatManager only after addView succeeds, so a
                        // failed add leaves no shared overlay and a later call tries again.
                        try {
                            wm.addView(floatHuatiView, params);
                            AVChatManager.getInstance().setHuatiFloatView(floatHuatiView);
                        } catch (Exception e) {
                            Logger.getInstance().report(e);
                        }
                    }
                }
                AVChatHuatiFloatView huatiView = AVChatManager.getInstance().getHuatiFloatView();
                // the overlay may not have been added
                if (huatiView != null) {
                    huatiView.setMsg(content);
                }
            }
        }
    }
}
