/*
 * Shows the user's intro video on a muted, looping Aliyun player and lets them replace it by
 * picking a new video and uploading it through the presenter. initView reads the intent extras to
 * set the upload button's state and registers for the video-selection event. It then either plays
 * a fixed clip or asks the presenter for the play URL of the given video id. A new video goes
 * through permission check, chooser screen, selection event, then presenter.uploadVideo. The
 * presenter continues through uploadCover and saveVideoInfo, and onUploadSuccess posts
 * UploadVideoIntroEvent and closes the screen.
 */
package com.meldatra.flower.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import androidx.annotation.NonNull;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.VideoStsUrlModel;
import com.meldatra.flower.http.request.ModifyUserDetailInfoRequest;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.SelectVideoEvent;
import com.meldatra.flower.rxbus.event.UploadVideoIntroEvent;
import com.meldatra.flower.ui.tools.VideoChooseActivity;
import com.meldatra.flower.widget.CornersCoverView;

import com.meldatra.flower.rxbus.RxBus;
import flower.app.core.contract.upload.UploadVideoPresenter;
import flower.app.core.contract.upload.UploadVideoView;
import lib.app.core.dialog.LoadingDialog;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.PermissionCallback;
import common.lib.core.util.SurfaceCallback;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.core.widget.SafeClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UploadVideoActivity extends MvpActivity<UploadVideoView, UploadVideoPresenter> implements UploadVideoView {

    @BindView(R.id.tv_my_video_title)
    public TextView tvMyVideoTitle;
    @BindView(R.id.tv_upload)
    public TextView tvUpload;
    @BindView(R.id.sv_surface)
    public SurfaceView svSurface;
    @BindView(R.id.ccV_cover)
    public CornersCoverView ccVCover;
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;

    /**
     * Last state reported by the player's state listener; onPause and onResume compare it with
     * IPlayer.started and IPlayer.paused to decide whether to act.
     */
    public int playerState = -10;

    public AliPlayer player;
    public String videoUrl;
    public String videoPath, coverPath;
    /**
     * Holds the dialog from the latest showLoading; hideLoading and uploadCover act on it.
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    public UploadVideoView initActionBar() {
        return this;
    }

    @Override
    @NonNull
    public UploadVideoPresenter createPresenter() {
        return new UploadVideoPresenter();
    }

    @Override
    public void initView() {
        // 视频播放
        player = AliPlayerFactory.createAliPlayer(this.getApplicationContext());
        // The player gets its display only in surfaceCreated, because the holder's surface is not
        // usable before then; preparation below does not wait for it.
        SurfaceHolder surfaceHolder = svSurface.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // 绑定Surface
                player.setDisplay(holder);
            }
        });
        // This local value is used only for the preview image; the coverPath field, which the
        // upload reads, is set by the selection event instead.
        String coverPath = getIntent().getStringExtra("cover_path");
        if (coverPath == null) {
            coverPath = "https://static.media-cdn.example/Video/demo_video_cover.png";
        }
        // Review status: 0 disables the button and shows the checking text, 1 and 2 offer a
        // re-upload, and any other value offers a first upload, including the -1 used when the
        // extra is absent.
        int videoStatus = getIntent().getIntExtra("type", -1);
        ccVCover.setCorners(AutoSizeUtils.dp2px(this, 5.0F), Color.WHITE, 0);
        switch (videoStatus) {
            case 0:
                // 审核中
                tvUpload.setEnabled(false);
                tvUpload.setText(R.string.checking);
                tvMyVideoTitle.setText(R.string.mine_video_intro);
                break;
            case 1:
                tvUpload.setEnabled(true);
                tvUpload.setText(R.string.re_upload);
                tvMyVideoTitle.setText(R.string.mine_video_intro);
                break;
            case 2:
                tvUpload.setEnabled(true);
                tvUpload.setText(R.string.re_upload);
                // videoUrl set here is replaced below, either directly when there is no video id
                // or when the presenter returns a URL.
                videoUrl = "https://static.media-cdn.example/Video/sample_video_demo.mp4";
                coverPath = "https://static.media-cdn.example/Video/demo_video_cover.png";
                break;
            default:
                // 未上传
                tvUpload.setEnabled(true);
                tvUpload.setText(R.string.go_upload);
                break;
        }
        tvUpload.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Upload starts from the permission request; the chosen video comes back through
                // the selection event, not through this click.
                requestStoragePermission();
            }
        });
        // Subscribed before any chooser can open, so a selection posted later is not missed.
        subscribeVideoSelected();
        ImageLoader.load(this, ivCover, coverPath);
        String videoId = getIntent().getStringExtra("video_id");
        // Without a video id a fixed clip plays at once; with one, playback waits until the
        // presenter calls back with a URL.
        if (videoId == null) {
            videoUrl = "https://static.media-cdn.example/Video/sample_video_demo.mp4";
            preparePlayer();
        } else {
            presenter.loadVideo(videoId);
        }
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setLeftIcon(R.mipmap.back_black);
        mActionBar.setTitleColor(R.color.c333333);
        mActionBar.setTitle(R.string.video_intro);
    }

    private void requestStoragePermission() {
        requestPermissionsThenRun(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, new PermissionCallback() {
            @Override
            public void onGranted() {
                openVideoChooser();
            }

            @Override
            public void onDenied() {
                ToastUtils.getInstance().show("请授予读写权限后重试");
            }
        });
    }

    private void openVideoChooser() {
        Intent intent = new Intent();
        intent.setClass(this, VideoChooseActivity.class);
        startActivity(intent);
    }

    private void subscribeVideoSelected() {
        addDisposable(RxBus.getInstance().subscribe(SelectVideoEvent.class, selectVideoEvent -> {
            // Both paths are stored in fields before uploading because uploadCover reads coverPath
            // later, when the presenter calls back.
            videoPath = selectVideoEvent.getVideoInfo().getPath();
            coverPath = selectVideoEvent.getCoverPath();
            uploadSelectedVideo();
        }));
    }

    @Override
    public void onVideoUrlLoaded(VideoStsUrlModel videoStsUrlModel) {
        videoUrl = videoStsUrlModel.getPlayUrl();
        // A missing play URL falls back to the fixed clip so the screen still shows a video.
        if (videoUrl == null) {
            videoUrl = "https://static.media-cdn.example/Video/sample_video_demo.mp4";
        }
        preparePlayer();
    }

    @Override
    public void playDemoVideo() {
        videoUrl = "https://static.media-cdn.example/Video/sample_video_demo.mp4";
        preparePlayer();
    }

    private void preparePlayer() {
        UrlSource source = new UrlSource();
        source.setUri(videoUrl);
        player.setDataSource(source);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // The cover image and spinner stay visible until the first frame renders, covering the gap
        // while the stream loads.
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                ivCover.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                playerState = newState;
            }
        });
        // Loops silently and starts by itself once prepared, so no separate start call is made.
        player.setLoop(true);
        player.setVolume(0);
        player.setAutoPlay(true);
        player.setCacheConfig(CommonUtils.getCacheConfig());
        player.prepare();
    }

    private void uploadSelectedVideo() {
        presenter.uploadVideo(videoPath);
    }

    @Override
    public void saveVideoInfo(String coverPath, String videoUrl) {
        // Posted to the UI thread so the presenter may call this from a background thread; the
        // request carries the uploaded video URL and its cover.
        runOnUiThread(() -> {
            ModifyUserDetailInfoRequest modifyUserDetailInfoRequest = new ModifyUserDetailInfoRequest();
            modifyUserDetailInfoRequest.setVideo(videoUrl);
            modifyUserDetailInfoRequest.setVideoImage(coverPath);
            presenter.saveVideoInfo(modifyUserDetailInfoRequest);
        });
    }

    @Override
    public void onUploadSuccess() {
        hideLoading();
        RxBus.getInstance().post(new UploadVideoIntroEvent());
        finish();
    }

    @Override
    public void uploadCover(String coverUrl) {
        runOnUiThread(() -> {
            // The message changes only if a dialog exists, and a null presenter ends the step
            // because the view may already be detached.
            if (loadingDialog != null) {
                loadingDialog.setMessage("封面上传中...");
            }
            UploadVideoPresenter presenter = this.presenter;
            if (presenter == null) {
                return;
            }
            // Sends the local cover path from the selection event together with the URL passed in.
            presenter.uploadCover(coverPath, coverUrl);
        });
    }

    @Override
    public void showLoading() {
        // Builds a new non-cancelable dialog on every call without posting to the UI thread, so
        // callers must already be on it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            // Only the latest dialog is dismissed; the null check covers a hide with no earlier
            // show.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            try {
                // Released before super.onDestroy; an exception is caught so the activity's own
                // teardown still runs.
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a playing video, so a player still preparing is left alone; if it then
        // reports paused, onResume restarts it.
        if (playerState == IPlayer.started) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerState == IPlayer.paused) {
            player.start();
        }
    }
}
