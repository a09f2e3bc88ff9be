/*
 * Plays a vertically swiped feed of short videos with one KSYMediaPlayer that follows the page the
 * user settles on. VideoPagerAdapter recycles page views, keeps an ItemHolder per live position in
 * holderMap and fills each owner's follow, chat and call buttons from roomCache or a per-user
 * request. The page transformer notices when the centred page differs from playingPosition,
 * releases the old player and calls playItem, which builds a new one for that page's Surface. The
 * list grows by paged requests, with dynamic ids used to drop repeats, and lifecycle callbacks
 * pause, resume and release the player.
 */
package com.beltetix.quyouchat.videoshow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.app.call.CallManager;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.av.chat.call.AvChatLauncher;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.HorizontalLoadingView;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.dialog.RechargeDialog;
import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.bean.ShareBean;
import com.beltetix.quyouchat.bean.VideoShowInfo;
import com.beltetix.quyouchat.bean.http.ImCheckResponse;
import com.beltetix.quyouchat.bean.http.RoomShareResponse;
import com.beltetix.quyouchat.bean.http.VideoShowListResponse;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.feed.dialog.OptionsDialog;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.room.view.ShareDialog;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.thirdparty.share.ShareManager;
import com.beltetix.quyouchat.social.share.ShareTracker;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：视频秀详情页
 */
public class QycVideoShowActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VideoShowActivity";

    private VerticalViewPager videoPager;
    private VideoPagerAdapter pagerAdapter;
    private HorizontalLoadingView loadingView;
    private View guideView;
    /**
     * Backing list for the pager. Entries are only appended, by onCreate from the saved list and
     * by appendVideos, so a position keeps pointing at the same video while the activity lives.
     */
    private List<VideoShowInfo> videoList = new ArrayList<>();
    /**
     * Room info per video owner, keyed by the uid string from VideoShowInfo.getUid(). A hit lets
     * bindHolder fill the buttons without a request, and loadUserRoom replaces the entry on each
     * successful reply.
     */
    private Map<String, ToUserRoomInfoResponse.ToUserRoom> roomCache = new HashMap<>();

    private RechargeHelper rechargeHelper;

    /**
     * Confirm dialog reused by checkAndCall for one result code. It is built on first need, and
     * its message and buttons are set again each time it is shown.
     */
    private ConfirmDialog dialog;
    private String toUid;
    /**
     * Read from the launch intent. When it is 0, pages are fetched from the server and more are
     * loaded near the end of the list. Otherwise no page is fetched, and only the list restored in
     * onCreate is shown.
     */
    private int sourceType;
    /**
     * Dynamic ids of the videos already in videoList. appendVideos checks new items against it to
     * drop repeats between pages and repeats of the preloaded list.
     */
    private List<String> dynamicIds = new ArrayList<>();
    private boolean isTopicMode;
    private String topicId;

    /**
     * Sends a follow request for the room's owner. On result 1 it marks the room as followed and
     * hides the follow button on the tapped page and on each other live page whose video has the
     * same uid, since one user can own several videos in the list. The server message is toasted
     * for any reply; a network failure shows the generic error toast.
     */
    private void followUser(ItemHolder holder, int position, ToUserRoomInfoResponse.ToUserRoom room) {
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("follow_uid", room.getUid() + "");
        HttpClient.post(ApiUrls.getUrl("/live/fans/follow"), params, new HttpCallback(ToUserRoomInfoResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    room.setIsFollow(1);
                    holder.followButton.setVisibility(View.INVISIBLE);
                    if (videoList != null) {
                        // holderMap is keyed by page position, so each videoList index is looked
                        // up there. Positions with no instantiated page give null and are skipped.
                        for (int i = 0; i < videoList.size(); ++i) {
                            if (videoList.get(i).getUid().equals(String.valueOf(room.getUid()))) {
                                room.setIsFollow(1);
                                ItemHolder holder = holderMap.get(i);
                                if (holder != null) {
                                    View followButton = holder.followButton;
                                    if (followButton != null) {
                                        followButton.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
                CommonUtils.showToast(response.getMsg());
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the video with this dynamic id on the server. On result
     * 1 the activity finishes with RESULT_OK and the deleted id in the "dynamic_id" extra, so the
     * caller can drop it from its own list. Any other result leaves the page open and shows the
     * server message.
     */
    private void deleteVideo(final String dynamicId) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("确认删除这个视频吗?");
        confirmDialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                HashMap<String, String> params = CommonUtils.createParams();
                params.put("dynamic_id", dynamicId);
                HttpClient.post(ApiUrls.getUrl("/feed/vshow/delete"), params, new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onFailure(Throwable error) {
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        if (response.getResult() == 1) {
                            CommonUtils.showToast("");
                            Intent data = new Intent();
                            data.putExtra("dynamic_id", dynamicId);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            CommonUtils.showToast(response.getMsg());
                        }
                    }
                });
            }
        });
        confirmDialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Fills a page's distance text, follow button and call button from the owner's room info. It
     * returns early when the holder has since been rebound to another position, because room info
     * can arrive after a swipe. Example: an online owner with getIsLive() 0 and
     * getRealtime_status() 2 gets the audio icon, while getOnline() 0 gets the gray video icon
     * whatever the other fields hold.
     */
    private void bindItem(final ItemHolder holder, final int position, final ToUserRoomInfoResponse.ToUserRoom room) {
        if (holder == null) {
            return;
        }
        if (holder.position != position) {
            return;
        }
        holder.posText.setVisibility(View.VISIBLE);
        holder.posText.setText(CommonUtils.formatDistance(room.getDistance(), room.getLocation()));
        if (room.getIsFollow() == 0) {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followUser(holder, position, room);
                }
            }));
        } else {
            holder.followButton.setVisibility(View.INVISIBLE);
        }

        // When the session hides calls, the call button is removed from the layout, but the click
        // listener below is still attached.
        if (AppSession.getInstance().isCallHidden()) {
            holder.button2.setVisibility(View.GONE);
        } else {
            holder.button2.setVisibility(View.VISIBLE);
            if (room.getOnline() == 0) {
                holder.button2Text.setText("");
                holder.button2Icon.setImageResource(DrawableRes.video_p2p_gray_icon);
            } else {
                if (room.getIsLive() == 1) {
                    holder.button2Text.setText("");
                    holder.button2Icon.setImageResource(DrawableRes.live_icon);
                } else {
                    if (room.getRealtime_status() == 1) {
                        holder.button2Text.setText("");
                        holder.button2Icon.setImageResource(DrawableRes.video_p2p_icon);
                    } else if (room.getRealtime_status() == 2) {
                        holder.button2Text.setText("");
                        holder.button2Icon.setImageResource(DrawableRes.audio_p2p_icon);
                    } else {
                        holder.button2Text.setText("");
                        holder.button2Icon.setImageResource(DrawableRes.video_p2p_gray_icon);
                    }
                }
            }
        }
        // Each bind makes a fresh listener holding this room, so a tap acts on the room data last
        // bound to this page.
        holder.button2.setOnClickListener(DotOnclickListener.getDotOnclickListener(new ViewerCallClickListener(this, room)));
    }

    /**
     * Page views handed back by destroyItem. instantiateItem reuses them oldest first before
     * inflating new ones, and each keeps its ItemHolder in its tag.
     */
    private List<View> recycledViews = new ArrayList<>();

    /**
     * Returns and removes the oldest recycled view, or null when the list is empty, which makes
     * instantiateItem inflate a new layout.
     */
    private View obtainRecycledView() {
        View recycledView = null;
        if (recycledViews.size() > 0) {
            recycledView = recycledViews.get(0);
            recycledViews.remove(0);
        }
        return recycledView;
    }

    /**
     * Last page number requested. It starts at 0, so the first request asks for page 1.
     */
    private int pageNumber = 0;
    /**
     * Set when a reply brings no new videos and cleared when one does. While it is set,
     * loadVideoList returns at once.
     */
    private boolean noMoreData = false;

    /**
     * Requests the next page of videos and hands a successful reply to appendVideos. The page
     * counter advances before the request is sent, so the next call asks for the following page
     * whatever this one returns. Topic mode takes priority over a target uid, and with neither the
     * fast-match list is fetched.
     */
    private void loadVideoList() {
        if (noMoreData) {
            // 底线已经到了, 不用再加载数据了, 一直加载也不会有什么新数据了
            return;
        }

        pageNumber++;

        HashMap<String, String> params = CommonUtils.createParams();
        params.put("page", pageNumber + "");
        params.put("noads_flg", "1");

        String url;
        if (isTopicMode) {
            url = ApiUrls.getUrl("/feed/topic/getVshow");
            params.put("topic_id", topicId);
        } else if (!TextUtils.isEmpty(toUid)) {
            url = ApiUrls.getUrl("/feed/vshow/getuserlists");
            params.put("tuid", toUid);
        } else {
            url = ApiUrls.getUrl("/v1-1/match/fast");
        }

        HttpClient.post(url, params, new HttpCallback(VideoShowListResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                VideoShowListResponse videoShowListResponse = (VideoShowListResponse) response;
                if (videoShowListResponse.getResult() == 1) {
                    appendVideos(videoShowListResponse.getData());
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the room info of user touid and stores it in roomCache. It binds the info to the
     * holder only if that holder still shows position. A failed request or a result other than 1
     * leaves the buttons hidden, as bindHolder set them.
     */
    private void loadUserRoom(final ItemHolder holder, final String touid, final int position) {
        HashMap<String, String> httpParams = CommonUtils.createParams();
        httpParams.put("touid", touid);
        HttpClient.post(ApiUrls.getUrl("/v1-1/user/space"), httpParams, new HttpCallback(ToUserRoomInfoResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse result) {
                if (result.getResult() == 1) {
                    ToUserRoomInfoResponse room = (ToUserRoomInfoResponse) result;
                    if (room.getData() != null) {
                        ToUserRoomInfoResponse.ToUserRoom oldRoom = roomCache.get(touid);
                        if (oldRoom != null) {
                            roomCache.remove(touid);
                        }
                        roomCache.put(touid, room.getData());
                        if (position == holder.position) {
                            bindItem(holder, position, room.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }
        });
    }

    /**
     * Pager adapter whose pages are views tagged with an ItemHolder, with each view's id set to
     * its page position so destroyItem and the page transformer can find it. Its constructor also
     * creates the activity's RechargeHelper used by checkAndCall, so the adapter must exist before
     * a call button can be tapped.
     */
    class VideoPagerAdapter extends PagerAdapter {

        private View currentView;

        VideoPagerAdapter() {
            rechargeHelper = new RechargeHelper();
        }

        /**
         * Binds one video to a page: surface listener, cover image, avatar, texts, tags, topic and
         * the row of buttons. The owner's room info comes from roomCache when cached; otherwise
         * loadUserRoom fetches it and binds it later if the page still shows this position. For
         * the viewer's own video the follow, chat and call buttons are hidden.
         */
        private void bindHolder(final ItemHolder holder, final VideoShowInfo videoShowInfo, final int position) {
            if (videoShowInfo == null) {
                return;
            }

            if (holder == null) {
                return;
            }

            // The listener captures this bind's position, and a recycled holder gets a new
            // listener on every bind, so the callbacks compare against the page the view now
            // shows.
            holder.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    Logger.getInstance().log(TAG, "onSurfaceTextureAvailable--holder.position：" + holder.position);
                    holder.surfaceTexture = surface;
                    // A Surface is made once per SurfaceTexture. The player is attached right away
                    // only when it exists and this page is current, which covers playItem running
                    // before the texture was ready.
                    if (holder.surface == null) {
                        holder.surface = new Surface(holder.surfaceTexture);
                        if (player != null && position == currentPage) {
                            Logger.getInstance().log(TAG, "onSurfaceTextureAvailable--mCurrentItem:" + currentPage);
                            player.setSurface(holder.surface);
                        }
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    //暂时不需要处理该事件
                }

                // Returning true lets the TextureView release the SurfaceTexture; returning false
                // keeps it. Pages other than the current one always free their Surface. The
                // current page keeps both while not exiting, so resumePlayback can hand the stored
                // SurfaceTexture back to the view after onStop and the player keeps drawing to the
                // same Surface.
                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    Logger.getInstance().log(TAG, "onSurfaceTextureDestroyed--" + exiting);

                    if (position != currentPage) {
                        if (holder.surface != null) {
                            holder.surface.release();
                            holder.surface = null;
                        }
                        holder.surfaceTexture = null;
                        return true;
                    }

                    if (exiting) {
                        if (holder.surface != null) {
                            holder.surface.release();
                            holder.surface = null;
                        }
                        holder.surfaceTexture = null;
                    }
                    return exiting;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    //暂时不需要处理该事件
                }
            });

            // The cover screenshot is shown at full height until the player reports its first
            // rendered frame, when the info listener hides it.
            holder.screenshotLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = holder.screenshot.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.screenshot.setLayoutParams(lp);
            Glide.with(AppContextHolder.getContext())
                    .load(videoShowInfo.getScreenshot())
                    .apply(new RequestOptions()
                            .placeholder(DrawableRes.video_pa_boy_bg)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    )
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (holder.screenshot == null) {
                                return false;
                            }
                            ImageView.ScaleType scaleType = holder.screenshot.getScaleType();
                            if (scaleType == ImageView.ScaleType.FIT_XY) {
                                //do nothing
                            } else {
                                holder.screenshot.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            ViewGroup.LayoutParams pl = holder.screenshot.getLayoutParams();
                            // Sets the cover height so the image keeps its aspect ratio at the
                            // view's inner width. Example: a view 1080 wide with no padding and an
                            // image 540 by 960 gives scale 2 and a height of 1920. Returning false
                            // lets Glide still put the drawable on the view.
                            float scale = (float) (holder.screenshot.getWidth() - holder.screenshot.getPaddingLeft() - holder.screenshot.getPaddingRight()) / (float) resource.getIntrinsicWidth();
                            pl.height = Math.round(resource.getIntrinsicHeight() * scale) + holder.screenshot.getPaddingTop() + holder.screenshot.getPaddingBottom();
                            holder.screenshot.setLayoutParams(pl);
                            return false;
                        }
                    })
                    .into(holder.screenshot);
            ImageLoader.loadAvatar(holder.photo, videoShowInfo.getAppface());
            holder.nickname.setText("@" + videoShowInfo.getNickname());
            holder.introText.setText(videoShowInfo.getIntro());
            // Tapping the video toggles the shared player between play and pause. A pause by tap
            // sets pausedByUser, so resumePlayback will not restart the video.
            holder.touchView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                            holder.playIcon.setVisibility(View.VISIBLE);
                            pausedByUser = true;
                        } else {
                            player.start();
                            holder.playIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }));
            holder.nickname.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(videoShowInfo);
                }
            }));
            holder.photo.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(videoShowInfo);
                }
            }));

            // 兴趣标签
            for (TextView interestTag : holder.interestTags) {
                interestTag.setVisibility(View.GONE);
            }
            if (videoShowInfo.getSkills() != null && videoShowInfo.getSkills().size() > 0) {
                for (int i = 0; i < holder.interestTags.length; ++i) {
                    if (i < videoShowInfo.getSkills().size()) {
                        holder.interestTags[i].setText(videoShowInfo.getSkills().get(i).getName());
                        if (holder.interestTags[i].getVisibility() != View.VISIBLE) {
                            holder.interestTags[i].setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (holder.interestTags[i].getVisibility() != View.GONE) {
                            holder.interestTags[i].setVisibility(View.GONE);
                        }
                    }
                }
            }

            // 话题
            if (!TextUtils.isEmpty(videoShowInfo.getTopicName())) {
                holder.topicText.setVisibility(View.VISIBLE);
                holder.topicText.setText("#" + videoShowInfo.getTopicName());
                holder.topicText.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openPage(new WeakReference<>(QycVideoShowActivity.this),
                                "topic", videoShowInfo.getTopicId());
                    }
                }));
            } else {
                holder.topicText.setVisibility(View.GONE);
            }

            // The self-check uses the video's uid. For the viewer's own video, the online and
            // distance texts are shown in place of the buttons.
            if (AppSession.getInstance().isSelf(videoShowInfo.getUid())) {
                // 自己的就不显示下面的按钮了
                holder.followButton.setVisibility(View.INVISIBLE);
                holder.button1.setVisibility(View.GONE);
                holder.button2.setVisibility(View.GONE);
                holder.onlineText.setVisibility(View.VISIBLE);
                holder.posText.setVisibility(View.VISIBLE);
                holder.onlineText.setText("");
                holder.posText.setText("");
            } else {
                holder.button1.setVisibility(View.VISIBLE);
                holder.button1.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatHelper.startChat(QycVideoShowActivity.this,
                                videoShowInfo.getUid() + "", null, videoShowInfo.getNickname(), "");
                    }
                }));
                // For other users, the call button, follow button and both texts start hidden.
                // They appear only once bindItem receives room info.
                holder.button2.setVisibility(View.INVISIBLE);
                holder.followButton.setVisibility(View.INVISIBLE);
                holder.onlineText.setVisibility(View.GONE);
                holder.posText.setVisibility(View.GONE);

                ToUserRoomInfoResponse.ToUserRoom room = roomCache.get(videoShowInfo.getUid());
                if (room != null) {
                    bindItem(holder, position, room);
                } else {
                    loadUserRoom(holder, videoShowInfo.getUid(), position);
                }
            }
        }

        /**
         * Opens the owner's profile unless DoubleUtils reports a fast repeat tap, which keeps a
         * double tap from opening two profile pages.
         */
        private void openProfile(VideoShowInfo videoShowInfo) {
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            Navigator.openUserProfile(QycVideoShowActivity.this, videoShowInfo.getUid(), videoShowInfo.getAppface(), "");
        }

        /**
         * Parks the page view for reuse, drops its holder from holderMap and removes the view from
         * the container. The view is found by the id that instantiateItem set to the position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.getInstance().log(TAG, "destroyItem");
            recycledViews.add(container.findViewById(position));
            holderMap.remove(position);
            container.removeView(container.findViewById(position));
        }

        @Override
        public int getCount() {
            return videoList.size();
        }

        /**
         * Reuses a recycled view with its tagged holder, or inflates and wires a new one. It then
         * stamps this position on the view id and on holder.position, binds the video and records
         * the holder in holderMap. holder.position is set before binding so that late replies in
         * bindItem and loadUserRoom can tell a recycled holder has moved.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Logger.getInstance().log(TAG, "instantiateItem-->" + position);
            View convertView = obtainRecycledView();

            final ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(container.getContext()).inflate(LayoutRes.new_speed_chat_item_layout, null);
                holder.textureView = convertView.findViewById(IdRes.new_speed_chat_item_play_texture_view);
                holder.touchView = convertView.findViewById(IdRes.new_speed_chat_item_touch);
                holder.screenshotLayout = convertView.findViewById(IdRes.new_speed_chat_item_screenshot_layout);
                holder.screenshot = convertView.findViewById(IdRes.new_speed_chat_item_screenshot);
                holder.playIcon = convertView.findViewById(IdRes.new_speed_chat_item_play_icon);
                holder.photo = convertView.findViewById(IdRes.new_speed_chat_item_photo);
                holder.nickname = convertView.findViewById(IdRes.new_speed_chat_item_nickname);
                holder.onlineText = convertView.findViewById(IdRes.new_speed_chat_item_online);
                holder.introText = convertView.findViewById(IdRes.new_speed_chat_item_intro);
                holder.posText = convertView.findViewById(IdRes.new_speed_chat_item_pos);
                holder.followButton = convertView.findViewById(IdRes.new_speed_chat_item_follow_btn);
                holder.button1 = convertView.findViewById(IdRes.new_speed_chat_item_btn1);
                ImageView button1Icon = convertView.findViewById(IdRes.new_speed_chat_item_btn1_icon);
                TextView button1Text = convertView.findViewById(IdRes.new_speed_chat_item_btn1_text);
                holder.button2 = convertView.findViewById(IdRes.new_speed_chat_item_btn2);
                holder.button2Icon = convertView.findViewById(IdRes.new_speed_chat_item_btn2_icon);
                holder.button2Text = convertView.findViewById(IdRes.new_speed_chat_item_btn2_text);
                holder.interestTags[0] = convertView.findViewById(IdRes.new_speed_chat_item_interest1);
                holder.interestTags[1] = convertView.findViewById(IdRes.new_speed_chat_item_interest2);
                holder.interestTags[2] = convertView.findViewById(IdRes.new_speed_chat_item_interest3);
                holder.topicText = convertView.findViewById(IdRes.new_speed_chat_item_topic);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            convertView.setId(position);//拿来查找
            holder.position = position;
            bindHolder(holder, videoList.get(position), position);
            container.addView(convertView);
            holderMap.put(position, holder);
            return convertView;
        }

        /**
         * Records the view the pager currently treats as its primary page.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            Logger.getInstance().log(TAG, "setPrimaryItem-->" + position);
            currentView = (View) object;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Position the player was last set up for. It is -1 until the first playItem, so the
     * transformer plays the first centred page.
     */
    private int playingPosition = -1;

    /**
     * Releases any previous player and starts a new one on the given page. The holder comes from
     * the page's tag, and the URL from getVerfy_video() of the video at item; the loading view
     * shows until rendering starts. playingPosition is set first, so the transformer does not call
     * this again for the same page. prepareAsync returns at once and preparedListener starts
     * playback. If the page has no Surface yet, onSurfaceTextureAvailable attaches it later.
     */
    private void playItem(ViewGroup containerPage, int item) {
        releasePlayer();
        playingPosition = item;
        ItemHolder holder = (ItemHolder) containerPage.getTag();
        VideoShowInfo videoShowInfo = videoList.get(playingPosition);
        Logger.getInstance().print("currentItem:" + item);
        if (holder != null && videoShowInfo != null) {
            currentHolder = holder;
            loadingView.setVisibility(View.VISIBLE);
            currentHolder.playUrl = videoShowInfo.getVerfy_video();
            initPlayer();
            Logger.getInstance().print("mItemPlayUrl:" + currentHolder.playUrl);

            // A data-source I/O failure is only logged, and prepareAsync is still tried below.
            try {
                player.setDataSource(currentHolder.playUrl);
            } catch (IOException e) {
                Logger.getInstance().logException(e);
            }
            try {
                player.prepareAsync();
            } catch (Exception e) {
                Logger.getInstance().logException(e);
            }

            if (holder.surface != null) {
                player.setSurface(holder.surface);
            }
        }
    }

    /**
     * Adds one page of results. An empty or missing list sets noMoreData. Otherwise items whose
     * dynamic id is already known are removed, walking backwards so a removal does not shift
     * indexes still to be checked. The rest are recorded and appended, and a page made only of
     * repeats also sets noMoreData. Example: a reply of 10 with 4 repeats appends 6 and keeps
     * loading allowed.
     */
    private void appendVideos(VideoShowListResponse.VideoShowListData datas) {
        if (datas == null || datas.getList() == null || datas.getList().size() == 0) {
            // 已经加载完了
            noMoreData = true;
        } else {
            List<VideoShowInfo> list = datas.getList();
            // 去重
            for (int i = list.size() - 1; i >= 0; --i) {
                if (dynamicIds.contains(list.get(i).getDynamic_id())) {
                    list.remove(i);
                }
            }
            for (int i = 0; i < list.size(); ++i) {
                dynamicIds.add(list.get(i).getDynamic_id());
            }
            videoList.addAll(list);
            if (list.size() == 0) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            // When fetching from the server and the current page is within five of the end, the
            // next page is requested at once. Example: currentPage 3 with 8 videos gives 3 >= 3,
            // so another page loads. With a short list this repeats until the list is long enough
            // or a reply brings nothing new.
            if (!noMoreData && sourceType == 0) {
                // 已经翻到最后一屏, 尝试加载更多
                if (currentPage >= videoList.size() - 5) {
                    loadVideoList();
                }
            }
        }
        // Runs on every path, including an empty reply, so the pager's count follows videoList.
        pagerAdapter.notifyDataSetChanged();
    }

    private ItemHolder currentHolder;//视屏播放器最新的媒体播播放器所在item的holder
    /**
     * The single player. It is null between releasePlayer and the next initPlayer.
     */
    private KSYMediaPlayer player;
    /**
     * Set when the user taps to pause. It stops resumePlayback from restarting playback and is
     * cleared whenever the player is released.
     */
    private boolean pausedByUser;

    /**
     * On prepare, chooses scaling mode 1 when the video's width-to-height ratio is larger than
     * that of the screen area below the status bar. It chooses mode 2 otherwise, or when the video
     * size is not known, and then starts playback.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (null != player) {
                Logger.getInstance().log(TAG, "OnPrepared");
                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();
                Logger.getInstance().log(TAG, "videoWidth:" + videoWidth + ",videoHeight:" + videoHeight);
                if (videoWidth > 0 && videoHeight > 0) {
                    if ((float) videoWidth / videoHeight > ScreenSize.screenWidth / (ScreenSize.screenHeight - ScreenUtil.getStatusBarHeight(AppContextHolder.getContext()))) {
                        player.setVideoScalingMode(1);
                    } else {
                        player.setVideoScalingMode(2);
                    }
                } else {
                    player.setVideoScalingMode(2);
                }
                player.start();
            }
        }
    };

    /**
     * Only the code logged as MEDIA_INFO_VIDEO_RENDERING_START changes the UI: it hides the
     * current page's cover and the loading view. Other codes are logged or ignored, and returning
     * false leaves them unhandled for the player.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int arg2) {
            switch (what) {
                case 50001:
                    Logger.getInstance().log(TAG, "Succeed to reload video.");
                    break;
                case 3:
                    Logger.getInstance().log(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                    if (currentHolder != null && currentHolder.screenshotLayout != null) {
                        currentHolder.screenshotLayout.setVisibility(View.GONE);
                    }
                    loadingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

        }
    };

    /**
     * Completion and error both reload the current URL into the same player rather than building a
     * new one.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            reloadPlayer();
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            Logger.getInstance().logError(TAG, "OnErrorListener, Error:" + what + ",extra:" + extra);
            reloadPlayer();
            return false;
        }
    };

    /**
     * Builds and configures a player only when none exists. Because releasePlayer always clears
     * the field, each playItem gets a fresh instance with the same listeners attached. Decoding is
     * forced to software.
     */
    private void initPlayer() {
        if (player == null) {
            KSYMediaPlayer.Builder builder = new KSYMediaPlayer.Builder(this);
            player = builder.build();
            player.setLooping(true);
            player.setOnBufferingUpdateListener(bufferingListener);
            player.setOnCompletionListener(completionListener);
            player.setOnPreparedListener(preparedListener);
            player.setOnInfoListener(infoListener);
            player.setOnErrorListener(errorListener);
            player.setScreenOnWhilePlaying(true);
            player.setTimeout(5, 30);
            player.setBufferTimeMax(6000);
            player.setBufferSize(10000);
            player.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE);
        }
    }

    /**
     * Called from onStop. It pauses a running player and hides the current page's TextureView;
     * resumePlayback shows it again.
     */
    private void pausePlayback() {
        Logger.getInstance().log(TAG, "videoPlayPause");
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (currentHolder != null && currentHolder.textureView != null) {
            currentHolder.textureView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops and releases the player, puts the cover back on the page it played on and clears
     * pausedByUser. player is set to null even when it already was, so a repeated call does
     * nothing more.
     */
    private void releasePlayer() {
        if (player != null) {
            Logger.getInstance().print("videoPlayRelease()");
            player.stop();
            player.release();
            if (currentHolder != null) {
                currentHolder.playIcon.setVisibility(View.GONE);
                currentHolder.screenshotLayout.setVisibility(View.VISIBLE);
            }
            pausedByUser = false;
        }
        player = null;
    }

    /**
     * Reloads currentHolder's URL into the existing player. It relies on currentHolder being set,
     * which playItem does before it creates a player.
     */
    private void reloadPlayer() {
        if (player != null) {
            player.reload(currentHolder.playUrl, false);
        }
    }

    /**
     * Called from onResume. It shows the current page's TextureView and, if the view lost its
     * texture, gives back the SurfaceTexture kept by onSurfaceTextureDestroyed. Playback restarts
     * only if a player exists, the user did not pause it and it is not already playing.
     */
    private void resumePlayback() {
        Logger.getInstance().log(TAG, "videoPlayResume");

        if (currentHolder != null && currentHolder.textureView != null) {
            currentHolder.textureView.setVisibility(View.VISIBLE);
            if (!currentHolder.textureView.isAvailable()) {
                if (currentHolder.surfaceTexture != null) {
                    currentHolder.textureView.setSurfaceTexture(currentHolder.surfaceTexture);
                }
            }
        }
        if (player != null && !pausedByUser && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Page most recently selected by the pager. onPageSelected sets it, and the transformer, the
     * surface callbacks and the menu read it.
     */
    private int currentPage;
    /**
     * Set by back just before finishing. It tells onSurfaceTextureDestroyed to free the current
     * page's surface instead of keeping it for a resume.
     */
    private boolean exiting;//退出状态

    /**
     * Finds the views, wires the back, menu and guide clicks, and sets up the pager. Playback is
     * driven from the page transformer, not from onPageSelected. The transformer runs for each
     * page on every scroll step, so its checks must lead to a single playItem per settled page.
     */
    private void initViews() {
        View backBtn = findViewById(IdRes.new_speed_chat_view_back);
        View menuBtn = findViewById(IdRes.new_speed_chat_view_menu);
        loadingView = findViewById(IdRes.new_speed_chat_view_loading);
        guideView = findViewById(IdRes.new_speed_chat_view_guide);

        backBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        menuBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        guideView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        videoPager = findViewById(IdRes.new_speed_chat_view_pager);
        videoPager.setOffscreenPageLimit(0);

        pagerAdapter = new VideoPagerAdapter();
        videoPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                Logger.getInstance().log(TAG, "onPageScrollStateChanged--onPageSelected:" + position);
            }
        });
        videoPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                ViewGroup containerPage = (ViewGroup) page;
                // While the selected page differs from the one playing, any off-centre page
                // releases the player. The old video therefore stops as soon as a swipe selects a
                // new page.
                if (currentPage != playingPosition && position != 0) {
                    releasePlayer();
                }

                // A page at exactly 0 is centred. When it is the selected page and not yet
                // playing, more data may be fetched and playItem starts it. Example: with 20
                // videos, settling on page 15 calls loadVideoList, since 15 >= 15.
                if (position == 0 && containerPage.getId() == currentPage &&
                        currentPage != playingPosition) {
                    Logger.getInstance().log(TAG, "page.id=" + page.getId() + ", position=" + position + ", mCurrentItem=" + currentPage + "" + playingPosition);

                    // 已经翻到最后一屏, 尝试加载更多
                    if (!noMoreData && sourceType == 0) {
                        if (currentPage >= videoList.size() - 5) {
                            loadVideoList();
                        }
                    }

                    playItem(containerPage, currentPage);
                }
            }
        });
        videoPager.setAdapter(pagerAdapter);

        // The guide overlay shows on the first visit only, because the preference is switched off
        // when the overlay is shown.
        boolean showHint = (Boolean) AppSession.getInstance().getPreferences().get("new_speed_chat_tips", true);
        if (showHint) {
            guideView.setVisibility(View.VISIBLE);
            AppSession.getInstance().getPreferences().put("new_speed_chat_tips", false);
        } else {
            guideView.setVisibility(View.GONE);
        }
    }

    private ShareDialog shareDialog;

    /**
     * Builds the share dialog on first use and reuses it afterwards. A share that carries a config
     * is tracked, turned into a ShareBean from the server's share data and sent through a
     * ShareManager that is created on first need.
     */
    private void showShareDialog(final String uid) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, null, new ShareDialog.ShareListener() {
                @Override
                public void onShare(int shareType, RoomShareResponse.RoomShare share) {
                    if (share != null && share.getShareCfg() != null) {
                        ShareTracker.track(ShareTracker.ShareSource.VideoShow);

                        ShareBean data = new ShareBean();
                        data.setTargetUrl(share.getShareUrl());
                        data.setImageIconURL(share.getShareCfg().getIcon());
                        data.setShareContent(share.getShareCfg().getContent());
                        data.setShareTitle(share.getShareCfg().getTitle());
                        data.setImg(share.getShareCfg().getImg());
                        if (shareManager == null) {
                            shareManager = new ShareManager(QycVideoShowActivity.this);
                        }
                        shareManager.share(data, shareType);
                    }
                }

                @Override
                public String getUid() {
                    return uid;
                }
            });
        }
        shareDialog.showAt(videoPager);
    }

    private ShareManager shareManager;

    /**
     * Starts a call of callType to the room's owner after a server check run by rechargeHelper,
     * which gets a fresh result listener on each call. Result 1 leaves any joined live room and
     * launches the call with the returned data. -5 opens recharge, 12 shows a CallManager dialog,
     * -10008 shows the server message with a recharge choice, -10009 shows a recharge dialog, and
     * other results toast the message. Without a network nothing is sent.
     */
    final void checkAndCall(final CallType2 callType, final ToUserRoomInfoResponse.ToUserRoom room) {
        if (NetworkUtil.isNetAvailable(this)) {
            rechargeHelper.setRechargeResultListener(new RechargeHelper.RechargeResultListener() {
                @Override
                public void result(HttpBaseResponse response) {
                    if (response == null) {
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                        return;
                    }
                    if (response.getResult() == 1) {
                        if (RoomManager.getInstance().isInRoom()) {
                            RoomManager.getInstance().exitRoom(QycVideoShowActivity.this);
                        }
                        ImCheckResponse imCheckResponse = (ImCheckResponse) response;
                        if (imCheckResponse.getData() != null) {
                            AvChatLauncher.launch(String.valueOf(room.getUid()), callType.getValue(), 1,
                                    imCheckResponse.getData(), null);
                        }
                    } else if (response.getResult() == -5) {
                        Navigator.openRecharge("1");
                    } else if (response.getResult() == 12) {
                        Dialog callDialog = new CallManager(QycVideoShowActivity.this, callType);
                        callDialog.setCancelable(true);
                        callDialog.setCanceledOnTouchOutside(true);
                        callDialog.show();
                    } else if (response.getResult() == -10008) {
                        if (dialog == null) {
                            dialog = new ConfirmDialog(QycVideoShowActivity.this);
                            dialog.setCanceledOnTouchOutside(true);
                        }
                        dialog.setMessage(response.getMsg());
                        dialog.setPositiveButton("", v -> {
                            dialog.dismiss();
                            Navigator.openRecharge("1");
                        });
                        dialog.setNegativeButton("", v -> dialog.dismiss());
                        dialog.show();
                    } else if (response.getResult() == -10009) {
                        new RechargeDialog(QycVideoShowActivity.this).show();
                    } else {
                        CommonUtils.showToast(response.getMsg());
                    }
                }
            });
            LoadingDialog loadingDialog = DialogFactory.createLoadingDialog(this, "", false);
            rechargeHelper.aVChatCheck(this, loadingDialog, String.valueOf(room.getUid()), callType, null);
        } else {
            CommonUtils.showToast(getString(StringRes.network_is_not_available));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Stops playback and sets exiting before finish, so the current page's surface is freed when
     * its TextureView is destroyed.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            player.stop();
        }
        exiting = true;
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.new_speed_chat_view_back) {
            if (player != null) {
                player.stop();
            }
            exiting = true;
            finish();
        } else if (id == IdRes.new_speed_chat_view_guide) {
            guideView.setVisibility(View.GONE);
        } else if (id == IdRes.new_speed_chat_view_menu) {
            // The menu acts on the current video, so with an empty list it does nothing.
            if (videoList == null || videoList.size() == 0) {
                return;
            }
            final OptionsDialog optionsDialog = new OptionsDialog(this);
            optionsDialog.setOnOptionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionsDialog.dismiss();
                    if (v.getId() == IdRes.dialog_video_show_options_report_btn) { // 删除
                        deleteVideo(videoList.get(currentPage).getDynamic_id());
                    } else { // 分享
                        showShareDialog(videoList.get(currentPage).getUid() + "");
                    }
                }
            }, videoList.get(currentPage).getUid() + "");
            optionsDialog.show();
        }
    }

    /**
     * Reads the launch extras. When userDataPosition is 0 or more, a JSON list stored in
     * preferences becomes the start of videoList with its ids recorded for dedupe. The preference
     * is then cleared, so the list is read once. The screen is kept on and the volume keys control
     * the music stream. After initViews, server paging starts when sourceType is 0, and the pager
     * jumps to userDataPosition when it falls inside the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int userDataPosition = intent.getIntExtra("userDataPosition", -1);
        toUid = intent.getStringExtra("toUid");
        sourceType = intent.getIntExtra("", 0);
        isTopicMode = intent.getBooleanExtra("isTopic", false);
        topicId = intent.getStringExtra("topic_id");
        if (userDataPosition >= 0) {
            List<VideoShowInfo> pendingDatas = new ArrayList<>();
            String pendingDatasString = (String) AppSession.getInstance().getPreferences().get("home_video_show_data_refresh", "");
            if (!TextUtils.isEmpty(pendingDatasString)) {
                pendingDatas = new Gson().fromJson(pendingDatasString, new TypeToken<List<VideoShowInfo>>() {
                }.getType());
            }
            if (pendingDatas.size() > 0) {
                for (int i = 0; i < pendingDatas.size(); ++i) {
                    dynamicIds.add(pendingDatas.get(i).getDynamic_id());
                }
                videoList.addAll(pendingDatas);
            }

            AppSession.getInstance().getPreferences().put("home_video_show_data_refresh", "");
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(LayoutRes.activity_new_speed_chat);

        initViews();

        if (sourceType == 0) {
            loadVideoList();
        }

        // The adapter was set in initViews, so this jump applies to the list restored above.
        if (userDataPosition >= 0 && userDataPosition < videoList.size()) {
            videoPager.setCurrentItem(userDataPosition);
        }
    }

    @Override
    protected void onDestroy() {
        // Holders are dropped and the player is released before the superclass tears the activity
        // down.
        holderMap.clear();
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
    }

    /**
     * Holder of each instantiated page, keyed by position. instantiateItem fills it and
     * destroyItem empties it, and followUser uses it to reach other pages of the same user.
     */
    private Map<Integer, ItemHolder> holderMap = new HashMap<>();

    /**
     * Views and playback state of one page view, kept in the view's tag and reused with it.
     * surfaceTexture and surface survive a TextureView destroy on the current page so playback can
     * resume. playUrl is the URL last given to the player for this page. position is the page
     * currently bound, -1 before the first bind, and lets async callbacks detect a recycled
     * holder.
     */
    class ItemHolder {

        SurfaceTexture surfaceTexture;
        Surface surface;

        View followButton;

        View screenshotLayout;
        ImageView screenshot;

        View touchView;
        ImageView playIcon;

        ImageView photo;
        TextView nickname;
        private TextView[] interestTags = new TextView[3];

        TextView introText;

        TextView posText;
        TextView onlineText;

        View button1;

        View button2;
        ImageView button2Icon;
        TextView button2Text;
        String playUrl;
        TextureView textureView;
        TextView topicText;
        int position = -1;
    }
}
