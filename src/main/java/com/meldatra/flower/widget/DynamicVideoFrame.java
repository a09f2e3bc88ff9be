/*
 * Plays a muted, looping video in a feed item with an Aliyun player drawn into a TextureView,
 * under a cover image and a centred play icon. initViews builds the player and the three child
 * views once. bind decides whether the post is locked for the current user; then, on a later pass
 * of the UI thread, it sizes the cover and texture to the video's aspect ratio and prepares the
 * player. start plays only when the post is not locked, and pause brings back the cover and icon.
 * The player state listener reaches the fields through the static accessors.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidAuth;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.DynamicListModel;

import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ImageLoader;
import com.app.core.util.SimpleSurfaceListener;
import com.meldatra.flower.util.SpUtils;
import app.core.base.callback.PlayerStateListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DynamicVideoFrame extends FrameLayout {

    public AliPlayer player;
    public ImageView coverView;
    public TextureView textureView;
    public ImageView playIconView;

    /**
     * True when the current user may not watch this post; bind sets it and start checks it.
     */
    public boolean blocked;

    // -10 means the player has not reported any state yet
    public int playState = -10;

    public DynamicVideoFrame(@NonNull Context context) {
        this(context, null);
    }

    public DynamicVideoFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DynamicVideoFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    // Accessors used by the player state listener.
    public static AliPlayer getPlayer(DynamicVideoFrame frame) {
        return frame.player;
    }

    public static int getPlayState(DynamicVideoFrame frame) {
        return frame.playState;
    }

    public static ImageView getCoverView(DynamicVideoFrame frame) {
        return frame.coverView;
    }

    public static ImageView getPlayIconView(DynamicVideoFrame frame) {
        return frame.playIconView;
    }

    /**
     * Returns the stored value so a caller can assign it and use it in one expression.
     */
    public static int setPlayState(DynamicVideoFrame frame, int playState) {
        frame.playState = playState;
        return playState;
    }

    private void initViews() {
        player = AliPlayerFactory.createAliPlayer(getContext());

        textureView = new TextureView(getContext());
        // The player draws into a Surface. One is made from the texture when the texture becomes
        // available and handed to the player, then detached and released when the texture is
        // destroyed. Returning true lets the TextureView release the SurfaceTexture itself.
        textureView.setSurfaceTextureListener(new SimpleSurfaceListener() {
            private Surface s;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                s = new Surface(surface);
                player.setSurface(s);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                player.setSurface(null);
                if (s != null) {
                    s.release();
                    s = null;
                }
                return true;
            }
        });
        addView(textureView);

        // Because they are added after the texture, the cover and icon are drawn on top of the
        // video.
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView);

        playIconView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = AutoSizeUtils.dp2px(getContext(), 40);
        layoutParams.height = AutoSizeUtils.dp2px(getContext(), 40);
        layoutParams.gravity = Gravity.CENTER;
        playIconView.setImageResource(R.mipmap.dynamic_item_video_play_icon);
        addView(playIconView, layoutParams);
    }

    public void bind(
            DynamicListModel.ContentVo.VideoBean videoBean,
            String ownerUserId,
            String contentId,
            boolean onlyVipCanRead,
            @NonNull View.OnClickListener onClickListener
    ) {
        // A locked post stays locked unless the viewer owns it or a stored flag, keyed by the
        // viewer's id and the content id, marks it as already unlocked.
        if (onlyVipCanRead) {
            if (AccountManager.isSelf(ownerUserId)) {
                onlyVipCanRead = false;
            } else {
                boolean v = SpUtils.getInstance().getBoolean("hasReadPrivacy_" + AccountManager.getUserId() + "_" + contentId, false);
                onlyVipCanRead = !v;
            }
        }
        blocked = onlyVipCanRead;

        // Deferred with post, so this work runs on the UI thread in a later message.
        post(() -> {
            updateCover(videoBean, blocked);

            // Any value other than -10 means this player has already had a source, as when a
            // recycled frame is rebound, so it is reset before the new source is set.
            if (playState != -10) {
                player.reset();
            }
            VidAuth vidAuth = new VidAuth();
            vidAuth.setVid(videoBean.getVideoId());
            vidAuth.setPlayAuth(videoBean.getPlayAuth());
            // The video id and play authorisation come from the post; the region is fixed.
            vidAuth.setRegion("cn-shanghai");
            player.setDataSource(vidAuth);
            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            player.setLoop(true);
            player.setVolume(0);
            player.setOnStateChangedListener(new PlayerStateListener(this));

            CacheConfig cacheConfig = CommonUtils.getCacheConfig();
            player.setCacheConfig(cacheConfig);

            player.prepare();

            setOnClickListener(onClickListener);
        });

    }

    /**
     * The size string is read as width,height; without two parts, the default of 100 by 100 takes
     * the square branch, and a non-numeric part makes parseInt throw NumberFormatException. The
     * longer side becomes 230dp and the other keeps the ratio: with 230dp at 690px, 1920,1080
     * gives 690 by (690/1920)*1080 = 388px, and 720,1280 gives 388 by 690px.
     */
    private void updateCover(DynamicListModel.ContentVo.VideoBean videoBean, boolean onlyVipCanRead) {
        int w = 100;
        int h = 100;

        String s = videoBean.getSize();
        if (!TextUtils.isEmpty(s) && s.contains(",")) {
            String[] split = s.split(",");
            if (split.length >= 2) {
                w = Integer.parseInt(split[0]);
                h = Integer.parseInt(split[1]);
            }
        }

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        if (w > h) {
            layoutParams.width = AutoSizeUtils.dp2px(getContext(), 230);
            layoutParams.height = (int) ((1f * layoutParams.width / w) * h);

            // Cover and texture share one params object, so the video lines up exactly under its
            // cover.
            coverView.setLayoutParams(layoutParams);
            textureView.setLayoutParams(layoutParams);

            if (onlyVipCanRead) {
                // Locked posts get the locked cover variant that matches the video's orientation.
                ImageLoader.loadLockedWideCover(getContext(), coverView, videoBean.getCoverUrl());
            } else {
                ImageLoader.loadCover(getContext(), coverView, videoBean.getCoverUrl());
            }
        } else if (w < h) {
            layoutParams.height = AutoSizeUtils.dp2px(getContext(), 230);
            layoutParams.width = (int) ((1f * layoutParams.height / h) * w);

            coverView.setLayoutParams(layoutParams);
            textureView.setLayoutParams(layoutParams);

            if (onlyVipCanRead) {
                ImageLoader.loadLockedTallCover(getContext(), coverView, videoBean.getCoverUrl());
            } else {
                ImageLoader.loadCover(getContext(), coverView, videoBean.getCoverUrl());
            }
        } else {
            layoutParams.height = AutoSizeUtils.dp2px(getContext(), 230);
            layoutParams.width = AutoSizeUtils.dp2px(getContext(), 230);

            coverView.setLayoutParams(layoutParams);
            textureView.setLayoutParams(layoutParams);

            if (onlyVipCanRead) {
                ImageLoader.loadLockedSquareCover(getContext(), coverView, videoBean.getSize(), videoBean.getCoverUrl());
            } else {
                ImageLoader.loadCover(getContext(), coverView, videoBean.getCoverUrl());
            }
        }
    }

    public void start() {
        if (!blocked) {
            player.start();
        }
    }

    /**
     * Showing the cover and icon again puts them over the paused frame.
     */
    public void pause() {
        player.pause();

        coverView.setVisibility(VISIBLE);
        playIconView.setVisibility(VISIBLE);
    }
}
