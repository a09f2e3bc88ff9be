/*
 * Shows the on-screen state of a voice recording and drives a VoiceRecorder that reports volume
 * and progress back through a Handler. init inflates and binds the layout, then builds the handler
 * and passes it to the recorder, so the recorder's messages update the volume icon and countdown
 * hint on this view. startVoiceInput resets the display and may start recording or ask for the
 * record-audio permission, and showCancelHint switches to the cancel display. finishRecording
 * hides the view and hands the file path and duration to the RecordCallback when the recording is
 * long enough.
 */
package com.meldatra.flower.widget.im;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;

import app.core.common.media.voice.VoiceRecorder;
import app.core.common.widget.permission.PermissionResultCallback;

import java.lang.ref.WeakReference;

public class VoiceToastView extends RelativeLayout {
    @BindView(R.id.view_voice_toast_micro)
    public ImageView viewVoiceToastMicro;

    @BindView(R.id.view_voice_toast_vlo)
    public ImageView viewVoiceToastVlo;

    @BindView(R.id.view_voice_toast_cancel)
    public ImageView viewVoiceToastCancel;

    @BindView(R.id.view_voice_toast_text)
    public TextView viewVoiceToastText;

    /**
     * Countdown text kept between messages. When it is non-empty it replaces the default hint at
     * the next start, and finishRecording clears it.
     */
    public String hintText = null;

    public Context context;

    public VoiceRecorder recorder;

    public Handler handler;

    public RecordCallback callBack;


    public void setCallBack(RecordCallback callBack) {
        this.callBack = callBack;
    }

    public VoiceToastView(Context context) {
        super(context);
        init(context);
    }

    public VoiceToastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceToastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_voice_toast, this);
        ButterKnife.bind(view);
        // The handler must exist before the recorder, because the recorder is built around it.
        handler = new VolumeHandler(this);
        recorder = new VoiceRecorder(handler);
    }

    /**
     * Holds the view only weakly, so queued messages do not keep a detached view alive. Messages
     * that arrive after the view has been collected are dropped.
     */
    public static class VolumeHandler extends Handler {

        public WeakReference<VoiceToastView> viewRef;

        public VolumeHandler(VoiceToastView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VoiceToastView view = viewRef.get();
            if (null == view) {
                return;
            }
            int volume = msg.arg1;
            // msg.arg1 picks one of four icons in steps of 1000. For example, 1500 selects
            // volume_2, and any value from 3000 up selects volume_4.
            if (volume < 1000) {
                view.viewVoiceToastVlo.setImageResource(R.mipmap.toast_view_icon_volume_1);
            } else if (volume < 2000) {
                view.viewVoiceToastVlo.setImageResource(R.mipmap.toast_view_icon_volume_2);
            } else if (volume < 3000) {
                view.viewVoiceToastVlo.setImageResource(R.mipmap.toast_view_icon_volume_3);
            } else {
                view.viewVoiceToastVlo.setImageResource(R.mipmap.toast_view_icon_volume_4);
            }
            // tempTime falls as msg.what grows. A msg.what of 55 gives 5, so the countdown hint is
            // stored, and 60 gives 0, which ends the recording. Below 51 the text is left alone.
            int tempTime = 60 - msg.what;
            if (tempTime < 10) {
                if (tempTime == 0) {
                    view.finishRecording();
                } else {
                    view.hintText = "还可以说" + tempTime + "秒";
                    // The stored hint is not shown while the cancel hint from showCancelHint is on
                    // screen, so the cancel state is not overwritten.
                    if (!view.viewVoiceToastText.getText().toString().contains("松开手指")) {
                        view.viewVoiceToastText.setText(view.hintText);
                    }
                }
            }
        }
    }

    /**
     * 开始录音
     */
    public void startVoiceInput(boolean toPermissionCheck, final BaseActivity activity) {
        // Returns before touching any view when the activity is missing or closing.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        viewVoiceToastMicro.setVisibility(View.VISIBLE);
        viewVoiceToastVlo.setVisibility(View.VISIBLE);
        viewVoiceToastCancel.setVisibility(View.GONE);
        if (TextUtils.isEmpty(hintText)) {
            viewVoiceToastText.setText("手指上滑 取消发送");
        } else {
            viewVoiceToastText.setText(hintText);
        }
        viewVoiceToastText.setBackground(null);

        // When toPermissionCheck is false, only the display is reset and no recording is started
        // here.
        if (toPermissionCheck) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(activity).setMessage(R.string.permission_help_record_audio)
                        .setPositiveButton("下一步",
                                (dialog, which) -> {
                                    // Recording is not started directly on this path; what happens
                                    // after the grant is up to PermissionResultCallback. The
                                    // negative button only closes the dialog.
                                    activity.requestPermissionsThenRun(new String[]{Manifest.permission.RECORD_AUDIO},
                                            new PermissionResultCallback(this));
                                })
                        .setNegativeButton("取消", (dialog, which) -> {
                        }).show();
            } else {
                startRecording();
            }
        }
    }

    /**
     * Switches the toast to the "release to cancel" state.
     */
    public void showCancelHint() {
        viewVoiceToastMicro.setVisibility(View.GONE);
        viewVoiceToastVlo.setVisibility(View.GONE);
        viewVoiceToastCancel.setVisibility(View.VISIBLE);
        viewVoiceToastText.setText("松开手指 取消发送");
        viewVoiceToastText.setBackgroundResource(R.drawable.shape_solid_f7534f_2dp_corners_bg);
    }

    public void startRecording() {
        recorder.start(context);
    }

    public void stopRecording() {
        // Unlike finishRecording, this leaves the visibility, hintText and callback untouched.
        recorder.stop();
    }

    public void finishRecording() {
        // Cleared first so the next start shows the default hint instead of a stale countdown.
        hintText = null;
        setVisibility(View.GONE);
        try {
            int duration = recorder.finish();
            // Only a duration of at least 2 reaches the callback, and the call is skipped if no
            // callback was set. For example, a duration of 1 just shows the too-short toast.
            if (duration >= 2) {
                if (null != callBack) {
                    callBack.onRecordComplete(getVoiceFilePath(), duration);
                }
            } else if (duration == 0) {
                Toast.makeText(context, R.string.the_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.the_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from the recorder or the callback ends here with a failure toast, and
            // the view stays hidden.
            e.printStackTrace();
            Toast.makeText(context, "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    public String getVoiceFilePath() {
        return recorder.getFilePath();
    }

    public interface RecordCallback {
        void onRecordComplete(String path, int duration);
    }
}
