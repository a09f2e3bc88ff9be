/*
 * Runs the greeting settings screen. It lists the user's text and voice auto-replies fetched from
 * the server, adds new ones through a slide-up panel, deletes one after a long press and a
 * confirmation, and toggles a push setting mirrored in preferences. The panel moves between
 * press-to-talk, text entry and recording preview through switchInputMode. A press on the talk
 * button creates the speech recognizer after a permission check and starts listening; once the
 * last recognition result arrives after a release, the cached wav file and its text become a
 * preview that save uploads. Upload callbacks are posted to a Handler, and each successful add or
 * delete reloads the list.
 */
package com.beltetix.quyouchat.settings.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.scrollview.SmoothLinearLayoutManager;
import com.beltetix.quyouchat.bean.AutoReply;
import com.beltetix.quyouchat.bean.http.AutoReplyGetResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.util.IatResultParser;
import com.beltetix.quyouchat.image.UploadManager;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打招呼设置：管理文字和语音自动回复
 */

public class QycGreetActivity extends BaseActivity implements View.OnClickListener, UploadManager.UploadCallback {
    private TextView titleView;
    private RelativeLayout backLayout;
    private ImageView openIcon;
    private TextView addButton;
    private RecyclerView recyclerView;
    /**
     * Backing list for AutoReplyAdapter; showAutoReplies clears and refills it before notifying,
     * so the adapter always reads this same instance.
     */
    private List<AutoReply> autoReplies = new ArrayList<>();
    private AutoReplyAdapter adapter;
    private LayoutInflater inflater;
    private ViewGroup tipsLayout;
    /**
     * Mirrors the "setting_popularize" preference, which initViews reads with a default of true;
     * onClick flips it before the server call, and a network failure flips it back.
     */
    private boolean enabled = true;

    private RelativeLayout addLayout;
    private View addEmptyView;
    private LinearLayout addContent;
    private TextView inputTips;
    private EditText inputEdit;
    /**
     * Height used as the off-screen offset for the add panel's slide animation; 0 means it has not
     * been measured yet, and showAddPanel measures it only once.
     */
    private int contentHeight;
    private RelativeLayout voiceInputLayout;
    private ImageView voiceInputIcon;
    private TextView durationView;
    private LinearLayout bottomLayout;
    private ImageView bottomIcon;
    /**
     * True in press-to-talk and preview modes, false in text mode; the bottom icon flips it and
     * then picks the mode from the new value.
     */
    private boolean textMode;
    private TextView bottomText;
    private LinearLayout bottomSaveLayout;
    private TextView cancelButton;
    private TextView saveButton;
    /**
     * Icon whose animation shows the clip currently playing, or null; tapping the same icon again
     * stops playback instead of restarting it.
     */
    private ImageView playingIcon;
    /**
     * At most one player exists: playVoiceUrl releases any previous one before creating a new one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set on touch down and read by startListening, which starts nothing unless it is still true.
     */
    private boolean pressing = false;
    /**
     * Set only when a recording is stopped without cancelling; onResult turns the final
     * recognition result into a preview only while this is true.
     */
    private boolean waitingResult = false;
    protected View recordingLayout;
    private LinearLayout recordingContainer;
    private TextView recordingTip;
    private ImageView recordingAnimView;
    /**
     * Despite its name, tracks whether the cancel look is on screen, so updateCancelState redraws
     * only when the finger crosses the button edge.
     */
    private boolean recording = false;
    private AnimationDrawable recordingAnimation;
    private SpeechRecognizer recognizer;
    /**
     * Milliseconds from touch down to release, measured by wall clock in stopRecording rather than
     * taken from the audio.
     */
    private long recordDuration = 0;
    /**
     * Points at the wav the recognizer saves under the cache directory; it is set only after a
     * non-empty final result.
     */
    private File voiceFile;
    private String engineType = "cloud";
    /**
     * Partial recognition texts keyed by the result's sn field; the linked map keeps arrival order
     * for joining, and a repeated sn replaces the earlier text.
     */
    private HashMap<String, String> recognizedParts = new LinkedHashMap<>();
    /**
     * Relative to getCacheDir(); configureRecognizer and onResult both build the path from it, so
     * the saved audio and voiceFile refer to the same file.
     */
    private String audioFileName = "/msc/greet_iat.wav";
    private String recognizedText;
    private long pressTime = 0;

    /**
     * Press-to-talk handler attached to the bottom text only in mode 0; it returns false, so the
     * event is not reported as consumed.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Touch down stamps the press time, ensures the recognizer exists via the permission
            // check and then tries to listen; startListening returns at once while the recognizer
            // is still null.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressing = true;
                pressTime = System.currentTimeMillis();
                startRecordWithPermission();
                startListening();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                // Releasing or cancelling stops the recognizer; a release above or beside the
                // button, as judged by isTouchOutside, cancels instead of keeping the result.
                stopRecording(isTouchOutside(v, event));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Any move clears pressing, so a later startListening call does nothing, and it
                // swaps the overlay between normal and cancel looks.
                pressing = false;
                updateCancelState(isTouchOutside(v, event));
            }

            return false;
        }
    };
    /**
     * Only a non-success init code produces feedback: a toast with that code.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                CommonUtils.showToast("初始化失败，错误码：" + code);
            }
        }
    };
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            // When the recognizer detects end of speech it stops as a normal release would, so
            // waitingResult becomes true and the final result is kept.
            stopRecording(false);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            parseRecognizerResult(recognizerResult);

            // Parts are collected on every call, but the joined text is used only on the last
            // result of a recording that was stopped rather than cancelled.
            if (b && waitingResult) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String key : recognizedParts.keySet()) {
                    stringBuilder.append(recognizedParts.get(key));
                }

                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    // 保存录音文件
                    recognizedText = stringBuilder.toString();
                    // File(parent, child) joins the cache dir and the "/msc/greet_iat.wav" name,
                    // matching the ASR_AUDIO_PATH given to the recognizer.
                    voiceFile = new File(getCacheDir(), audioFileName);
                    waitingResult = false;
                    // Integer division in whole seconds: a 3500 ms press shows 3''.
                    durationView.setText(String.valueOf(recordDuration / 1000 + "''"));
                    stopPlaybackAnimation(voiceInputIcon);
                    switchInputMode(2);
                }
            }

        }

        @Override
        public void onError(SpeechError speechError) {
            // Error code 10118 gets getPlainDescription(false), any other code
            // getPlainDescription(true); each error then cancels the recording and resets the
            // overlay.
            if (speechError.getErrorCode() == 10118) {
                CommonUtils.showToast(speechError.getPlainDescription(false));
            } else {
                CommonUtils.showToast(speechError.getPlainDescription(true));
            }
            stopRecording(true);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    uploadVoiceReply();// 上传语音
                    break;
                case 2:
                    String response = "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj +
                            "\n耗时：" + UploadManager.getInstance().getUploadTime() + "毫秒";
                    String responseString = (String) msg.obj;
                    handleUploadResponse(responseString);

                    break;
                case 3:// 上传进度
                    break;
                case 4://状态监听

                    break;
            }

            // Passes the message on to the base Handler after the switch, whichever case ran.
            super.handleMessage(msg);
        }
    };

    /**
     * Goes through the handler instead of calling uploadVoiceReply directly, so the upload starts
     * on the handler's thread after the current click finishes.
     */
    private void requestUpload() {
        handler.sendEmptyMessage(1);
    }

    /**
     * The view fields are left null by the constructor and are filled by onCreateViewHolder right
     * after it.
     */
    static class AutoReplyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleView;
        RelativeLayout voiceLayout;
        ImageView voiceIcon;
        TextView durationView;
        TextView statusView;

        public AutoReplyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Cancel shows the red background, the cancel icon and the cancel tip; otherwise resource 0
     * clears both backgrounds and the frame animation restarts.
     */
    private void setRecordingCancelState(boolean cancel) {
        if (cancel) {
            recordingTip.setText(StringRes.recording_cancel_tip);
            recordingAnimView.setBackgroundResource(DrawableRes.im_record_cancel);
            recordingContainer.setBackgroundResource(DrawableRes.nim_cancel_record_red_bg);
        } else {
            recordingContainer.setBackgroundResource(0);
            recordingTip.setText(StringRes.recording_cancel);
            recordingAnimView.setBackgroundResource(0);
            showRecordingAnimation();
        }
    }


    /**
     * Adds a text reply: type 1 marks text, while uploadVoiceReply sends type 2 to the same add
     * endpoint.
     */
    private void addAutoReply(String title) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("type", "1");
        params.put("msg", title);
        HttpClient.post(ApiUrls.getUrl("/social/autoreply/add"),
                params, new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // Only a result of 1 counts as added; it clears the input, reloads the
                        // list from the server, hides the keyboard and slides the panel away.
                        if (response.getResult() == 1) {
                            CommonUtils.showToast("添加成功");
                            inputEdit.setText("");
                            loadAutoReplies();
                            CommonUtils.setSoftInputVisible(false, QycGreetActivity.this, inputEdit);
                            hideAddPanel(addContent);
                        } else {
                            CommonUtils.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        super.onFailure(cause);
                    }
                });
    }

    /**
     * Sends type 5 with status 0 when enabled and 1 when disabled, so the status value is the
     * inverse of the flag.
     */
    public void updatePopularizeSetting() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("type", "5");
        if (enabled) {
            params.put("status", "0");
        } else {
            params.put("status", "1");
        }
        HttpClient.post(ApiUrls.getUrl("/pushsetting/set"),
                params, new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        if (response.getResult() == 1) {
                            // Only a result of 1 saves the new value to preferences; other results
                            // leave the stored value unchanged.
                            AppSession.getInstance().getPreferences().put("setting_popularize", enabled);
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        // Undoes the optimistic toggle made in onClick so the icon matches the
                        // server again.
                        enabled = !enabled;
                        refreshOpenIcon();
                        CommonUtils.showToast(getResources().getString(StringRes.fail_to_net));
                    }
                });
    }

    /**
     * Deletes by server id, then reloads the whole list instead of removing the row locally.
     */
    final void deleteAutoReply(String id) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("id", id);

        HttpClient.post(ApiUrls.getUrl("/social/autoreply/del"),
                params, new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        if (response.getResult() == 1) {
                            CommonUtils.showToast("删除成功");
                            loadAutoReplies();
                        } else {
                            CommonUtils.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        super.onFailure(cause);
                    }
                });
    }

    /**
     * Null or an empty list shows the tips layout and hides the list; the adapter is notified in
     * both cases, so stale rows never remain.
     */
    private void showAutoReplies(List<AutoReply> replies) {
        autoReplies.clear();
        if (replies != null && replies.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            autoReplies.addAll(replies);
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    private void loadAutoReplies() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.post(ApiUrls.getUrl("/social/autoreply/get"),
                params, new HttpCallback(AutoReplyGetResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // The cast holds because the callback was built with
                        // AutoReplyGetResponse.class; getData() is passed on as is.
                        AutoReplyGetResponse getResponse = (AutoReplyGetResponse) response;
                        if (response.getResult() == 1) {
                            showAutoReplies(getResponse.getData());
                        } else {
                            CommonUtils.showToast(response.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        super.onFailure(cause);
                    }
                });

    }

    /**
     * Rows read autoReplies directly, so any change to that list must be followed by a notify
     * call, as showAutoReplies does.
     */
    class AutoReplyAdapter extends RecyclerView.Adapter<AutoReplyViewHolder> {

        @Override
        public AutoReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(LayoutRes.greet_list_item_layout, parent, false);
            AutoReplyViewHolder holder = new AutoReplyViewHolder(view);

            holder.itemView = view;
            holder.titleView = (TextView) view.findViewById(IdRes.greet_list_item_title);
            holder.voiceLayout = (RelativeLayout) view.findViewById(IdRes.greet_list_item_voice_layout);
            holder.voiceIcon = (ImageView) view.findViewById(IdRes.greet_list_item_voice_icon);
            holder.durationView = (TextView) view.findViewById(IdRes.greet_list_item_duration);
            holder.statusView = (TextView) view.findViewById(IdRes.greet_list_item_status);

            return holder;
        }

        @Override
        public void onBindViewHolder(final AutoReplyViewHolder holder, int position) {
            try {
                final AutoReply autoReply = autoReplies.get(position);
                // type为1时是文本，其余按语音显示
                if (autoReply.getType() == 1) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.voiceLayout.setVisibility(View.GONE);
                    holder.titleView.setText(autoReply.getMsg());
                } else {
                    holder.titleView.setVisibility(View.GONE);
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    holder.durationView.setText(String.valueOf(autoReply.getDuration() / 1000 + "''"));
                    // Resets a recycled icon to its first frame so a reused row does not keep
                    // another row's playing animation.
                    stopPlaybackAnimation(holder.voiceIcon);

                    holder.voiceLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the row that is playing stops it; any other voice row starts
                            // its clip, and the animation starts only if the player survived
                            // setting its source.
                            if (playingIcon != null && playingIcon == holder.voiceIcon) {
                                releasePlayer();
                            } else {
                                playVoiceUrl(autoReply.getMsg());
                                if (mediaPlayer != null) {
                                    startPlaybackAnimation(holder.voiceIcon);
                                }
                            }
                        }
                    }));
                }

                // State 1 shows 已通过 in one colour, state 0 shows 审核中 in another, and any other
                // state hides the label.
                if (autoReply.getState() == 1) {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("已通过");
                    holder.statusView.setTextColor(getResources().getColor(ColorRes.color_1ece10));
                } else if (autoReply.getState() == 0) {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("审核中");
                    holder.statusView.setTextColor(getResources().getColor(ColorRes.color_ff3333));
                } else {
                    holder.statusView.setVisibility(View.GONE);
                }

                holder.itemView.setOnLongClickListener(new AutoReplyLongClickListener(autoReply));
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            return autoReplies.size();
        }

        class AutoReplyLongClickListener implements View.OnLongClickListener {
            final AutoReply reply;

            AutoReplyLongClickListener(AutoReply reply) {
                this.reply = reply;
            }

            @Override
            public boolean onLongClick(View v) {
                // Each long press builds a new confirmation dialog; only the positive button
                // deletes, and both buttons dismiss it.
                final ConfirmDialog dialog = new ConfirmDialog(QycGreetActivity.this);
                dialog.setMessage("确定删除？");
                dialog.setOnPositiveClickListener(new DeleteClickListener(dialog));
                dialog.setOnNegativeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                // Returns false, so the long press is reported as not consumed.
                return false;
            }

            class DeleteClickListener implements View.OnClickListener {
                final ConfirmDialog dialog;

                DeleteClickListener(ConfirmDialog dialog) {
                    this.dialog = dialog;
                }

                @Override
                public void onClick(View v) {
                    deleteAutoReply(reply.getId());
                    dialog.dismiss();
                }
            }

        }
    }

    private void parseRecognizerResult(RecognizerResult results) {
        // Text comes from IatResultParser, while the ordering key is read separately from the same
        // JSON string.
        String text = IatResultParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A later result with the same sn overwrites the earlier part instead of adding text
        // twice.
        recognizedParts.put(sn, text);
    }

    private void hideAddPanel(View contentView) {
        CommonUtils.setSoftInputVisible(false, this, inputEdit);

        // Slides the content from 0 down to contentHeight over 200 ms; it relies on showAddPanel
        // having measured contentHeight first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", 0, contentHeight);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The whole panel is hidden only after the slide ends, so the content stays
                // visible while it moves out.
                addLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Hiding the dim background at the start blocks a second tap-to-close during the
                // animation.
                addEmptyView.setVisibility(View.GONE);
            }
        });

        animator.start();
    }

    private void initMediaPlayer() {
        // Listeners are attached once, when a new player is created; releasePlayer nulls the
        // field, so each playVoiceUrl call gets a fresh player with fresh listeners.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.getInstance().log("onPrepared1");
                    // Playback begins only after the asynchronous prepare in playVoiceUrl
                    // completes.
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion only stops the icon animation; the player is kept until the next
                    // playVoiceUrl or releasePlayer call.
                    stopPlaybackAnimation(playingIcon);
                    Logger.getInstance().log("onCompletion");
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.getInstance().logError("OnErrorListener:" + what + " " + extra);
                    CommonUtils.showToast("播放失败");
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // stops the icon animation after this toast.
                    return false;
                }
            });
        }
    }

    //检查权限并初始化语音识别
    private void startRecordWithPermission() {
        new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
            @Override
            public void onFailed(int action, List<String> failedList) {
                com.yanzhenjie.permission.AndPermission.defaultSettingDialog(QycGreetActivity.this, action)
                        .show();
                bottomText.setBackgroundResource(DrawableRes.shape_rect_corners_5_transparent_stroke_1dp_e3e3e3);
            }

            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // The recognizer is created and configured once, on the first grant; later presses
                // reuse it until onDestroy destroys it.
                if (recognizer == null) {
                    recognizer = SpeechRecognizer.createRecognizer(QycGreetActivity.this, initListener);
                    configureRecognizer();
                }
            }
        }).checkPermission(this, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // Whatever the permission outcome, each press starts with no pending result and no
        // collected parts from an earlier recording.
        waitingResult = false;
        recognizedParts.clear();
    }


    /**
     * Must run after setContentView, since every view is found by id; the adapter it creates reads
     * the inflater set in onCreate.
     */
    private void initViews() {
        titleView = (TextView) findViewById(IdRes.top_title);
        titleView.setText("打招呼设置");
        backLayout = (RelativeLayout) findViewById(IdRes.top_back);
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        openIcon = (ImageView) findViewById(IdRes.greet_open_btn);
        // Reads the saved toggle with true as the default, then paints the icon to match.
        enabled = (Boolean) AppSession.getInstance().getPreferences().get("setting_popularize", true);
        refreshOpenIcon();
        addButton = (TextView) findViewById(IdRes.greet_add_btn);
        tipsLayout = (ViewGroup) findViewById(IdRes.greet_tips_layout);
        recyclerView = (RecyclerView) findViewById(IdRes.greet_list);

        SmoothLinearLayoutManager manager = new SmoothLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new AutoReplyAdapter();
        recyclerView.setAdapter(adapter);


        addLayout = (RelativeLayout) findViewById(IdRes.greet_add_layout);
        addEmptyView = findViewById(IdRes.greet_add_empty_view);
        addContent = (LinearLayout) findViewById(IdRes.greet_add_content_layout);
        inputTips = (TextView) findViewById(IdRes.greet_input_tips);
        inputEdit = (EditText) findViewById(IdRes.greet_input_edit);
        voiceInputLayout = (RelativeLayout) findViewById(IdRes.greet_input_voice);
        voiceInputIcon = (ImageView) findViewById(IdRes.greet_input_voice_icon);
        durationView = (TextView) findViewById(IdRes.greet_input_voice_duration);
        bottomLayout = (LinearLayout) findViewById(IdRes.greet_input_bottom);
        bottomIcon = (ImageView) findViewById(IdRes.greet_input_bottom_icon);
        bottomText = (TextView) findViewById(IdRes.greet_input_bottom_text);
        bottomSaveLayout = (LinearLayout) findViewById(IdRes.greet_input_bottom_save);
        cancelButton = (TextView) findViewById(IdRes.greet_input_cancel_btn);
        saveButton = (TextView) findViewById(IdRes.greet_input_save_btn);

        openIcon.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        addButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        addEmptyView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        bottomIcon.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        voiceInputLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        recordingLayout = findViewById(IdRes.greed_recording_layout);
        recordingContainer = (LinearLayout) findViewById(IdRes.greed_recording_container);
        recordingTip = (TextView) findViewById(IdRes.greed_recording_tip);
        recordingAnimView = (ImageView) findViewById(IdRes.greed_recording_anim_view);

    }

    // 上滑取消录音判断
    private boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: a 200 px wide button at x 100 and top y 500 counts raw x 50 or 350 as outside,
        // and raw y 470 as inside but 450 as outside; nothing below the button is ever outside.
        return event.getRawX() < location[0]
                || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    // 根据手指是否移出按钮更新取消状态
    private void updateCancelState(boolean outside) {
        // Without a recognizer no recording is running, so there is no overlay to update.
        if (recognizer == null) {
            return;
        }
        // Skips redraws while the finger stays on the same side of the edge;
        // setRecordingCancelState runs only on a crossing.
        if (recording == outside) {
            return;
        }
        recording = outside;
        setRecordingCancelState(outside);
    }

    private void stopRecording(boolean cancel) {
        pressing = false;

        if (recognizer == null) {
            bottomText.setBackgroundResource(DrawableRes.shape_rect_corners_5_transparent_stroke_1dp_e3e3e3);
            return;
        }
        // The duration is taken before stopping, from the press timestamp, and is later sent to
        // the server as the clip length.
        recordDuration = System.currentTimeMillis() - pressTime;
        bottomText.setBackgroundResource(DrawableRes.shape_rect_corners_5_transparent_stroke_1dp_e3e3e3);

        // Cancel discards the audio without waiting for a result; a normal stop asks for the final
        // result and marks it as wanted.
        if (cancel) {
            recognizer.cancel();
        } else {
            recognizer.stopListening();
            waitingResult = true;
        }

        resetRecordingUi();
    }

    private void startListening() {
        if (recognizer == null) {
            bottomText.setBackgroundResource(DrawableRes.shape_rect_corners_5_transparent_stroke_1dp_e3e3e3);
            return;
        }
        // A move event clears pressing, so listening starts only if no move happened between touch
        // down and this call.
        if (!pressing) {
            return;
        }

        // Any non-success code leaves the button in its idle look; success shows the recording
        // overlay and the pressed background.
        int ret = recognizer.startListening(recognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            CommonUtils.showToast("录音失败,错误码：" + ret);
            bottomText.setBackgroundResource(DrawableRes.shape_rect_corners_5_transparent_stroke_1dp_e3e3e3);
        } else {
            setRecordingCancelState(false);
            bottomText.setBackgroundResource(DrawableRes.shape_rect_corners_5_cccccc);
        }
    }

    private void showRecordingAnimation() {
        recordingLayout.setVisibility(View.VISIBLE);
        recordingAnimView.setBackgroundResource(DrawableRes.anim_record_audio);
        // The background is re-read after setting the animated resource, and the animation is
        // started only if a drawable came back.
        this.recordingAnimation = (AnimationDrawable) recordingAnimView.getBackground();
        if (this.recordingAnimation != null) {
            this.recordingAnimation.start();
        }
    }

    private void startPlaybackAnimation(ImageView icon) {
        if (icon == null) {
            return;
        }
        if (icon.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) icon.getBackground();
            // Frame 1 is shown before starting, and stopPlaybackAnimation returns to frame 0, so
            // frame 0 serves as the idle frame.
            drawable.selectDrawable(1);
            drawable.start();
            playingIcon = icon;
        }
    }

    private void playVoiceUrl(String url) {
        Logger.getInstance().log("playVoiceURL:" + url);
        // Releasing first stops any clip already playing and clears its icon before the new player
        // is created.
        releasePlayer();
        initMediaPlayer();
        if (!TextUtils.isEmpty(url) && mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(AppContextHolder.getContext(), Uri.parse(url));
                // Prepares asynchronously; the prepared listener starts playback, so this returns
                // before any sound plays.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                Logger.getInstance().logException(e);
                // On a source error the player is released and set to null, which callers check to
                // decide whether to animate.
                CommonUtils.showToast("播放失败");
                releasePlayer();
            }
        }
    }

    /**
     * Mode 0 is press-to-talk, 1 is text entry with the keyboard shown, and 2 previews a recorded
     * clip with cancel and save; callers outside this method keep textMode in step only through
     * these branches.
     */
    private void switchInputMode(int mode) {
        // 0语音输入，1文字输入，2录音预览
        if (mode == 0) {
            inputTips.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.GONE);
            CommonUtils.setSoftInputVisible(false, this, inputEdit);
            voiceInputLayout.setVisibility(View.GONE);
            bottomSaveLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomIcon.setImageResource(DrawableRes.greet_input_icon);
            textMode = true;

            bottomText.setBackgroundResource(DrawableRes.shape_rect_corners_5_transparent_stroke_1dp_e3e3e3);
            bottomText.setText("按住说话");
            // In mode 0 the bottom text gets the wrapped null click listener and the touch
            // listener, so presses record instead of adding text.
            bottomText.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
            bottomText.setOnTouchListener(touchListener);
        } else if (mode == 1) {
            inputTips.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
            inputEdit.requestFocus();
            CommonUtils.setSoftInputVisible(true, this, inputEdit);
            voiceInputLayout.setVisibility(View.GONE);
            bottomSaveLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomIcon.setImageResource(DrawableRes.greet_voice_icon);
            // From mode 1 the bottom icon flips textMode to true and returns to mode 0; from mode
            // 0 the flip gives false and opens mode 1.
            textMode = false;

            bottomText.setBackgroundResource(DrawableRes.shape_rect_corners_5_transparent_stroke_1dp_e3e3e3);
            bottomText.setText("确认添加");
            bottomText.setOnTouchListener(null);
            // The touch listener is removed first, so in text mode the bottom text only triggers
            // the add-text branch of onClick.
            bottomText.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        } else if (mode == 2) {
            inputTips.setVisibility(View.GONE);
            inputEdit.setVisibility(View.GONE);
            voiceInputLayout.setVisibility(View.VISIBLE);
            stopPlaybackAnimation(voiceInputIcon);
            bottomSaveLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            bottomIcon.setImageResource(DrawableRes.greet_input_icon);
            // Preview keeps textMode true, so if the bottom row is shown again a tap on its icon
            // switches to text entry.
            textMode = true;

            cancelButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
            saveButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        }
    }

    /**
     * The drawable is chosen only from the enabled flag, so callers must set the flag before
     * refreshing.
     */
    private void refreshOpenIcon() {
        if (enabled) {
            openIcon.setImageDrawable(getResources().getDrawable(DrawableRes.on));
        } else {
            openIcon.setImageDrawable(getResources().getDrawable(DrawableRes.off));
        }
    }

    /**
     * Gathers the metadata sent with the wav: duration in milliseconds, file size in bytes and the
     * recognized text as the remark.
     */
    private void uploadVoiceReply() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("deviceSystemName", "android");
        params.put("version_code", "" + AppConfig.getInstance().getVersionCode());
        params.put("_app", "funnychat");
        params.put("_buvid", HttpClient.buvid);
        params.put("duration", "" + recordDuration);

        // voiceFile must not be null here; the save button only requests an upload after checking
        // that the file exists.
        params.put("size", "" + voiceFile.length());
        params.put("remark", recognizedText);
        //  上传语音
        params.put("type", "2");

        uploadVoiceFile(params);
    }

    private void showAddPanel(View contentView) {
        addLayout.setVisibility(View.VISIBLE);
        // measure(0, 0) passes unspecified specs, giving the content's natural height, which is
        // cached for both slide directions.
        if (contentHeight == 0) {
            contentView.measure(0, 0);
            contentHeight = contentView.getMeasuredHeight();
        }

        // Starts the content contentHeight below its place and slides it to 0 over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", contentHeight, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dim background becomes tappable only after the slide ends, so a tap to close
                // cannot interrupt the opening.
                addEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                addEmptyView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private void resetRecordingUi() {
        recordingLayout.setVisibility(View.GONE);
        // Replacing the background also drops the frame animation from the view; the running
        // reference is stopped separately below.
        recordingAnimView.setBackgroundResource(DrawableRes.im_record_cancel);
        if (recordingAnimation != null && recordingAnimation.isRunning()) {
            recordingAnimation.stop();
        }
    }

    private void stopPlaybackAnimation(ImageView icon) {
        if (icon == null) {
            return;
        }
        if (icon.getBackground() instanceof AnimationDrawable) {
            // Any icon with an animated background clears playingIcon, even when it is not the one
            // currently playing.
            playingIcon = null;
            AnimationDrawable drawable = (AnimationDrawable) icon.getBackground();
            drawable.stop();
            drawable.selectDrawable(0);
        }
    }

    /**
     * Safe to call with no player; it always nulls the field and resets the playing icon's
     * animation.
     */
    private void releasePlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        stopPlaybackAnimation(playingIcon);
    }

    private void uploadVoiceFile(HashMap<String, String> params) {
        loading();
        UploadManager uploader = UploadManager.getInstance();
        uploader.setCallback(this);
        // Uploads the wav to the same add endpoint as text replies, under a name built from the
        // current time and user id, with the "msg" part name and audio/wav type.
        uploader.uploadFile(voiceFile, System.currentTimeMillis() + AppSession.getInstance().getUserId() + ".wav", "msg", ApiUrls.getUrl("/social/autoreply/add"), params, "audio/wav");
    }

    @Override
    public void onProgress(int progress) {
        // Forwarded to the handler as message 3, which ignores it.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int code, String message) {
        // The progress dialog is closed before posting; the message text is later parsed as a JSON
        // response by handleUploadResponse.
        dismissProgressDialog();
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = code;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onStatusChanged(int status) {
        // Forwarded as message 4, which the handler ignores.
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = status;
        handler.sendMessage(msg);
    }

    protected void handleUploadResponse(String responseString) {
        dismissProgressDialog();
        try {
            Gson gson = new Gson();
            // Gson returns null for a null or empty string, which shows the network failure toast
            // instead of reaching getResult.
            HttpBaseResponse response = gson.fromJson(responseString, HttpBaseResponse.class);
            if (response == null) {
                CommonUtils.showToast(getResources().getString(StringRes.fail_to_net));
            } else if (response.getResult() == 1) {
                CommonUtils.showToast("添加成功");
                // On success the duration, the cached file and the recognized text are cleared, so
                // a later save cannot upload the same clip again.
                recordDuration = 0;
                if (voiceFile != null && voiceFile.exists()) {
                    voiceFile.delete();
                }
                recognizedText = null;
                loadAutoReplies();
                hideAddPanel(addContent);
            } else {
                CommonUtils.showToast(response.getMsg());
            }
        } catch (JsonSyntaxException e) {
            CommonUtils.showToast("更换失败，请重试");
        }
    }

    /**
     * While the add panel is open, back closes the panel instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (addLayout.getVisibility() == View.VISIBLE) {
            hideAddPanel(addContent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == backLayout.getId()) {
            finish();
        } else if (vId == openIcon.getId()) {
            // The toggle is optimistic: the icon changes at once and updatePopularizeSetting
            // reverts it only on a network failure.
            enabled = !enabled;
            refreshOpenIcon();
            updatePopularizeSetting();
        } else if (vId == addButton.getId()) {
            switchInputMode(0);
            // Each opening starts in press-to-talk mode, whatever mode the panel was last closed
            // in.
            showAddPanel(addContent);
        } else if (vId == addEmptyView.getId()) {
            if (addLayout.getVisibility() == View.VISIBLE) {
                hideAddPanel(addContent);
            }
        } else if (vId == bottomIcon.getId()) {
            textMode = !textMode;
            switchInputMode(textMode ? 0 : 1);
        } else if (vId == bottomText.getId()) {// 添加文本
            String title = inputEdit.getText().toString();

            if (TextUtils.isEmpty(title)) {
                CommonUtils.showToast("请输入内容");
            } else {
                addAutoReply(title);
            }
        } else if (vId == cancelButton.getId()) {
            // 语音添加时，取消
            if (voiceFile != null && voiceFile.exists()) {
                // Cancelling the preview deletes the recorded file and returns to press-to-talk,
                // so the preview tap and save then report a failed recording.
                voiceFile.delete();
            }

            switchInputMode(0);
        } else if (vId == saveButton.getId()) {
            // 语音添加提交
            if (voiceFile != null && voiceFile.exists()) {
                // The upload itself runs when the handler processes message 1; loading() is also
                // called again inside uploadVoiceFile.
                requestUpload();// 上传语音
                loading();
            } else {
                CommonUtils.showToast("录音失败");
            }
        } else if (vId == voiceInputLayout.getId()) {
            // 语音回复播放
            if (voiceFile != null && voiceFile.exists()) {
                // The same tap-to-stop rule as list rows, applied to the preview icon and the
                // local file path.
                if (playingIcon != null && playingIcon == voiceInputIcon) {
                    releasePlayer();
                } else {
                    playVoiceUrl(voiceFile.getAbsolutePath());
                    if (mediaPlayer != null) {
                        startPlaybackAnimation(voiceInputIcon);
                    }
                }
            } else {
                CommonUtils.showToast("录音失败");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_greet_layout);
        inflater = LayoutInflater.from(this);
        // initViews must come after setContentView and the inflater, and the list load last,
        // because showAutoReplies uses the list view and adapter it creates.
        initViews();
        loadAutoReplies();

    }


    @Override
    protected void onDestroy() {
        // Releases the player and tears down the recognizer so neither outlives the activity; the
        // field is nulled after destroy.
        releasePlayer();
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
        super.onDestroy();
    }

    /**
     * Needs a non-null recognizer and is called once right after it is created; the saved audio
     * path it sets is the one voiceFile later points to.
     */
    public void configureRecognizer() {

        // 清空参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置识别引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果为json格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置识别的语言
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter(SpeechConstant.VAD_BOS, "6000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存格式
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // 设置音频保存路径（缓存目录）
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, getCacheDir()+ audioFileName);

    }

}
