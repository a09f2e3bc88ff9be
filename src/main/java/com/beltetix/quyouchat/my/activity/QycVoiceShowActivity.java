/*
 * Records a spoken voice introduction, transcribes it with a cloud speech recognizer, plays it
 * back, uploads it for review and shows the server's current review status. onCreate builds the
 * views, then loadShowInfo fetches the status and loadTemplates fetches reading prompts;
 * setViewState maps each ShowState to the visible buttons, icons and timer. Holding the record
 * button runs the permission check and startRecognition, and releasing it calls stopListening;
 * recognizerListener joins the segments into recognizedText and moves to RecordEnd. Submitting
 * goes through the Handler to uploadVoice and UploadManager, whose callbacks are posted back to
 * the Handler and end in handleResult. playVoice and the MediaPlayer listeners share the paused
 * flag, pausedElapsed and the chronometer base.
 */
package com.beltetix.quyouchat.my.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.VoiceShowInfo;
import com.beltetix.quyouchat.bean.http.StringListResponse;
import com.beltetix.quyouchat.bean.http.VoiceShowGetResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.util.IatResultParser;
import com.beltetix.quyouchat.image.UploadManager;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class QycVoiceShowActivity extends BaseActivity implements View.OnClickListener, UploadManager.UploadCallback {

    /**
     * Screen modes driven by setViewState: Init until the status request answers, None ready to
     * record, RecordIng while the button is held, RecordEnd with a transcript and file, ReviewIng
     * for server state 1 or a just-accepted upload, Success for server state 2.
     */
    enum ShowState {
        Init, None, RecordIng, RecordEnd, ReviewIng, Success
    }

    /**
     * Prompt cache, filled once by loadTemplates and empty until the first successful fetch; later
     * requests pick from it without the network.
     */
    private List<String> templates = new ArrayList<>();

    private TextView titleView;
    private RelativeLayout backLayout;
    private View contentLayout;
    private View leftWave;
    private View rightWave;
    private Chronometer lengthTimer;
    private AnimationDrawable leftAnimation;
    private AnimationDrawable rightAnimation;
    private View bottomBtnLayout;
    private View bottomLeftBtn;
    private ImageView bottomLeftImg;
    private TextView bottomLeftText;
    private View bottomRightBtn;
    private ImageView bottomRightImg;
    private TextView bottomRightText;
    private View recordTips;
    private TextView tipsText;
    private Button recordBtn;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; startRecognition refuses to start listening
     * once it is false.
     */
    private boolean recording = false;
    /**
     * Press length in milliseconds from the touch event times, sent as the upload's duration
     * field.
     */
    private long recordDuration = 0;
    /**
     * True while the player holds a paused stream that playVoice can resume instead of reloading.
     */
    private boolean paused;
    /**
     * Chronometer base minus now at pause time, so the negative elapsed time. Paused at 7 s shown:
     * base = now - 7000, value = -7000; on resume base = now2 + (-7000) shows 7 s again.
     */
    private long pausedElapsed;

    /**
     * Set only when a non-empty transcript arrives; points at the wav the recognizer wrote to the
     * path configured in configureRecognizer.
     */
    private File recordFile;
    /**
     * Null before the first setViewState, so the Init call in initViews is never skipped by the
     * same-state check.
     */
    private ShowState state;
    /**
     * Server record from loadShowInfo; its url and duration drive playback and the timer in
     * ReviewIng and Success.
     */
    private VoiceShowInfo showInfo;
    private MediaPlayer mediaPlayer;
    /**
     * Joined transcript, uploaded as the remark field.
     */
    private String recognizedText;

    // 语音听写对象
    private SpeechRecognizer recognizer;
    /**
     * Passed to the recognizer as engine_type.
     */
    private String engineType = "cloud";
    /**
     * Relative path under getCacheDir(); configureRecognizer and onResult build the same location
     * from it, so the file being played and uploaded is the one the recognizer saved.
     */
    private String audioPath = "/msc/voice_show_iat.wav";
    /**
     * Transcript segments keyed by their sn field; the LinkedHashMap keeps arrival order so the
     * join follows it, and a repeated sn overwrites its earlier text. Cleared at the start of each
     * press.
     */
    private HashMap<String, String> results = new LinkedHashMap<>();

    /**
     * Picks one prompt uniformly; nextInt throws on an empty list, so both callers invoke it only
     * after checking that templates holds at least one entry.
     */
    private void showRandomTemplate() {
        Random random = new Random();
        int position = random.nextInt(templates.size());
        String template = templates.get(position);
        tipsText.setText("\t\t\t\t\t" + template);
    }

    /**
     * Reuses the cache when it has entries; otherwise fetches the list, treats result 1 as success
     * and appends a non-empty list before showing one. An empty or failed reply leaves the prompt
     * text unchanged. Runs from onCreate and from the change button.
     */
    private void loadTemplates() {
        if (templates.size() != 0) {
            showRandomTemplate();
            return;
        }

        String url = ApiUrls.buildUrl("/account/voiceTemplate");
        HttpClient.get(url, new HttpCallback(StringListResponse.class) {
            @Override
            public void onFailure(Throwable e) {
                CommonUtils.showNetworkError();
            }

            @Override
            public void onSuccess(HttpBaseResponse hr) {
                if (hr.getResult() == 1) {
                    StringListResponse aboutResponse = (StringListResponse) hr;
                    List<String> tmp = aboutResponse.getData();
                    if (tmp != null && tmp.size() != 0) {
                        templates.addAll(tmp);
                        showRandomTemplate();
                    }
                }
            }
        });
    }

    /**
     * Any nonzero init code is reported in a toast with the code; zero is silent.
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != 0) {
                CommonUtils.showToast("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Stores one segment's text under its sn. If the JSON cannot be parsed, sn stays null and the
     * text goes under the null key, which a HashMap allows once; a missing sn gives optString's
     * empty string.
     */
    private void saveResult(RecognizerResult result) {
        String text = IatResultParser.parse(result.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(result.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        results.put(sn, text);
    }

    /**
     * Receives the recognizer's callbacks; only onResult and onError change the screen state.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            Logger.getInstance().info("onEndOfSpeech");
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            Logger.getInstance().info("onResult:" + isLast);
            saveResult(result);

            // The last segment closes the session: the waves stop and the stored segments are
            // concatenated in order, e.g. sn 1 "Hello" and sn 2 " there" give "Hello there".
            if (isLast) {
                stopAnimations();
                StringBuffer resultBuffer = new StringBuffer();
                for (String key : results.keySet()) {
                    resultBuffer.append(results.get(key));
                }

                if (!TextUtils.isEmpty(resultBuffer.toString())) {
                    recognizedText = resultBuffer.toString();
                    // Same cache path passed as asr_audio_path, so this is the file the recognizer
                    // just saved.
                    recordFile = new File(getCacheDir(), audioPath);
                    setViewState(ShowState.RecordEnd);
                } else {
                    CommonUtils.showToast("您好像没有说话哦～");
                    setViewState(ShowState.None);
                }
            }
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        // Error code 10118 gets the short description and every other code the detailed one; both
        // paths return to None, discarding the attempt.
        @Override
        public void onError(SpeechError speechError) {
            Logger.getInstance().error(speechError);
            if (speechError.getErrorCode() == 10118) {
                CommonUtils.showToast(speechError.getPlainDescription(false));
            } else {
                CommonUtils.showToast(speechError.getPlainDescription(true));
            }
            setViewState(ShowState.None);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            Logger.getInstance().info("onEvent:" + eventType + " " + arg1 + " " + arg2 + " " + bundle);
        }
    };

    /**
     * The params=null call first clears earlier settings. vad_bos and vad_eos are in milliseconds:
     * 6000 ms of leading silence times out, and 10000 ms of trailing silence ends input. Needs
     * recognizer to exist, so it runs right after createRecognizer.
     */
    public void configureRecognizer() {
        recognizer.setParameter("params", null);
        recognizer.setParameter("engine_type", engineType);
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "6000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", "10000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "1");
        // 设置音频保存格式和路径
        recognizer.setParameter("audio_format", "wav");
        recognizer.setParameter("asr_audio_path", getCacheDir() + audioPath);
    }

    /**
     * A call with the current state returns at once, so repeated None requests do not redo the
     * layout. Only None installs touchListener; RecordEnd and ReviewIng remove it and make a tap
     * play audio instead.
     */
    private void setViewState(ShowState newState) {
        Logger.getInstance().info("setShow:" + newState);
        if (state == newState) {
            return;
        }
        state = newState;
        if (newState == ShowState.Init) {
            contentLayout.setVisibility(View.INVISIBLE);
            bottomBtnLayout.setVisibility(View.GONE);
        } else if (newState == ShowState.None) {
            showInfo = null;
            contentLayout.setVisibility(View.INVISIBLE);
            lengthTimer.stop();

            bottomBtnLayout.setVisibility(View.VISIBLE);
            bottomLeftBtn.setVisibility(View.GONE);
            bottomRightBtn.setVisibility(View.GONE);

            recordBtn.setVisibility(View.VISIBLE);
            recordBtn.setBackgroundResource(DrawableRes.voice_show_record);
            recordBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
            recordBtn.setOnTouchListener(touchListener);

            recordTips.setVisibility(View.VISIBLE);
        } else if (newState == ShowState.RecordIng) {
            contentLayout.setVisibility(View.VISIBLE);
            // Recording time counts up from zero at the moment listening starts.
            lengthTimer.setBase(SystemClock.elapsedRealtime());
            lengthTimer.start();

            bottomBtnLayout.setVisibility(View.VISIBLE);
            bottomLeftBtn.setVisibility(View.GONE);
            bottomRightBtn.setVisibility(View.GONE);

            recordBtn.setVisibility(View.VISIBLE);
            recordBtn.setBackgroundResource(DrawableRes.voice_show_record_touch);
            recordTips.setVisibility(View.GONE);
        } else if (newState == ShowState.RecordEnd) {
            contentLayout.setVisibility(View.VISIBLE);
            lengthTimer.stop();

            bottomBtnLayout.setVisibility(View.VISIBLE);

            bottomLeftBtn.setVisibility(View.VISIBLE);
            bottomLeftImg.setImageResource(DrawableRes.voice_show_re_record_gray);
            bottomLeftText.setText("重新录制");

            bottomRightBtn.setVisibility(View.VISIBLE);
            bottomRightImg.setImageResource(DrawableRes.voice_show_commit);
            bottomRightText.setText("提交审核");

            recordBtn.setVisibility(View.VISIBLE);
            recordBtn.setBackgroundResource(DrawableRes.voice_show_play);
            recordBtn.setOnTouchListener(null);
            recordBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

            recordTips.setVisibility(View.GONE);
        } else if (newState == ShowState.ReviewIng) {
            contentLayout.setVisibility(View.VISIBLE);

            bottomBtnLayout.setVisibility(View.VISIBLE);
            bottomLeftBtn.setVisibility(View.GONE);
            bottomRightBtn.setVisibility(View.GONE);

            recordBtn.setVisibility(View.VISIBLE);
            recordBtn.setBackgroundResource(DrawableRes.voice_show_play);
            recordBtn.setOnTouchListener(null);
            recordBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

            recordTips.setVisibility(View.GONE);
        } else if (newState == ShowState.Success) {
            contentLayout.setVisibility(View.VISIBLE);
            if (showInfo != null) {
                // Sets the base without starting the timer, so it shows the stored length frozen:
                // a duration of 12000 displays 00:12.
                lengthTimer.setBase(SystemClock.elapsedRealtime() - showInfo.getDuration());
            }
            bottomBtnLayout.setVisibility(View.VISIBLE);
            bottomLeftBtn.setVisibility(View.VISIBLE);
            bottomLeftImg.setImageResource(DrawableRes.voice_show_re_record_red);
            bottomLeftText.setText("重新录制");
            bottomRightBtn.setVisibility(View.VISIBLE);
            bottomRightImg.setImageResource(DrawableRes.voice_show_play);
            bottomRightText.setText("点击播放");
            recordBtn.setVisibility(View.GONE);
            recordTips.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel discards the session and returns to None at once. The normal path calls
     * stopListening, after which the final onResult with isLast decides between RecordEnd and
     * None. Without a recognizer the screen simply resets.
     */
    private void endVoiceInput(boolean isCancel) {
        if (recognizer == null) {
            setViewState(ShowState.None);
            return;
        }
        Logger.getInstance().info("onEndVoiceInput:" + isCancel + ",mIat:" + recognizer);
        if (isCancel) {
            setViewState(ShowState.None);
            recognizer.cancel();
        } else {
            recognizer.stopListening();
        }
    }

    /**
     * Always false, so every release takes the stopListening path rather than cancel.
     */
    private boolean isTouchHandled(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Returns false so the Button's own touch handling keeps running and the view keeps receiving
     * the release event that ends recording.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                recording = true;
                // Permission check comes first because its grant callback is where the recognizer
                // is created and configured.
                checkPermissionAndStart();
                startRecognition();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                recording = false;
                endVoiceInput(isTouchHandled(view, motionEvent));
                // Measured from event timestamps: pressed at 1000 and released at 4500 gives 3500
                // ms.
                recordDuration = motionEvent.getEventTime() - motionEvent.getDownTime();
            }
            return false;
        }
    };

    /**
     * On denial opens the settings dialog and returns to None; on grant creates and configures the
     * recognizer only once. results.clear runs after the check is requested, whatever its outcome,
     * so each press starts with an empty segment map.
     */
    private void checkPermissionAndStart() {
        new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                com.yanzhenjie.permission.AndPermission.defaultSettingDialog(QycVoiceShowActivity.this, requestCode).show();
                setViewState(ShowState.None);
            }

            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (recognizer == null) {
                    recognizer = SpeechRecognizer.createRecognizer(QycVoiceShowActivity.this, initListener);
                    configureRecognizer();
                }
            }
        }).checkPermission(this, 100, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        results.clear();
    }

    /**
     * Needs both a recognizer and a press still in progress; if the grant callback has not yet
     * created the recognizer when this runs, the press ends in None. A nonzero startListening code
     * is shown and also returns to None.
     */
    private void startRecognition() {
        if (recognizer == null) {
            setViewState(ShowState.None);
            return;
        }
        if (!recording) {
            setViewState(ShowState.None);
            return;
        }

        int ret = recognizer.startListening(recognizerListener);
        if (ret != 0) {
            CommonUtils.showToast("录音失败,错误码：" + ret);
            setViewState(ShowState.None);
        } else {
            startAnimations();
            setViewState(ShowState.RecordIng);
        }
    }

    /**
     * Reads the wave backgrounds as AnimationDrawable, so they must be animation drawables or
     * null, and caches them for stopAnimations.
     */
    private void startAnimations() {
        leftAnimation = (AnimationDrawable) leftWave.getBackground();
        if (leftAnimation != null) {
            leftAnimation.start();
        }
        rightAnimation = (AnimationDrawable) rightWave.getBackground();
        if (rightAnimation != null) {
            rightAnimation.start();
        }
    }

    /**
     * Only running animations are stopped, so calling this with nothing started is harmless.
     */
    private void stopAnimations() {
        if (leftAnimation != null && leftAnimation.isRunning()) {
            leftAnimation.stop();
        }
        if (rightAnimation != null && rightAnimation.isRunning()) {
            rightAnimation.stop();
        }
    }

    /**
     * Maps server state 0 to None, 1 to ReviewIng and 2 to Success. Null data or any other state
     * leaves the screen in Init; a result other than 1 shows the server message.
     */
    private void loadShowInfo() {
        loading();
        HashMap<String, String> params = CommonUtils.createParams();
        String url = ApiUrls.buildUrl("/u/voiceintro/get");
        HttpClient.post(url, params, new HttpCallback(VoiceShowGetResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                dismissProgressDialog();
                super.onFailure(error);
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse hr) {
                dismissProgressDialog();
                if (hr.getResult() == 1) {
                    VoiceShowGetResponse response = (VoiceShowGetResponse) hr;
                    if (response.getData() != null) {
                        if (response.getData().getState() == 0) {
                            showInfo = null;
                            setViewState(ShowState.None);
                        } else if (response.getData().getState() == 1) {
                            showInfo = response.getData();
                            setViewState(ShowState.ReviewIng);
                            // Runs after setViewState because the ReviewIng branch does not touch
                            // the timer; the base makes it show the stored duration.
                            lengthTimer.setBase(SystemClock.elapsedRealtime() - response.getData().getDuration()); // 语音时长
                        } else if (response.getData().getState() == 2) {
                            showInfo = response.getData();
                            setViewState(ShowState.Success);
                        }
                    }
                } else {
                    CommonUtils.showToast(hr.getMsg());
                }
            }
        });
    }

    /**
     * Three cases: a playing stream is paused, a paused one resumes with the timer shifted by
     * pausedElapsed, otherwise a fresh player loads the url, or the file descriptor when the url
     * is empty, and onPrepared starts playback.
     */
    private void playVoice(String url, FileDescriptor fileDescriptor) {
        Logger.getInstance().info("playVoiceURL:" + url);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            paused = true;
            mediaPlayer.pause();
            stopAnimations();
            updatePlayIcon(false);
            pausedElapsed = lengthTimer.getBase() - SystemClock.elapsedRealtime();
            lengthTimer.stop();
        } else {
            if (paused && mediaPlayer != null) {
                mediaPlayer.start();
                startAnimations();
                updatePlayIcon(true);
                lengthTimer.setBase(SystemClock.elapsedRealtime() + pausedElapsed);
                lengthTimer.start();
            } else {
                paused = false;
                try {
                    // Release then init, because initMediaPlayer only builds a player when the
                    // field is null; this yields a new player with listeners attached.
                    releaseMediaPlayer();
                    initMediaPlayer();
                    if (!TextUtils.isEmpty(url)) {
                        mediaPlayer.setDataSource(url);
                    } else if (fileDescriptor != null){
                        mediaPlayer.setDataSource(fileDescriptor);
                    }
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    CommonUtils.showToast("播放错误：" + e.getMessage());
                    Logger.getInstance().error(e);
                }
            }
        }
    }

    /**
     * Prepared resets the timer to zero and starts playback. Completion releases the player, so
     * the next press builds a new one. The error listener returns false, which makes MediaPlayer
     * also call the completion listener, so the player is released after an error as well.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Logger.getInstance().info("onPrepared");
                    lengthTimer.setBase(SystemClock.elapsedRealtime());
                    lengthTimer.start();
                    updatePlayIcon(true);
                    startAnimations();
                    QycVoiceShowActivity.this.mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Logger.getInstance().info("onCompletion");
                    paused = false;
                    lengthTimer.stop();
                    releaseMediaPlayer();
                    stopAnimations();
                    updatePlayIcon(false);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Logger.getInstance().warn("OnErrorListener:" + i + " " + i1);
                    CommonUtils.showToast("播放失败");
                    lengthTimer.stop();
                    stopAnimations();
                    paused = false;
                    updatePlayIcon(false);
                    return false;
                }
            });
        }
    }

    /**
     * In Success the bottom-right button is the play control; in every other state the record
     * button shows the play or stop icon.
     */
    private void updatePlayIcon(boolean playing) {
        if (playing) {
            if (state == ShowState.Success) {
                bottomRightImg.setImageResource(DrawableRes.voice_show_stop);
                bottomRightText.setText("点击暂停");
            } else {
                recordBtn.setBackgroundResource(DrawableRes.voice_show_stop);
            }
        } else {
            if (state == ShowState.Success) {
                bottomRightImg.setImageResource(DrawableRes.voice_show_play);
                bottomRightText.setText("点击播放");
            } else {
                recordBtn.setBackgroundResource(DrawableRes.voice_show_play);
            }
        }
    }

    /*
     * 上传语音
     * */
    private void uploadVoice() {
        // recordFile is set only on the way into RecordEnd, the only state that submits, so it is
        // non-null here. duration is the press length, not a value read from the audio.
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("deviceSystemName", "android");
        params.put("version_code", "" + AppConfig.getInstance().getVersionCode());
        params.put("_app", "funnychat");
        params.put("_buvid", HttpClient.buvid);
        params.put("duration", "" + recordDuration);
        params.put("size", "" + recordFile.length());
        params.put("remark", recognizedText);
        uploadFile(params);
    }

    /**
     * Nulling the field makes later mediaPlayer null checks skip the released player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * The callback is set before upload so the response reaches this activity. The remote name
     * combines System.currentTimeMillis() with the user id and ends in .wav.
     */
    private void uploadFile(HashMap<String, String> params) {
        Logger.getInstance().log("toUploadFile", params.toString());
        loading();
        UploadManager uploadManager = UploadManager.getInstance();
        uploadManager.setCallback(this);
        uploadManager.upload(recordFile, System.currentTimeMillis() + AppSession.getInstance().getUserId() + ".wav",
                "msg", ApiUrls.buildUrl("/u/voiceintro/add"), params, "audio/wav");
    }

    /**
     * Routes submission through the handler so uploadVoice runs on the handler's looper, the one
     * the activity created it on.
     */
    private void requestSubmit() {
        handler.sendEmptyMessage(FLAG_SEND);
    }

    private void initViews() {
        titleView = (TextView) findViewById(IdRes.top_title);
        titleView.setText("语音秀");
        backLayout = findViewById(IdRes.top_back);
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        contentLayout = findViewById(IdRes.activity_voice_show_content_layout);
        leftWave = findViewById(IdRes.activity_voice_show_content_left);
        rightWave = findViewById(IdRes.activity_voice_show_content_right);
        lengthTimer = findViewById(IdRes.activity_voice_show_content_length);

        bottomBtnLayout = findViewById(IdRes.activity_voice_show_bottom_btn_layout);
        bottomLeftBtn = findViewById(IdRes.activity_voice_show_bottom_left_btn);
        bottomLeftBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        bottomLeftImg = findViewById(IdRes.activity_voice_show_bottom_left_img);
        bottomLeftText = findViewById(IdRes.activity_voice_show_bottom_left_text);
        bottomRightBtn = findViewById(IdRes.activity_voice_show_bottom_right_btn);
        bottomRightBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        bottomRightImg = findViewById(IdRes.activity_voice_show_bottom_right_img);
        bottomRightText = findViewById(IdRes.activity_voice_show_bottom_right_text);
        recordBtn = findViewById(IdRes.activity_voice_show_bottom_record_btn);
        recordTips = findViewById(IdRes.activity_voice_show_bottom_record_tips);

        tipsText = findViewById(IdRes.activity_voice_show_text_tips);
        View changeBtn = findViewById(IdRes.activity_voice_show_content_change);
        changeBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // Init keeps the content and buttons hidden until loadShowInfo answers.
        setViewState(ShowState.Init);
    }

    /**
     * Each upload callback is copied into a Message and handed to the handler, so the state and UI
     * work happens on its looper.
     */
    @Override
    public void onUploadResponse(int code, String body) {
        dismissProgressDialog();
        Message msg = Message.obtain();
        msg.what = FLAG_INTERNET_SUCCESS;
        msg.arg1 = code;
        msg.obj = body;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProgress(int progress) {
        // FLAG_UPDATE_PREGRESS has no case in handleMessage, so progress messages reach it and are
        // dropped.
        Message msg = Message.obtain();
        msg.what = FLAG_UPDATE_PREGRESS;
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadError(int code) {
        Message msg = Message.obtain();
        msg.what = FLAG_INTERNET_ERROR;
        msg.arg1 = code;
        handler.sendMessage(msg);
    }

    /**
     * Message codes shared by the upload callbacks and the handler's switch.
     */
    private static final int FLAG_SEND = 0x1;
    private static final int FLAG_INTERNET_SUCCESS = 0x2;
    private static final int FLAG_INTERNET_ERROR = 0x3;
    private static final int FLAG_UPDATE_PREGRESS = 0x4;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_SEND:
                    uploadVoice();
                    break;
                case FLAG_INTERNET_SUCCESS:
                    String resultStr = "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj
                            + "\n耗时：" + UploadManager.getInstance().getElapsedTime() + "毫秒";
                    String responseString = (String) msg.obj;
                    handleResult(responseString);
                    break;
                case FLAG_INTERNET_ERROR:
                    dismissProgressDialog();
                    CommonUtils.showToast(getString(StringRes.fail_to_net));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Gson yields null for an empty body, which is reported as a network failure; result 1 moves
     * to ReviewIng, any other result shows the server message, and malformed JSON shows a retry
     * toast.
     */
    protected void handleResult(String responseString) {
        dismissProgressDialog();
        Logger.getInstance().info("handleResult:" + responseString);
        try {
            Gson gson = new Gson();
            HttpBaseResponse base = gson.fromJson(responseString,
                    HttpBaseResponse.class);
            if (base == null) {
                CommonUtils.showToast(getResources().getString(StringRes.fail_to_net));
            } else if (base.getResult() == 1) {
                CommonUtils.showToast("提交成功");
                setViewState(ShowState.ReviewIng);
            } else {
                CommonUtils.showToast(base.getMsg());
            }
        } catch (JsonSyntaxException e1) {
            Logger.getInstance().error(e1);
            CommonUtils.showToast("更换失败，请重试");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.activity_voice_show_bottom_left_btn) {
            // Stops any playback before leaving the screen state, whatever that state is; only
            // RecordEnd and Success then reset to None for a new recording.
            if (mediaPlayer != null) {
                paused = false;
                stopAnimations();
                updatePlayIcon(false);
                releaseMediaPlayer();
            }
            if (state == ShowState.RecordEnd || state == ShowState.Success) {
                showInfo = null;
                setViewState(ShowState.None);
            }
        } else if (id == IdRes.activity_voice_show_bottom_right_btn) {
            // In RecordEnd this submits and stops local playback; in Success it plays or pauses
            // the server copy through playVoice.
            if (state == ShowState.RecordEnd) {
                requestSubmit();

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopAnimations();
                    updatePlayIcon(false);
                    releaseMediaPlayer();
                }
            } else if (state == ShowState.Success) {
                if (showInfo != null && !TextUtils.isEmpty(showInfo.getUrl())) {
                    playVoice(showInfo.getUrl(), null);
                }
            }
        } else if (id == IdRes.activity_voice_show_bottom_record_btn) {
            // In ReviewIng the server url is preferred; otherwise, or without a url, the local
            // recording is played.
            if (state == ShowState.ReviewIng) {
                if (showInfo != null && !TextUtils.isEmpty(showInfo.getUrl())) {
                    playVoice(showInfo.getUrl(), null);
                    return;
                }
            }
            if (recordFile != null && recordFile.exists()) {
                try {
                    File file = new File(recordFile.getAbsolutePath());
                    FileInputStream inputStream = new FileInputStream(file);
                    try {
                        // The stream is closed right after the call returns;
                        // MediaPlayer.setDataSource with a descriptor lets the caller close it
                        // once the call returns. While a stream is paused, playVoice resumes and
                        // ignores the descriptor.
                        playVoice(null, inputStream.getFD());
                    } finally {
                        inputStream.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                CommonUtils.showToast("获取播放地址失败");
            }
        } else if (id == IdRes.activity_voice_show_content_change) {
            // Shows another prompt, fetching the list first if the cache is still empty.
            loadTemplates();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the two requests, since their callbacks call setViewState and
        // set the prompt text.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_voice_show_layout);
        initViews();
        loadShowInfo();
        loadTemplates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player, then cancels and destroys the recognizer if one was created, ending
        // any session still listening.
        releaseMediaPlayer();
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }
}
