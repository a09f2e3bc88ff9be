/*
 * Plays the chosen video on a loop and, on next, opens VideoEditActivity with the same video
 * unless it is too short. The screen closes itself when the video arrives missing, when close is
 * tapped, or when a SelectVideoEvent is posted.
 */
package com.meldatra.flower.ui.tools;

import android.content.Intent;
import android.widget.VideoView;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.VideoInfo;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.SelectVideoEvent;
import com.meldatra.flower.utils.ToastUtils;

/**
 * Plays a chosen video in a loop; next goes on to cut it (videos shorter than the shortest cut
 * are refused).
 */
public class VideoPreviewActivity extends BaseActivity {
    /**
     * Compared with VideoInfo.getDuration() in that value's unit: 4999 is refused with a toast and
     * 5000 goes on.
     */
    static final long MIN_DURATION = 5000;
    public VideoInfo videoInfo;
    public VideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void initViews() {
        videoInfo = getIntent().getParcelableExtra("video_info");
        // Without a video there is nothing to play, so the screen shows an error and finishes
        // before touching the views.
        if (videoInfo == null) {
            ToastUtils.getInstance().show(R.string.state_data_error);
            finish();
            return;
        }
        videoView = findViewById(R.id.vv_preview);
        videoView.setVideoPath(videoInfo.getPath());
        videoView.setOnPreparedListener(player -> player.setLooping(true));
        videoView.start();
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next_step).setOnClickListener(v -> next());
        addDisposable(RxBus.getDefault().subscribe(SelectVideoEvent.class, event -> finish()));
    }

    private void next() {
        if (videoInfo.getDuration() < MIN_DURATION) {
            ToastUtils.getInstance().show(R.string.please_select_above_5s_video);
            return;
        }
        // Stops this player before opening the editor, which gets the video and from set to
        // choose.
        videoView.stopPlayback();
        startActivity(new Intent(this, VideoEditActivity.class).putExtra("video_info", videoInfo).putExtra("from", "choose"));
    }
}
