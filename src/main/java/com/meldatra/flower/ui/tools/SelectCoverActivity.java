/*
 * Lets the user pick a cover frame for a video passed in through the intent. Setup builds a
 * horizontal strip of thumbnails: a background ThumbExtractTask produces THUMB_COUNT frames across
 * the whole duration and hands each one to ActivityHandler, which appends it to ThumbAdapter. The
 * adapter's callbacks update coverPath and the large preview, and the ready callback also swaps
 * the loading state for content. Done posts a SelectVideoEvent carrying the video and coverPath,
 * then closes the page, while cancel just closes it.
 */
package com.meldatra.flower.ui.tools;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.funnychat.mask.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.VideoInfo;
import com.meldatra.flower.rxbus.event.SelectVideoEvent;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import com.meldatra.flower.rxbus.RxBus;
import app.common.core.ui.video.SpacingDecoration;
import app.common.core.ui.video.ThumbAdapter;
import app.common.core.ui.video.ThumbExtractTask;
import app.common.core.ui.video.ThumbInfo;
import com.meldatra.flower.util.ImageLoader;
import app.common.core.util.ThumbStore;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class SelectCoverActivity extends BaseActivity {
    /**
     * This is the number of thumbnails extracted and also the divisor for each thumbnail's width.
     */
    public static final int THUMB_COUNT = 10;
    @BindView(R.id.act_bar)
    public ActionBar actBar;
    @BindView(com.meldatra.flower.R.id.iv_cover)
    public ImageView ivCover;
    @BindView(com.meldatra.flower.R.id.rv)
    public RecyclerView rv;
    @BindView(com.meldatra.flower.R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(com.meldatra.flower.R.id.tv_done)
    public TextView tvDone;
    @BindView(R.id.psl_state)
    public PageStateLayout pslState;

    /**
     * The handler is created with the activity, so it already exists when the extract task is
     * given it.
     */
    public final ActivityHandler handler = new ActivityHandler(this);

    // Data
    public VideoInfo videoInfo;
    public ThumbAdapter adapter;
    public int timelineWidth;
    public String videoPath;
    public ThumbExtractTask thumbLoader;
    public String thumbDir;
    /**
     * This holds the path of the chosen cover. It stays null until the adapter reports a ready or
     * selected cover, so Done can post null.
     */
    public String coverPath;

    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_select_cover;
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
        // The intent must carry a VideoInfo under "video_info". Without it videoInfo is null and
        // the next line throws.
        videoInfo = getIntent().getParcelableExtra("video_info");
        videoPath = videoInfo.getPath();
        // The strip is the screen width minus 70dp. For example, a 1080px screen at 3x density
        // gives 1080 - 210 = 870px, which makes 87px thumbnails below.
        timelineWidth = ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 70);

        SpacingDecoration decoration = new SpacingDecoration(
                AutoSizeUtils.dp2px(this, 0),
                9);
        rv.addItemDecoration(decoration);

        thumbDir = ThumbStore.getDirPath("thumb/clip");

        // This is integer division, so any remainder of up to 9px is left unused.
        int thumbWidth = timelineWidth / THUMB_COUNT;
        int thumbHeight = AutoSizeUtils.dp2px(this, 55);

        // Extracts thumbnails in the background and delivers them through the handler
        thumbLoader = new ThumbExtractTask(
                thumbWidth, thumbHeight, handler,
                videoPath, thumbDir, 0L,
                videoInfo.getDuration(), THUMB_COUNT, true);
        // Extraction starts here. Thumbnails that arrive before the adapter exists are dropped by
        // the handler's null check.
        thumbLoader.start();
    }

    @Override
    public void initViews() {
        pslState.showLoading();
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // This is computed the same way as timelineWidth, so the adapter's cell widths match the
        // extracted thumbnail widths.
        int thumbWidth = (ScreenUtils.getScreenSize(this)[0] - AutoSizeUtils.dp2px(this, 70)) / THUMB_COUNT;
        adapter = new ThumbAdapter(this, thumbWidth, new ThumbAdapter.OnThumbSelectListener() {
            @Override
            public void onCoverSelected(String path) {
                // Tapping a thumbnail replaces both the stored cover path and the preview image.
                coverPath = path;
                ImageLoader.load(getActivity(), ivCover, path);
            }

            @Override
            public void onCoverReady(String path) {
                coverPath = path;
                ImageLoader.load(getActivity(), ivCover, path);
                pslState.showContent();
            }
        });

        rv.setAdapter(adapter);
    }

    @OnClick({com.meldatra.flower.R.id.tv_cancel, com.meldatra.flower.R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.meldatra.flower.R.id.tv_cancel:
                finish();
                break;
            case com.meldatra.flower.R.id.tv_done:
                // coverPath may still be null here if the adapter has not yet reported any cover.
                RxBus.getDefault().post(new SelectVideoEvent(videoInfo, coverPath));
                finish();
                break;
            default:
                break;
        }
    }

    // Passes each extracted thumbnail to the adapter without leaking the activity
    public static class ActivityHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while extraction messages are still
         * queued.
         */
        public final WeakReference<SelectCoverActivity> activityRef;

        public ActivityHandler(SelectCoverActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectCoverActivity activity = activityRef.get();
            // Messages that arrive after the activity is gone are dropped.
            if (activity == null) return;

            // Only what == 0 is treated as carrying a ThumbInfo. Other codes are ignored, and so
            // is any message that arrives before the adapter is set.
            if (msg.what == 0 && activity.adapter != null) {
                activity.adapter.addThumb((ThumbInfo) msg.obj);
            }
        }
    }
}
