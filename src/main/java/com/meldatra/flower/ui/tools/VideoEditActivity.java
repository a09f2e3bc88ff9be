/*
 * Lets the user pick a stretch of a video to trim and hands the trimmed file on. A horizontal
 * thumbnail strip scrolls to shift a time offset, and a RangeSeekBar spanning one screen of that
 * strip picks start and end relative to it; both listeners write the absolute startTime and
 * endTime. Each preview seek ends in the seek-complete listener, which restarts playback unless
 * the scrolling flag is set, so the flag must be set before calling seekTo. During playback a
 * one-second runnable loops back to startTime and a ValueAnimator slides the position marker
 * across the selection.
 */
package com.meldatra.flower.ui.tools;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.esay.ffmtool.FfmpegTool;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.VideoInfo;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.AdaptiveVideoView;
import com.meldatra.flower.widget.RangeSeekBar;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import app.common.core.ui.video.SpacingDecoration;
import app.common.core.ui.video.ThumbExtractTask;
import app.common.core.ui.video.ClipCallback;
import app.common.core.ui.video.ThumbAdapter;
import app.common.core.ui.video.ThumbInfo;
import com.meldatra.flower.utils.ToastUtils;
import app.common.core.util.ThumbStore;
import com.meldatra.flower.utils.RouterUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class VideoEditActivity extends BaseActivity {
    /**
     * Passed to the seek bar through setMin_cut_time, in milliseconds.
     */
    public static final long MIN_CUT_TIME = 10 * 1000;//最少剪辑10秒
    /**
     * Thumbnails per screen width of strip, and also how many thumbnails must arrive before the
     * content shows and playback starts.
     */
    public static final int THUMB_COUNT = 10;
    @BindView(com.funnychat.mask.R.id.act_bar)
    ActionBar actBar;
    @BindView(R.id.video_view)
    AdaptiveVideoView videoView;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.positionIcon)
    ImageView positionIcon;
    @BindView(R.id.seekBarLayout)
    LinearLayout seekBarLayout;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(com.funnychat.mask.R.id.psl_state)
    PageStateLayout pslState;

    private String fromSource;//从哪里来

    /**
     * Screen width less 35dp at each side: the pixels that one screen of the strip and the seek
     * bar span.
     */
    private int timelineWidth;
    /**
     * startTime and endTime are absolute positions in ms within the video, that is timeOffset plus
     * the seek bar's selected values.
     */
    private long startTime;
    private long endTime;
    private long videoDuration;
    /**
     * Longest selectable range, and the time one screen of strip covers when the video is longer
     * than this.
     */
    private long maxClipDuration = 30 * 1000;
    /**
     * Milliseconds of video scrolled past the strip's left edge; zero while the strip is at its
     * start.
     */
    private long timeOffset = 0;
    /**
     * While true, a completed seek does not restart playback; it is set during seek bar drags and
     * strip scrolls.
     */
    private boolean scrolling;
    private boolean userDragging;
    /**
     * Video milliseconds per strip pixel, used to turn a scroll distance into timeOffset.
     */
    private float msPerPixel;
    /**
     * Strip pixels per millisecond of one screen, used to place the position marker.
     */
    private float pixelsPerMs;
    /**
     * Last scroll distance that moved by at least touchSlop; smaller moves are measured against
     * it, not against the previous frame.
     */
    private int scrollOffset;
    private int touchSlop;
    private ThumbAdapter thumbAdapter;
    private RangeSeekBar rangeSeekBar;
    /**
     * Runs the trim jobs off the main thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    private ThumbExtractTask thumbTask;
    private ValueAnimator positionAnimator;
    private FfmpegTool ffmpegTool;

    private String videoPath;
    private VideoInfo videoInfo;
    private String cacheDir;
    private String thumbDir;
    /**
     * Thumbnails received so far; playback first starts when this reaches THUMB_COUNT.
     */
    private int loadedThumbCount;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = false;
            } else {
                scrolling = true;
                if (userDragging) {
                    if (videoView != null && videoView.isPlaying()) {
                        pausePlayback();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Turns the strip's scroll distance into a new time offset and seeks the preview to
            // the new start.
            super.onScrolled(recyclerView, dx, dy);
            scrolling = false;
            int scrollX = computeScrollDistance();
            // Moves below the touch slop since the last accepted position count as jitter: nothing
            // is sought and scrollOffset stays put.
            if (Math.abs(scrollOffset - scrollX) < touchSlop) {
                userDragging = false;
                return;
            }
            userDragging = true;
            // At rest the first thumbnail sits 35dp in from the left because of the spacing
            // decoration, so the computed distance is minus 35dp at the start of the strip.
            if (scrollX == -AutoSizeUtils.dp2px(getActivity(), 35)) {
                // Back from a scrolled strip, the range drops the old offset and the preview goes
                // to its start. The first layout, with no offset yet, changes nothing.
                if (timeOffset != 0) {
                    timeOffset = 0;
                    startTime = rangeSeekBar.getSelectedMinValue();
                    endTime = rangeSeekBar.getSelectedMaxValue();
                    videoView.seekTo((int) startTime);
                }
            } else {
                if (videoView != null && videoView.isPlaying()) {
                    pausePlayback();
                }
                // Set after pausing, because pausePlayback clears the flag; it stops the seek
                // below from restarting playback mid-scroll.
                scrolling = true;
                // Example: scrolled 300px past the start at 30 ms per pixel gives timeOffset 9000,
                // so a 0 to 30000 selection becomes 9000 to 39000.
                timeOffset = (long) ((scrollX + AutoSizeUtils.dp2px(getActivity(), 35)) * msPerPixel);
                startTime = timeOffset + rangeSeekBar.getSelectedMinValue();
                endTime = timeOffset + rangeSeekBar.getSelectedMaxValue();
                videoView.seekTo((int) startTime);
            }
            scrollOffset = scrollX;
        }
    };
    private final WeakHandler thumbHandler = new WeakHandler(this);


    private final RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeChange(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            // Seek bar values are relative to the visible screen, so the offset is added back.
            startTime = timeOffset + minValue;
            endTime = timeOffset + maxValue;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    scrolling = false;
                    pausePlayback();
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrolling = true;
                    // While dragging, the preview shows the frame under the moving thumb;
                    // scrolling stays true so the seek does not start playback.
                    videoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? startTime : endTime));
                    break;
                case MotionEvent.ACTION_UP:
                    scrolling = false;
                    // On release scrolling is false, so this seek's completion restarts playback
                    // from the new start.
                    videoView.seekTo((int) startTime);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void initData() {
        // Dark action bar with a white back icon.
        mActionBar.setMode(1);
        mActionBar.setLeftIcon(R.mipmap.back_white);
        mActionBar.setMainColor(R.color.black);
        mActionBar.setBotLineColor(R.color.black);
    }

    @Override
    public void initListeners() {
        // The editor needs the video's path and duration, so a missing extra ends the screen at
        // once.
        videoInfo = getIntent().getParcelableExtra("video_info");
        if (videoInfo == null) {
            ToastUtils.getInstance().show(R.string.state_data_error);
            finish();
            return;
        }
        videoPath = videoInfo.getPath();
        videoDuration = videoInfo.getDuration();
        fromSource = getIntent().getStringExtra("from");

        timelineWidth = ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 35 * 2);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // Both use the bound views and the timelineWidth set above.
        setupTimeline();
        setupVideo();
    }

    @Override
    public void initViews() {
        // The loading view stays until THUMB_COUNT thumbnails reach the handler.
        pslState.showLoading();
        tvDone.setEnabled(true);
        ffmpegTool = FfmpegTool.a(this);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each thumbnail is a tenth of the strip width, so ten fill one screen.
        thumbAdapter = new ThumbAdapter(this, (ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 35 * 2)) / THUMB_COUNT);
        rv.setAdapter(thumbAdapter);
        rv.addOnScrollListener(scrollListener);
        cacheDir = App.getInstance().getCacheDir().getAbsolutePath();
    }

    /**
     * Sizes the strip, builds the seek bar, sets the pixel ratios and starts thumbnail extraction.
     * Example: a 90s video exceeds 30s, so it gets 90/30×10 = 30 thumbnails and, with a 1000px
     * timeline, a 3000px strip; msPerPixel is 90000/3000 = 30 and pixelsPerMs is 1000/30000. A 20s
     * video keeps one screen of 10 thumbnails, with msPerPixel 20 and pixelsPerMs 0.05.
     */
    private void setupTimeline() {
        int timelineScreenCount = 1;
        long timelineDuration = videoDuration;
        int segmentCount = THUMB_COUNT;
        int totalWidth = timelineWidth;
        if (videoDuration > maxClipDuration) {
            timelineScreenCount = (int) (1f * videoDuration / (maxClipDuration * 1f) * 10f);
            timelineDuration = maxClipDuration;
            totalWidth = timelineScreenCount * (timelineWidth / THUMB_COUNT);
            segmentCount = timelineScreenCount;
        }
        rv.addItemDecoration(new SpacingDecoration(AutoSizeUtils.dp2px(this, 35), segmentCount));

        // A multi-screen strip limits the selection to maxClipDuration; a shorter video can select
        // its full length.
        if (timelineScreenCount > 1) {
            rangeSeekBar = new RangeSeekBar(this, 0L, maxClipDuration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(maxClipDuration);
        } else {
            rangeSeekBar = new RangeSeekBar(this, 0L, videoDuration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(videoDuration);
        }
        rangeSeekBar.setMin_cut_time(MIN_CUT_TIME);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        seekBarLayout.addView(rangeSeekBar);
        msPerPixel = 1f * VideoEditActivity.this.videoDuration / (totalWidth * 1f);// 1px占多少毫秒
        //开启线程加载缩略图
        thumbDir = ThumbStore.getDir("thumb" + "/origin");

        int widthPixels = ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 70);
        int thumbWidth = widthPixels / 10;
        int thumbHeight = AutoSizeUtils.dp2px(this, 55);

        // Extracts segmentCount frames across the whole video and posts each to thumbHandler.
        thumbTask = new ThumbExtractTask(thumbWidth, thumbHeight, thumbHandler, videoPath, thumbDir, 0, videoDuration, segmentCount, false);
        thumbTask.start();
        //初始化
        startTime = 0;
        endTime = timelineDuration;
        // Uses the first screen's span, so it matches the seek bar's range in both cases.
        pixelsPerMs = VideoEditActivity.this.timelineWidth * 1f / (float) (VideoEditActivity.this.endTime - VideoEditActivity.this.startTime);// 1毫秒占多少px
    }

    /**
     * Each seekTo lands in the seek-complete listener, which resumes playback unless the scrolling
     * flag is set.
     */
    private void setupVideo() {
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(mp -> mp.setOnSeekCompleteListener(mp1 -> {
            if (!scrolling) {
                startPlayback();
            }
        }));
    }

    /**
     * Returns the first visible position times its width minus its left edge, which treats every
     * item as being as wide as the first visible one. At rest the first item's left edge is the
     * 35dp padding, so the result is minus 35dp.
     */
    private int computeScrollDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        int firstVisibleChildPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleChildPosition);
        int itemWidth = firstVisibleChildView.getWidth();
        int position = firstVisibleChildPosition;
        return (position * itemWidth) - firstVisibleChildView.getLeft();
    }

    /**
     * Stops the video, the progress loop and the marker. It also clears scrolling, so callers that
     * must block auto-play set it again afterwards.
     */
    private void pausePlayback() {
        scrolling = false;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            handler.removeCallbacks(progressRunnable);
        }
        if (positionIcon.getVisibility() == View.VISIBLE) {
            positionIcon.setVisibility(View.GONE);
        }
        positionIcon.clearAnimation();
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
    }

    /**
     * Restarts the marker from the current selection and removes any queued progress runnable
     * before posting, so only one is pending.
     */
    private void startPlayback() {
        videoView.start();
        positionIcon.clearAnimation();
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
        startPositionAnimation();
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    /**
     * Runs once a second from the progress runnable, so playback can overrun endTime by up to a
     * second before jumping back; the seek then restarts playback through the seek-complete
     * listener.
     */
    private void loopPlayback() {
        if (videoView.getCurrentPosition() >= endTime) {
            videoView.seekTo((int) startTime);
            positionIcon.clearAnimation();
            if (positionAnimator != null && positionAnimator.isRunning()) {
                positionAnimator.cancel();
            }
            startPositionAnimation();
        }
    }

    private void startPositionAnimation() {
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        // The offset cancels out, leaving endTime minus startTime, so the marker crosses the
        // selection in the time the clip takes to play.
        int duration = (int) (endTime - timeOffset - (startTime - timeOffset));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();
        // Example: with pixelsPerMs 1/30 and a 5000 to 25000 selection at offset zero, leftMargin
        // runs from 35dp+166 to 35dp+833 px over 20000 ms.
        positionAnimator = ValueAnimator.ofInt((int) (AutoSizeUtils.dp2px(getActivity(), 35) + (startTime - timeOffset) * pixelsPerMs), (int) (AutoSizeUtils.dp2px(getActivity(), 35) + (endTime - timeOffset) * pixelsPerMs));
        positionAnimator.setDuration(duration);
        positionAnimator.setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(valueAnimator -> {
            params.leftMargin = (int) valueAnimator.getAnimatedValue();
            positionIcon.setLayoutParams(params);
        });
        positionAnimator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes through the seek-complete listener once this seek finishes.
        if (videoView != null) videoView.seekTo((int) startTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops everything that could call back into the activity after it is gone: the animator,
        // the player, the scroll listener, the thumbnail task and both handlers' queued work.
        if (positionAnimator != null) positionAnimator.cancel();
        if (videoView != null) videoView.stopPlayback();
        rv.removeOnScrollListener(scrollListener);
        if (thumbTask != null) thumbTask.cancel();
        thumbHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.iv_start, R.id.tv_cancel, R.id.tv_done})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                break;
            case R.id.tv_cancel:
                // Cancel and finishWithClip both remove the thumbnail directory before closing.
                ThumbStore.deleteDir("thumb" + "/origin");
                finish();
                break;
            case R.id.tv_done:
                startClip();
                break;
            default:
                break;
        }
    }

    /**
     * 开始裁剪视频
     */
    private void startClip() {
        // Disabled so a second tap cannot start another trim.
        tvDone.setEnabled(false);
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        getLoadingDialog().show();
        Toast.makeText(this, "开始裁剪视频", Toast.LENGTH_LONG).show();
        String videoPath = this.videoPath;
        // This branch runs ffmpeg itself and, once it is done, goes on with the new path.
        if (videoPath.contains(" ")) {
            // Output is named by the current epoch second, in the app cache directory.
            String outPath = cacheDir + File.separator + "clip" + System.currentTimeMillis() / 1000 + ".mp4";
            /***
             *  -ss 开始时间，如： -ss 00:00:20，表示从20秒开始；
             *  -t 时长，如： -t 00:00:10，表示截取10秒长的视频；
             *  -i 输入
             *  -vcodec copy 和 -acodec copy 表示所要使用的视频和音频的编码格式，这里指定为copy表示原样拷贝；
             *  -y 覆盖输出文件（当前文件中已经存在相同名称的输出文件的时候）
             *  -strict -2 执行aac文件合成时加的参数
             *  OUTPUT 输出视频
             */
            // the input path contains spaces, so it is inserted as a single argument after splitting
            String cmd = String.format("ffmpeg -y -ss " + (int) (startTime) / 1000 + " -t " + ((int) (endTime / 1000 - startTime / 1000)) + " -i  -vcodec copy -acodec copy " + "-strict -2 " + outPath);
            // Times are whole seconds: a 9500 to 39500 ms selection gives -ss 9 and -t 39 − 9 =
            // 30.
            String[] mergeCmd = cmd.split("[ \\t]+");
            List<String> cmdList = new ArrayList<>();
            for (int i = 0; i < mergeCmd.length; i++) {
                if (mergeCmd[i].equals("-vcodec")) {
                    cmdList.add(videoPath);
                }
                cmdList.add(mergeCmd[i]);
            }
            // Trims on a pool thread like the other branch. A failed trim goes to ClipCallback, which
            // says so and keeps the editor.
            executor.execute(() -> {
                if (FfmpegTool.cmdRun(cmdList.toArray(new String[cmdList.size()])) != 0) {
                    new ClipCallback(VideoEditActivity.this).a(videoPath, outPath, false, 2);
                    return;
                }
                // videoInfo and the views are updated back on the main thread.
                runOnUiThread(() -> {
                    videoInfo.setPath(outPath);
                    videoInfo.setDuration(ClipCallback.duration(outPath));
                    finishWithClip();
                });
            });
        } else {
            // Passes the tool's a method the source path, a new output path in the cache
            // directory, the start second, the length in seconds, the constant 2 and a
            // ClipCallback, all on a pool thread.
            executor.execute(() -> {
                String outPath = cacheDir + File.separator + "clip" + System.currentTimeMillis() / 1000 + ".mp4";
                ffmpegTool.a(VideoEditActivity.this.videoPath, outPath, (int) (startTime) / 1000, (int) (endTime / 1000 - startTime / 1000), 2, new ClipCallback(VideoEditActivity.this));
            });
        }
    }

    /**
     * videoInfo now carries the clip's path and length when it is passed on.
     */
    private void finishWithClip() {
        RouterUtils.navigate(getActivity(), videoInfo);
        ThumbStore.deleteDir("thumb" + "/origin");
        finish();
    }

    /**
     * Receives thumbnails from the extraction task on the main thread and holds the activity
     * weakly, so queued messages do not keep a closed screen alive; if the reference is cleared,
     * the message is dropped.
     */
    static class WeakHandler extends Handler {
        private final WeakReference<VideoEditActivity> activityRef;

        WeakHandler(VideoEditActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEditActivity activity = activityRef.get();
            if (activity == null) return;
            if (msg.what == 0) {
                if (activity.thumbAdapter == null) return;
                ThumbInfo thumbnail = (ThumbInfo) msg.obj;
                activity.thumbAdapter.addThumb(thumbnail);
                activity.loadedThumbCount++;
                // Only the tenth thumbnail triggers this, even when the strip has more; later
                // thumbnails are just added.
                if (activity.loadedThumbCount == THUMB_COUNT) {
                    activity.pslState.showContent();
                    activity.startPlayback();
                }
            }
        }
    }

    /**
     * Main-thread handler that drives progressRunnable.
     */
    private Handler handler = new Handler();
    /**
     * Reposts itself every second until it is removed in pausePlayback, startPlayback or
     * onDestroy.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            loopPlayback();
            handler.postDelayed(progressRunnable, 1000);
        }
    };
}
