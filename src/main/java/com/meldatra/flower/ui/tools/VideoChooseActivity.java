/*
 * Shows the device's local videos in a grid and lets the user open one for preview or, once
 * permissions are granted, start recording. Videos are loaded on a single background thread. The
 * list is then handed to VideoGridAdapter, and the loading state is replaced with content on the
 * UI thread. The page closes itself when close is clicked or when any SelectVideoEvent is posted
 * on RxBus.
 */
package com.meldatra.flower.ui.tools;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.funnychat.mask.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.VideoInfo;
import com.meldatra.flower.rxbus.event.SelectVideoEvent;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import com.meldatra.flower.rxbus.RxBus;
import app.common.core.util.LocalVideoLoader;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频选择页
 */
public class VideoChooseActivity extends BaseActivity {

    @BindView(com.meldatra.flower.R.id.iv_close)
    public ImageView ivClose;

    @BindView(com.meldatra.flower.R.id.grid)
    public GridView grid;
    @BindView(R.id.act_bar)
    public ActionBar actBar;
    @BindView(R.id.psl_state)
    public PageStateLayout pslState;

    @BindView(R.id.tv_next_step)
    public TextView tvNextStep;
    public VideoGridAdapter adapter;
    public List<VideoInfo> videos;

    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_choose_video;
    }

    @Override
    public void initListeners() {
        // This is a one-shot executor. Calling shutdown right after execute lets the queued task
        // finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // videos is written on the background thread and handed to the UI thread only through
            // the posted runnable.
            videos = LocalVideoLoader.loadVideos(this);

            runOnUiThread(() -> {
                // This needs the adapter, which is created in initViews, to exist by the time the
                // runnable runs.
                adapter.setVideoList(videos);
                pslState.showContent();
            });
        });
        executor.shutdown();
    }

    @Override
    public void initViews() {
        pslState.showLoading();
        adapter = new VideoGridAdapter(this, new VideoGridAdapter.OnVideoActionListener() {
            @Override
            public void onCameraClick() {
                requestPermissions();
            }

            @Override
            public void onVideoClick(VideoInfo video) {
                // The chosen video is passed under the "video_info" key.
                Intent intent = new Intent(VideoChooseActivity.this, VideoPreviewActivity.class);
                intent.putExtra("video_info", video);
                startActivity(intent);
            }
        });

        grid.setAdapter(adapter);

        subscribeSelectEvent();
    }

    private void requestPermissions() {
        // All four permissions are requested together. onGranted starts recording, while onDenied
        // only shows a toast.
        requestPermissionsThenRun(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, new PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.getInstance().show("请授予权限后重试");
            }

            @Override
            public void onGranted() {
                startRecordActivity();
            }
        });
    }

    // Closes this page once a video has been chosen
    private void subscribeSelectEvent() {
        addDisposable(RxBus.getDefault().subscribe(SelectVideoEvent.class, event -> {
            finish();
        }));
    }

    private void startRecordActivity() {
        startActivity(new Intent(this, VideoRecordActivity.class));
    }

    @OnClick(com.meldatra.flower.R.id.iv_close)
    public void onViewClicked() {
        finish();
    }
}
