/*
 * Drives a camera recording screen: initViews sets up a VideoRecorder that writes a timestamped
 * .mp4 into a cache subfolder and previews on the surface view, and onViewClicked handles every
 * button press. Starting a recording posts a handler message that reposts itself. Each repost
 * advances recordTicks every 100 ms and feeds the circular progress bar and the duration label,
 * for as long as the recorder reports it is recording. Recording stops on a second start tap once
 * the clip is past the minimum length, or when the progress bar signals its end. Both paths switch
 * to the finish panel, where the clip can be discarded, edited or published.
 */
package com.meldatra.flower.ui.tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.esay.ffmtool.FfmpegTool;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.VideoInfo;
import com.meldatra.flower.widget.CircleProgressView;

import com.meldatra.flower.utils.PermissionCallback;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.utils.RouterUtils;
import app.shared.common.utils.VideoRecorder;

import java.io.File;

public class VideoRecordActivity extends BaseActivity implements SafeHandler.HandleMessageListener {

  /**
   * Evaluated once when the class loads, so App.getInstance() must already return the application
   * by then; every recording lands in the cache dir's "test" subfolder.
   */
  public static final String recordDir =
      App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "test";

  @BindView(R.id.surface_view)
  public SurfaceView surfaceView;
  @BindView(R.id.iv_close)
  public ImageView ivClose;
  @BindView(R.id.iv_direction)
  public ImageView ivDirection;
  @BindView(R.id.iv_flash)
  public ImageView ivFlash;
  @BindView(R.id.ll_operation_bar)
  public LinearLayout llOperationBar;
  @BindView(R.id.tv_duration)
  public TextView tvDuration;
  @BindView(R.id.progress_bar)
  public CircleProgressView progressBar;
  @BindView(R.id.tv_start)
  public TextView tvStart;
  @BindView(R.id.rl_start)
  public RelativeLayout rlStart;
  @BindView(R.id.iv_cancel)
  public ImageView ivCancel;
  @BindView(R.id.iv_edit)
  public ImageView ivEdit;
  @BindView(R.id.iv_publish)
  public ImageView ivPublish;
  @BindView(R.id.ll_finish)
  public LinearLayout llFinish;

  public VideoRecorder recorder;
  /**
   * Set by the start tap and cleared on every stop path; it gates camera switching, flash toggling
   * and which branch a start tap takes, while recorder.isRecording() separately drives the tick
   * loop.
   */
  public boolean recording;

  public boolean torchOn;
  public FfmpegTool ffmpegTool;

  /**
   * Counts 100 ms ticks since recording began, so 100 ticks is 10 seconds; it is also the value
   * pushed into the progress bar.
   */
  public int recordTicks;

  /**
   * Runs when the circular progress completes and ends the recording like a manual stop, but
   * without the minimum-length check.
   */
  public CircleProgressView.OnProgressEndListener progressListener =
      new CircleProgressView.OnProgressEndListener() {
        @Override
        public void onProgressEnd() {
          progressBar.setCancel(true);
          recording = false;
          stopRecording(true);
          recorder.stopRecord();
        }
      };

  /**
   * Delivers messages back to handleMessage on this activity; message code 0 is the recording
   * tick.
   */
  public SafeHandler handler = new SafeHandler(this);

  @Override
  public int getLayoutId() {
    return R.layout.activity_video_record;
  }

  private void initActionBar() {
    // A denied permission closes the screen; a grant needs no extra work here.
    recorder = new VideoRecorder(this, new PermissionCallback() {

      @Override
      public void onDenied() {
        finish();
      }

      @Override
      public void onGranted() {
      }
    });
    recorder.setRecordMode(1);
    recorder.setOutputDir(new File(recordDir));
    // The name is seconds since the epoch, chosen once per activity instance, so every clip
    // recorded in this instance reuses that name.
    recorder.setOutputFileName(System.currentTimeMillis() / 1000 + ".mp4");
    recorder.setSurfaceView(surfaceView);


    progressBar.setOnProgressEndListener(progressListener);
    progressBar.setCancel(true);
  }

  /**
   * Shrinks the start label to half size and grows the progress ring to 1.3x over 250 ms;
   * stopRecordAnimation plays the exact reverse.
   */
  private void startRecordAnimation() {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(tvStart, "scaleX", 1f, .5f),
        ObjectAnimator.ofFloat(tvStart, "scaleY", 1f, .5f),
        ObjectAnimator.ofFloat(progressBar, "scaleX", 1, 1.3f),
        ObjectAnimator.ofFloat(progressBar, "scaleY", 1f, 1.3f)
    );
    animatorSet.setDuration(250).start();
  }

  private void startRecording() {
    startRecordAnimation();
    recordTicks = 0;
    // Pending ticks are cleared first so only one tick chain runs, even if recording is restarted
    // quickly.
    handler.removeMessages(0);
    handler.sendMessage(handler.obtainMessage(0));
  }

  private void stopRecordAnimation() {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(tvStart, "scaleX", .5f, 1f),
        ObjectAnimator.ofFloat(tvStart, "scaleY", .5f, 1f),
        ObjectAnimator.ofFloat(progressBar, "scaleX", 1.3f, 1f),
        ObjectAnimator.ofFloat(progressBar, "scaleY", 1.3f, 1f)
    );
    animatorSet.setDuration(250).start();
  }

  /**
   * Removing message 0 ends the tick loop; the start controls then hide, the finish panel with
   * cancel, edit and publish shows, and the duration label resets.
   */
  private void stopRecording(boolean showVideoEdit) {
    stopRecordAnimation();
    progressBar.setCancel(true);
    recordTicks = 0;
    handler.removeMessages(0);
    llFinish.setVisibility(View.VISIBLE);
    rlStart.setVisibility(View.GONE);
    surfaceView.setVisibility(View.VISIBLE);
    llOperationBar.setVisibility(View.GONE);
    tvDuration.setText("00:00");
    tvDuration.setVisibility(View.GONE);
  }

  /**
   * An IllegalArgumentException from reading the duration or from routing shows a failure toast;
   * the finally block closes this screen either way.
   */
  private void checkMeetCall(String videoPath) {
    try {
      VideoInfo videoInfo = new VideoInfo();
      videoInfo.setPath(videoPath);
      videoInfo.setDuration(recorder.parseDuration(videoPath));
      RouterUtils.startVideoPublish(getActivity(), videoInfo);
    } catch (IllegalArgumentException e) {
      ToastUtils.getInstance().show("视频录制失败，请重新录制!");
    } finally {
      finish();
    }
  }

  @Override
  public void initViews() {
    initActionBar();
    ffmpegTool = FfmpegTool.a(this);
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 0) {
      // Progress is set before the increment, so the bar trails recordTicks by one tick.
      progressBar.setProgress(recordTicks);
      // Once the recorder stops reporting that it is recording, no new message is posted and the
      // loop ends by itself.
      if (recorder.isRecording()) {
        recordTicks++;
        tvDuration.setVisibility(View.VISIBLE);
        // one tick every 100 ms, the label is refreshed once a second
        if (recordTicks % 10 == 0) {
          // For example, tick 30 passes 3000 ms to the formatter.
          tvDuration.setText(TimeUtils.formatDuration((long) (recordTicks * 100)));
        }
        handler.sendMessageDelayed(handler.obtainMessage(0), 100L);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @OnClick({R.id.iv_publish, R.id.iv_edit, R.id.iv_cancel, R.id.tv_start, R.id.iv_flash, R.id.iv_close, R.id.iv_direction})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        finish();
        break;
      case R.id.iv_direction:
        // 切换摄像头
        if (!recording) {
          recorder.switchCamera();
        } else {
          ToastUtils.getInstance().show("视频录制中，无法切换摄像头");
        }
        break;
      case R.id.iv_flash:
        // 切换闪关灯
        if (!recording) {
          // Toggles between "torch" and "off"; taps while recording are ignored without a toast,
          // unlike camera switching.
          if (torchOn) {
            recorder.setFlashMode("off");
            recorder.updateFlashMode();
            torchOn = false;
          } else {
            recorder.setFlashMode("torch");
            recorder.updateFlashMode();
            torchOn = true;
          }
        }
        break;
      case R.id.tv_start:
        if (recording) {
          // Progress holds 100 ms ticks, so any value up to 100 (about 10 seconds) counts as too
          // short and the stop is refused.
          if(progressBar.getProgress() <= 100){
            ToastUtils.getInstance().show("视频长度最低为10秒，请继续录制~");
            return;
          }
          recording = false;
          recorder.stopRecord();
          stopRecording(true);
        } else {
          recording = true;
          ToastUtils.getInstance().show("录制中，再次点击停止录制");
          recorder.startRecord();
          startRecording();
        }
        break;

      case R.id.iv_cancel: {
        // 取消录制
        surfaceView.setVisibility(View.VISIBLE);
        llOperationBar.setVisibility(View.VISIBLE);
        llFinish.setVisibility(View.GONE);
        rlStart.setVisibility(View.VISIBLE);
        progressBar.setCancel(true);
        recorder.resetRecord();
        break;
      }

      case R.id.iv_edit: {
        // 编辑视频
        Intent intent = new Intent(this, VideoEditActivity.class);

        // Passes the current path and duration to the editor under "video_info" and tags the
        // source as "record"; this screen stays open underneath.
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setPath(recorder.getVideoPath());
        videoInfo.setDuration(recorder.getVideoDuration());

        intent.putExtra("video_info", videoInfo);
        intent.putExtra("from", "record");

        startActivity(intent);
        break;
      }
      case R.id.iv_publish:
        // 发布视频
        String videoPath = recorder.getVideoPath();
        // A null or empty path falls back to the same reset as cancel instead of publishing.
        if (TextUtils.isEmpty(videoPath)) {
          ToastUtils.getInstance().show("未找到视频路径！");

          surfaceView.setVisibility(View.VISIBLE);
          llOperationBar.setVisibility(View.VISIBLE);
          llFinish.setVisibility(View.GONE);
          rlStart.setVisibility(View.VISIBLE);
          progressBar.setCancel(true);
          recorder.resetRecord();
        } else {
          checkMeetCall(videoPath);
        }
        break;
    }

  }
}
