/*
 * Lets the user choose a time range of a video and cuts that range out with ffmpeg for publishing.
 * The launch extras supply the media info. A horizontal strip of thumbnails is filled
 * asynchronously through a weak handler and can be scrolled under a range seek bar whose window
 * covers at most maxDuration. Scrolling sets timeOffset and the bar picks a window inside it;
 * startTime and endTime hold the resulting absolute range in ms, which playback loops over and the
 * cut uses. Playback resumes after each completed seek unless isSeeking marks the seek as a scrub,
 * and a position icon sweeps across the bar in step with playback. On done, the clip is written to
 * the cache dir and its path and duration are returned as the activity result.
 */
package com.meldatra.flower.ui.tools;

import android.animation.ValueAnimator;
import android.content.Intent;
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
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.AdaptiveVideoView;
import com.meldatra.flower.widget.RangeSeekBar;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import app.common.core.ui.video.ClipCallback;
import app.common.core.ui.video.SpacingDecoration;
import app.common.core.ui.video.ThumbAdapter;
import app.common.core.ui.video.ThumbExtractTask;
import app.common.core.ui.video.ThumbInfo;
import app.common.core.util.ThumbStore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class PublishVideoEditActivity extends BaseActivity {


    @BindView(com.funnychat.mask.R.id.act_bar)
    public ActionBar actBar;

    @BindView(com.meldatra.flower.R.id.video_view)
    public AdaptiveVideoView videoView;

    @BindView(com.meldatra.flower.R.id.iv_start)
    public ImageView ivStart;

    @BindView(com.meldatra.flower.R.id.seekBarLayout)
    public LinearLayout seekBarLayout;

    @BindView(com.meldatra.flower.R.id.rv)
    public RecyclerView rv;

    @BindView(com.funnychat.mask.R.id.psl_state)
    public PageStateLayout pslState;

    @BindView(com.meldatra.flower.R.id.positionIcon)
    public ImageView positionIcon;

    @BindView(com.meldatra.flower.R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(com.meldatra.flower.R.id.tv_done)
    public TextView tvDone;

    /**
     * Counts thumbnails delivered so far; the content is shown and playback starts when this
     * reaches THUMB_COUNT.
     */
    public int loadedThumbCount;
    /**
     * Visible strip width in px, the screen width less 70dp; both scales below are derived from
     * it.
     */
    public int timelineWidth;
    public int touchSlop;
    /**
     * Holds the last scroll offset accepted by onScrolled. Moves smaller than touchSlop from it
     * leave it unchanged, so a slow scroll still registers once it adds up past the slop.
     */
    public int scrollX;
    public String videoPath;
    public boolean isDragging;
    /**
     * While true, the seek-complete listener does not resume playback, so scrubbing seeks show
     * frames without starting the video.
     */
    public boolean isSeeking;

    /**
     * Absolute bounds in ms of the range being previewed and cut: the range bar's selection plus
     * timeOffset.
     */
    public long startTime, endTime;
    public long videoDuration;

    public ThumbAdapter thumbAdapter;
    public String thumbDir;
    public ThumbExtractTask thumbTask;
    public RangeSeekBar rangeSeekBar;

    /**
     * Number of thumbnails that fill one visible strip width; each one is timelineWidth /
     * THUMB_COUNT px wide.
     */
    public static final int THUMB_COUNT = 10;
    public static final long MIN_CUT_TIME = 5000L;

    public ValueAnimator positionAnimator;
    public FfmpegTool ffmpegTool;

    /**
     * pixelsPerMs maps the bar's window onto timelineWidth for the position icon. pixelScale is ms
     * per px across the whole thumbnail strip and converts scroll offsets into timeOffset.
     */
    public float pixelsPerMs, pixelScale;
    /**
     * Length in ms of the longest window the range bar offers; a longer video gets a scrollable
     * strip instead.
     */
    public long maxDuration = 15000;
    /**
     * Ms of video scrolled past the strip's start position; 0 while the strip is at its start.
     */
    public long timeOffset = 0;
    public String cacheDir;
    /**
     * Runs the ffmpeg cuts off the main thread.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(3);
    public MediaInfo mediaInfo;
    public String source;

    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_video_edit;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setLeftIcon(com.meldatra.flower.R.mipmap.back_white);
        mActionBar.setMainColor(com.meldatra.flower.R.color.black);
        mActionBar.setBotLineColor(com.meldatra.flower.R.color.black);
    }

    @Override
    public void initListeners() {
        // Reads the chosen video from the launch extras. timelineWidth must be set before
        // setupTimeline, which derives the strip width and both scales from it.
        mediaInfo = getIntent().getParcelableExtra("video_info");
        videoPath = mediaInfo.getPath();
        videoDuration = mediaInfo.getDuration();
        source = getIntent().getStringExtra("from");
        timelineWidth = ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 70);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        setupTimeline();
        setupVideoView();
    }

    @Override
    public void initViews() {
        // The loading state stays until the handler has received THUMB_COUNT thumbnails.
        pslState.showLoading();
        tvDone.setEnabled(true);
        ffmpegTool = FfmpegTool.a(this);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each thumbnail is timelineWidth / THUMB_COUNT px wide, so ten items exactly fill the
        // visible strip.
        thumbAdapter = new ThumbAdapter(this, (ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 70)) / THUMB_COUNT);
        rv.setAdapter(thumbAdapter);
        rv.addOnScrollListener(scrollListener);
        cacheDir = App.getInstance().getCacheDir().getAbsolutePath();
    }

    private void setupTimeline() {
        boolean isOverMaxDuration;
        int itemCount;
        int totalWidth;
        // A video longer than maxDuration gets proportionally more thumbnails. For example, 45000
        // ms gives 45000 / 15000 * 10 = 30 items, and with a 1000 px timeline the strip is 3000 px
        // wide.
        if (videoDuration > maxDuration) {
            isOverMaxDuration = true;
            itemCount = (int) (videoDuration * 1f / (maxDuration * 1f) * THUMB_COUNT);
            totalWidth = timelineWidth / THUMB_COUNT * itemCount;
        } else {
            isOverMaxDuration = false;
            totalWidth = timelineWidth;
            itemCount = THUMB_COUNT;
        }

        rv.addItemDecoration(new SpacingDecoration(AutoSizeUtils.dp2px(this, 35), itemCount));

        // The bar's scale never exceeds maxDuration; the rest of a longer video is reached by
        // scrolling the strip.
        if (isOverMaxDuration) {
            rangeSeekBar = new RangeSeekBar(this, 0L, maxDuration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(maxDuration);
        } else {
            rangeSeekBar = new RangeSeekBar(this, 0L, videoDuration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(videoDuration);
        }
        rangeSeekBar.setMin_cut_time(MIN_CUT_TIME);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        seekBarLayout.addView(rangeSeekBar);

        // Gives ms per strip pixel. In the example above, 45000 / 3000 = 15, so scrolling 300 px
        // moves the window by 4500 ms.
        pixelScale = videoDuration * 1f / totalWidth * 1f;

        thumbDir = ThumbStore.getDirPath("thumb/origin");
        int thumbWidth = (ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 70)) / THUMB_COUNT;
        int thumbHeight = AutoSizeUtils.dp2px(this, 55);
        // Extracts itemCount thumbnails across the whole video. The handler it is given adds each
        // ThumbInfo message to the adapter.
        thumbTask = new ThumbExtractTask(
                thumbWidth,
                thumbHeight,
                handler,
                videoPath,
                thumbDir,
                0L,
                videoDuration,
                itemCount,
                false
        );
        thumbTask.start();
        startTime = 0;
        endTime = isOverMaxDuration ? maxDuration : videoDuration;
        // Gives px per ms of the window. With a 1000 px timeline over 15000 ms this is about
        // 0.067, and it is used to place the position icon.
        pixelsPerMs = timelineWidth * 1f / (endTime - startTime);
    }

    private void setupVideoView() {
        videoView.setVideoPath(videoPath);
        // A completed seek is the one trigger that resumes playback; a seek issued while isSeeking
        // is true leaves the video paused.
        videoView.setOnPreparedListener(mp -> {
            mp.setOnSeekCompleteListener(mp1 -> {
                if (!isSeeking) {
                    playVideo();
                }
            });
        });
    }

    public Handler progressHandler = new Handler();
    /**
     * Polls once a second, so playback can run up to about a second past endTime before it loops
     * back.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            checkLoopPoint();
            progressHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Clears isSeeking so a later completed seek resumes playback, unless the caller sets it again
     * afterwards, as the scroll handler does.
     */
    private void pauseVideo() {
        isSeeking = false;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (positionIcon.getVisibility() == View.VISIBLE) {
            positionIcon.setVisibility(View.GONE);
        }
        positionIcon.clearAnimation();
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
    }

    private void checkLoopPoint() {
        // When playback reaches endTime, it jumps back to startTime and the icon sweep restarts
        // from the window start.
        if (videoView.getCurrentPosition() >= endTime) {
            videoView.seekTo((int) startTime);
            positionIcon.clearAnimation();
            if (positionAnimator != null && positionAnimator.isRunning()) {
                positionAnimator.cancel();
            }
            startPositionAnimation();
        }
    }

    private void playVideo() {
        videoView.start();
        positionIcon.clearAnimation();
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
        startPositionAnimation();
        // Removing before posting keeps a single poll loop even when playVideo runs repeatedly.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    private void startPositionAnimation() {
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();

        // Sweeps the icon's left margin from the window's start to its end, offset by the 35dp
        // inset; startTime - timeOffset is the bar's own selection. A selection of 2000 to 12000
        // ms at 0.067 px/ms runs from 35dp + 133 px to 35dp + 800 px over 10000 ms. The sweep is
        // linear so it keeps pace with playback.
        positionAnimator = ValueAnimator.ofInt(
                (int) (AutoSizeUtils.dp2px(getActivity(), 35) + (startTime - timeOffset) * pixelsPerMs),
                (int) (AutoSizeUtils.dp2px(getActivity(), 35) + (endTime - timeOffset) * pixelsPerMs)
        ).setDuration(endTime - timeOffset - (startTime - timeOffset));

        positionAnimator.setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(animation -> {
            int margin = (Integer) animation.getAnimatedValue();
            params.leftMargin = margin;
            positionIcon.setLayoutParams(params);
        });
        positionAnimator.start();
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any scroll that is not idle counts as a scrub, and playback pauses once a real drag
            // has been detected.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isSeeking = false;
            } else {
                isSeeking = true;
                if (isDragging && videoView != null && videoView.isPlaying()) {
                    pauseVideo();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isSeeking = false;

            //获取当前的偏移
            int currentScrollX = computeScrollOffset();

            // Moves within touchSlop of the last accepted offset return early without updating
            // scrollX.
            if (Math.abs(scrollX - currentScrollX) < touchSlop) {
                isDragging = false;
                return;
            }
            isDragging = true;

            // computeScrollOffset returns -35dp when item 0 sits 35dp from the left edge, which
            // means the strip is at its start.
            if (currentScrollX == -AutoSizeUtils.dp2px(getActivity(), 35)) {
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
                    pauseVideo();
                }
                isSeeking = true;
                // The offset is measured from that start position. Scrolling 300 px with
                // pixelScale 15 gives a timeOffset of 4500 ms, so the window moves to the
                // selection + 4500.
                timeOffset = (long) (pixelScale * (currentScrollX + AutoSizeUtils.dp2px(getActivity(), 35)));
                startTime = rangeSeekBar.getSelectedMinValue() + timeOffset;
                endTime = rangeSeekBar.getSelectedMaxValue() + timeOffset;
                videoView.seekTo((int) startTime);
            }
            scrollX = currentScrollX;
        }
    };

    public final RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = (bar, minValue, maxValue, action, isMin, pressedThumb) -> {
        // Slider values are relative to the visible window, so timeOffset is added to get times in
        // the video.
        startTime = minValue + timeOffset;
        endTime = maxValue + timeOffset;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isSeeking = false;
                pauseVideo();
                break;

            case MotionEvent.ACTION_MOVE:
                isSeeking = true;
                // Scrubbing shows the frame under the thumb being dragged, while isSeeking keeps
                // the video paused.
                videoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? startTime : endTime));
                break;

            case MotionEvent.ACTION_UP:
                isSeeking = false;
                // Releasing seeks back to the window start with isSeeking cleared, so playback
                // restarts from there.
                videoView.seekTo((int) startTime);
                break;
        }
    };

    /**
     * Keeps only a weak reference, so queued thumbnail messages do not hold the activity; once the
     * activity is collected, its messages are dropped.
     */
    public static class WeakActivityHandler extends Handler {

        public final WeakReference<PublishVideoEditActivity> activityRef;

        public WeakActivityHandler(final PublishVideoEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PublishVideoEditActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (activity.thumbAdapter != null) {
                        activity.thumbAdapter.addThumb((ThumbInfo) msg.obj);
                        activity.loadedThumbCount++;
                        // The equality test fires only once, after the tenth thumbnail, even when
                        // the strip has more items, so the screen appears before the rest load.
                        if (activity.loadedThumbCount == THUMB_COUNT) {
                            activity.pslState.showContent();
                            activity.playVideo();
                        }
                    }
                    break;
            }
        }
    }


    public final WeakActivityHandler handler = new WeakActivityHandler(this);

    private int computeScrollOffset() {
        // Estimates the strip's scroll position as the first visible index times the item width,
        // minus that item's left edge, assuming all items are equal width. For example, index 2,
        // width 100 and left -30 give 230.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstItemView = layoutManager.findViewByPosition(firstVisiblePosition);
        int itemWidth = firstItemView.getWidth();
        int itemLeft = firstItemView.getLeft();
        return firstVisiblePosition * itemWidth - itemLeft;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops everything that can call back into the activity: the animator, playback, scroll
        // events, the thumbnail task and the queued work of both handlers.
        if (positionAnimator != null) {
            positionAnimator.cancel();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        rv.removeOnScrollListener(scrollListener);
        if (thumbTask != null) {
            thumbTask.release();
        }
        handler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoView != null) {
            // Seeking to startTime restarts looped playback through the seek-complete listener
            // when isSeeking is false.
            videoView.seekTo((int) startTime);
        }
    }


    @OnClick({com.meldatra.flower.R.id.iv_start, com.meldatra.flower.R.id.tv_cancel, com.meldatra.flower.R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.meldatra.flower.R.id.iv_start:
                break;
            case com.meldatra.flower.R.id.tv_cancel:
                // Cancelling discards the extracted thumbnails and finishes without setting a
                // result.
                ThumbStore.deleteDir("thumb/origin");
                finish();
                break;
            case com.meldatra.flower.R.id.tv_done:
                cutVideo();
                break;
        }
    }

    private void cutVideo() {
        // Done is disabled so a second tap cannot start another cut.
        tvDone.setEnabled(false);
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        getLoadingDialog().show();
        Toast toast = Toast.makeText(this, "开始裁剪视频", Toast.LENGTH_LONG);
        toast.show();

        // A path containing spaces cannot survive the whitespace split of a command string, so
        // this branch builds the argument list by hand.
        if (videoPath.contains(" ")) {
            String cutVideoPath = cacheDir + File.separator + "clip" + System.currentTimeMillis() / 1000 + ".mp4";
            // Times are whole seconds. For example, startTime 3500 and endTime 18700 give -ss 3
            // and -t 18 - 3 = 15.
            String cmd = String.format("ffmpeg -y -ss " + (int) startTime / 1000 + " -t " + (int) (endTime / 1000 - startTime / 1000) + " -i  -vcodec copy -acodec copy -strict -2 " + cutVideoPath);
            // Splitting on runs of whitespace collapses the double space after -i, so the path is
            // inserted right after it.
            String[] strings = cmd.split("[ \\t]+");
            List<String> cmds = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                // the input path may contain spaces, so it is inserted as a single argument after "-i"
                if (strings[i].equals("-vcodec")){
                    cmds.add(videoPath);
                }
                cmds.add(strings[i]);
            }
            // Cuts on a pool thread like the other path; a failed cut goes to ClipCallback, which
            // says so and keeps the editor.
            executor.execute(() -> {
                // A non-zero return from cmdRun counts as a failed cut.
                if (FfmpegTool.cmdRun(cmds.toArray(new String[cmds.size()])) != 0) {
                    new ClipCallback(this).a(videoPath, cutVideoPath, false, 2);
                    return;
                }
                runOnUiThread(() -> {
                    // The result is applied on the main thread; the clip's duration replaces the
                    // chosen one only when it reads as positive.
                    mediaInfo.setPath(cutVideoPath);
                    long clipDuration = ClipCallback.duration(cutVideoPath);
                    if (clipDuration > 0) {
                        mediaInfo.setDuration(clipDuration);
                    }
                    returnVideoResult();
                });
            });
        } else {
            executor.execute(() -> {
                String cutVideoPath = cacheDir + File.separator + "clip" + System.currentTimeMillis() / 1000 + ".mp4";
                // Every other path goes through the tool instance with the same second-based start
                // and length, and a ClipCallback for this activity is passed along.
                ffmpegTool.a(videoPath, cutVideoPath, (int) startTime / 1000, (int) (endTime / 1000 - startTime / 1000), 2, new ClipCallback(this));
            });
        }
    }

    /**
     * Duration is whatever mediaInfo holds: the cut clip's length where it could be read.
     */
    private void returnVideoResult() {
        Intent intent = new Intent();
        intent.putExtra("video_path", mediaInfo.getPath());
        intent.putExtra("duration", mediaInfo.getDuration());
        setResult(RESULT_OK, intent);
        // Thumbnails are removed here too, as on cancel, before finishing.
        ThumbStore.deleteDir("thumb/origin");
        finish();
    }
}
