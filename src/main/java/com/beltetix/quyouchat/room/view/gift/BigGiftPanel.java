/*
 * FrameLayout overlay that plays room gift effects one at a time, and also shows level-up and win
 * tips. playGift expands each incoming gift into GiftInfo items in pendingGifts and calls
 * playNextIfIdle. playNextGift polls one item, and dispatchGift routes it by effect type: a matrix
 * scale animation, a local monkey, number or point effect, or a downloaded file played as webp
 * (Fresco), SVGA or MP4. The completion callbacks of the SVGA, MP4, matrix and monkey players post
 * nextGiftRunnable, which pulls the next item; the webp listener does the same after a fixed
 * per-gift delay. Point-layout animations run on a GiftSurfaceView that only one request can hold
 * at a time, gated by surfaceLoaded, with waitingGifts holding the requests that arrive meanwhile.
 */
package com.beltetix.quyouchat.room.view.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.king.view.giftsurfaceview.GiftSurfaceView;
import com.king.view.giftsurfaceview.util.GiftNameResolver;
import com.king.view.giftsurfaceview.util.GiftPointLoader;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.RoomLevelUpTips;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.audio.player.MusicPlayer;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.gift.download.GiftDownloader;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class BigGiftPanel
        extends FrameLayout
        implements GiftSurfaceView.GiftSurfaceListener {

    // ==================== View ====================
    private GiftSurfaceView surfaceView; // 有效动画展示 View

    /**
     * Filled by playGiftNumber for fixed counts and emptied only by stopAll.
     */
    private GiftNumLayout giftNumLayout; // 礼物数字效果容器

    /**
     * Sized to the full screen in initView. Its onFinished callback clears svgaBusy and advances
     * the queue.
     */
    private SVGAImageView svgaView;

    /**
     * Resized to each video's aspect ratio by fitVideoToPanel. While isRunning is true,
     * playNextIfIdle does not start another gift.
     */
    private AnimView mp4View;

    /**
     * Holds the GiftSurfaceView; playGiftAnimation adds it only while this container is empty, and
     * clearAll and stopAll remove all children.
     */
    private FrameLayout numEffectLayout;

    /**
     * A square half the screen width, scaled up from zero by playMatrixAnimation and hidden again
     * when the scale ends.
     */
    private SimpleDraweeView matrixView;
    /**
     * Gravity is switched between top and bottom each time a monkey animation starts, so one view
     * serves both directions.
     */
    private SimpleDraweeView monkeyView;
    /**
     * Shown by showLevelUpTips and set GONE by hideLevelUpRunnable 5 seconds after the latest tip.
     */
    private LinearLayout levelUpLayout;
    private LinearLayout levelUpContentLayout;
    private ImageView levelUpPhoto;
    private TextView levelUpTitle;
    private TextView levelUpNickname;
    private TextView levelUpContent;

    /**
     * Shown by showWinTips and set GONE by hideWinTipsRunnable 3 seconds after the latest call.
     */
    private TextView winTipsView;

    /**
     * Package-private so FrescoGiftLoader can install its controller. A running animatable on it
     * counts as busy in playNextIfIdle, and playNextGift stops and detaches it before each item.
     */
    SimpleDraweeView webpView;

    /**
     * Round sender (left) and receiver (right) avatars that fade in and out over the SVGA of gift
     * 46.
     */
    private ImageView castlePhoto1;
    private ImageView castlePhoto2;

    // ==================== 队列 ====================
    /**
     * 礼物队列
     */
    private final Deque<GiftInfo> pendingGifts = new LinkedList<>();

    /**
     * 待播放礼物队列
     */
    private final Deque<GiftInfo> waitingGifts = new LinkedList<>();

    // ==================== 状态 ====================
    /**
     * 是否正在播放动画
     */
    private boolean svgaBusy;
    /**
     * Set when the matrix scale starts and cleared in its end listener. playNextIfIdle will not
     * start a gift while it is true.
     */
    private boolean matrixPlaying;
    /**
     * Covers the whole monkey sequence, from setting the image until its AnimatorSet ends.
     */
    private boolean monkeyPlaying;
    /**
     * True from the moment a surface animation starts loading its bitmap until
     * onGiftAnimationFinished or a failed load.
     * While set, new surface animations go to waitingGifts instead of playing.
     */
    private boolean surfaceLoaded;
    // ==================== 尺寸缓存 ====================
    private int panelWidth;
    /**
     * Cached size of giftParent, filled by cacheParentSize after the first layout. Both values
     * stay 0 until then, which makes fitVideoToPanel fall back to 720x1600.
     */
    private int panelHeight;

    /**
     * Kept for showWinTips, which reads its format string from resources.
     */
    private Context context;
    /**
     * Measured once after layout to give the MP4 view a panel size to fit against.
     */
    private View giftParent;

    // ==================== Runnable ====================

    private final Runnable waitingGiftRunnable = this::playNextWaitingGift;

    /**
     * Posted 7000 ms after the castle SVGA begins. It fades both avatars from 0 to 1 over 2 s and
     * makes them VISIBLE when the fade starts, which undoes the GONE left by an earlier fade-out.
     */
    private final Runnable castleFadeInRunnable = new Runnable() {
        @Override
        public void run() {
            final ObjectAnimator fadeIn1 = ObjectAnimator.ofFloat(castlePhoto1, "alpha", 0f, 1f);
            fadeIn1.setInterpolator(new OvershootInterpolator());
            fadeIn1.setDuration(2000);

            final ObjectAnimator fadeIn2 = ObjectAnimator.ofFloat(castlePhoto2, "alpha", 0f, 1f);
            fadeIn2.setInterpolator(new OvershootInterpolator());
            fadeIn2.setDuration(2000);
            //组合到一块
            AnimatorSet set = new AnimatorSet();
            // with() runs the two fades in parallel so both avatars appear together.
            set.play(fadeIn1).with(fadeIn2);

            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    castlePhoto1.setVisibility(VISIBLE);
                    castlePhoto2.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();
        }
    };

    /**
     * Posted at 11500 ms. The fade-in runs from 7000 to 9000 ms, so the avatars stay fully shown
     * for 2.5 s before fading out over 2 s.
     */
    private final Runnable castleFadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            final ObjectAnimator fadeIn1 = ObjectAnimator.ofFloat(castlePhoto1, "alpha", 1f, 0f);
            fadeIn1.setInterpolator(new OvershootInterpolator());
            fadeIn1.setDuration(2000);

            final ObjectAnimator fadeIn2 = ObjectAnimator.ofFloat(castlePhoto2, "alpha", 1f, 0f);
            fadeIn2.setInterpolator(new OvershootInterpolator());
            fadeIn2.setDuration(2000);
            //组合到一块
            AnimatorSet set = new AnimatorSet();
            set.play(fadeIn1).with(fadeIn2);

            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Setting GONE only after alpha reaches 0 keeps the fade visible, then removes
                    // the avatars from layout until the next castle gift.
                    castlePhoto1.setVisibility(GONE);
                    castlePhoto2.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();
        }
    };
    /**
     * 下一个礼物
     */
    final Runnable nextGiftRunnable = this::advanceGiftQueue;
    /**
     * 隐藏等级tips提示
     */
    private final Runnable hideLevelUpRunnable = new Runnable() {
        @Override
        public void run() {
            levelUpLayout.setVisibility(GONE);
        }
    };
    /**
     * 隐藏赢tips提示
     */
    private final Runnable hideWinTipsRunnable = new Runnable() {
        @Override
        public void run() {
            winTipsView.setVisibility(GONE);
        }
    };

    // ==================== 构造 ====================

    public BigGiftPanel(Context context) {
        super(context);
        // All three constructors go through initView, so the view references and player callbacks
        // are set up the same way however the panel is created.
        initView(context);
    }

    public BigGiftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BigGiftPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //------------------创建GiftInfo----------------

    private boolean hasGiftId(int giftId) {
        // True for any positive value. playGift passes effectType here, so a positive effect type
        // takes the queued path, and zero or a negative value goes straight to a point animation
        // chosen by count.
        return giftId > 0;
    }

    private boolean isMultiSendGift(int giftId) {
        // Gift id 370 is the only id that enqueueGifts expands per recipient.
        return giftId == 370;
    }

    public boolean isFlashGift(int giftId) {
        // Id 21 makes playGift append an extra item that carries only the gift id after the gift's
        // own items.
        return giftId == 21;
    }

    /**
     * Copies the arguments into a new GiftInfo. Gift URL and JSON file name are not set here, so
     * queued items never carry a JSON name.
     */
    private GiftInfo createGiftInfo(
            int giftId,
            int giftNum,
            boolean isAccept,
            String fromAppface,
            String toAppface,
            String fileUrl,
            String fileMd5,
            int effectType
    ) {

        GiftInfo info = new GiftInfo();
        info.setAccept(isAccept);
        info.setGiftId(giftId);
        info.setGiftNum(giftNum);
        info.setFromAppface(fromAppface);
        info.setToAppface(toAppface);
        info.setFile_url(fileUrl);
        info.setFile_md5(fileMd5);
        info.setEffect_type(effectType);

        return info;
    }

    /**
     * @param fileUrl 文件地址
     */
    private void dispatchGift(
            int giftId,
            int giftNum,
            boolean isAccept,
            String fromAppface,
            String toAppface,
            String fileUrl,
            int effectType,
            String fileMd5
    ) {
        /* 4: 矩阵动画 */
        if (effectType == 4) {
            // Type 4 needs no download: the effect image comes from the server URL for the gift
            // id, and the animation's end posts nextGiftRunnable.
            playMatrixAnimation(giftId);
        }  /* 5: 礼物动画(本地动画资源) */
        else if (effectType == 5) {
            // Type 5 uses locally drawn effects, and the count picks which one.
            dispatchEffect(giftId, giftNum, isAccept);
        }  /* 通过下载的动画到本地播放 */
        else {
            // Any other type, including 1 (SVGA), 2 (MP4) and 3 (webp), first gets a local file
            // from GiftDownloader, keyed by id, URL and md5. The file plays in the callback.
            GiftDownloader.getInstance().download(giftId, fileUrl, fileMd5, filePath -> {
                onGiftFileReady(
                        giftId, fromAppface, toAppface, effectType, fileMd5, filePath
                );
            });
        }
    }

    /**
     * Pass-through to playGiftFile. Note that filePath moves ahead of effectType in that call's
     * parameter order.
     */
    private void onGiftFileReady(
            int giftId,
            String fromAppface,
            String toAppface,
            int effectType,
            String fileMd5,
            String filePath
    ) {
        playGiftFile(
                giftId, fromAppface, toAppface, filePath, effectType, fileMd5
        );
    }

    // ==================== 队列操作 ====================

    /**
     * 空闲时播放下一个礼物
     */
    private void playNextIfIdle() {

        // The panel is busy while any player runs: SVGA (svgaBusy also covers the decode period,
        // before isAnimating turns true), matrix, MP4 or monkey. A busy panel leaves the item
        // queued, and the running player's completion later posts nextGiftRunnable, which picks it
        // up.
        if (//svga 正在播放
                (svgaView != null && (svgaBusy || svgaView.isAnimating()))
                        //矩阵播放
                        || matrixPlaying
                        //MP4播放
                        || mp4View.isRunning()
                        //猴子动画播放
                        || monkeyPlaying) {


            Log.d("BigGiftPanel", svgaView.toString() + "svga ing:" + svgaView.isAnimating() + "  mp4 ing:" + mp4View.isRunning());
            return;
        }

        //webp 正在播放
        final DraweeController draweeController = webpView.getController();

        // A webp counts as busy only while its Animatable is running. A still image, or an
        // animation that has already stopped, does not block.
        if (draweeController != null) {

            final Animatable animatable = draweeController.getAnimatable();

            if (animatable != null && animatable.isRunning())
                return;
        }

        // playNextGift also stops and clears any idle webp controller before polling the queue.
        playNextGift();
    }

    /**
     * Turns one playGift call into queue items. Effect type 5 adds one item carrying the full
     * count. The multi-send id interleaves its own item with one single-count item per unit of
     * each recipient entry. Anything else adds giftNum copies.
     */
    private void enqueueGifts(
            int giftId,
            int giftNum,
            boolean isAccept,
            String fromAppface,
            String toAppface,
            String fileUrl,
            String fileMd5,
            int effectType,
            List<GiftInfo> multiAccept
    ) {
        /*文称类*/
        if (effectType == 5) {
            // Type 5 is queued once rather than giftNum times, because dispatchEffect reads
            // giftNum itself to choose between monkey, number and point effects.
            pendingGifts.add(
                    createGiftInfo(
                            giftId,
                            giftNum,
                            isAccept,
                            fromAppface,
                            toAppface,
                            fileUrl,
                            fileMd5,
                            effectType
                    )
            );
            return;
        }

        /*一次性送多人*/
        if (isMultiSendGift(giftId)) {
            // With a null or empty recipient list the multi-send gift queues nothing at all, not
            // even its own item.
            if (multiAccept == null || multiAccept.size() == 0) return;

            List<GiftInfo> tempGiftInfo = new ArrayList<>();

            for (int i = 0; i < multiAccept.size(); i++) {

                final GiftInfo item = multiAccept.get(i);

                // Null entries are skipped, so they contribute no units.
                if (item == null) continue;

                // Each recipient entry is split into getGiftNum() single-count items, and an entry
                // with a count of 0 or less adds none.
                for (int j = 0; j < item.getGiftNum(); j++) {
                    tempGiftInfo.add(
                            createGiftInfo(
                                    item.getGiftId(),
                                    1,
                                    item.isAccept(),
                                    item.getFromAppface(),
                                    item.getToAppface(),
                                    item.getFile_url(),
                                    item.getFile_md5(),
                                    item.getEffect_type()
                            )
                    );
                }
            }

            // For each unit, the sender's gift item goes first and the unit follows. For example,
            // entries with counts 2 and 1 give 3 units and 6 queued items, alternating the main
            // gift and a unit.
            for (int k = 0; k < tempGiftInfo.size(); k++) {
                pendingGifts.add(
                        createGiftInfo(
                                giftId,
                                giftNum,
                                isAccept,
                                fromAppface,
                                toAppface,
                                fileUrl,
                                fileMd5,
                                effectType
                        )
                );

                pendingGifts.add(tempGiftInfo.get(k));
            }

            return;
        }

        /*普通连送*/
        for (int i = 0; i < giftNum; i++) {

            // Each copy keeps the total giftNum rather than 1. A giftNum of 0 or less queues
            // nothing.
            pendingGifts.add(

                    createGiftInfo(
                            giftId,
                            giftNum,
                            isAccept,
                            fromAppface,
                            toAppface,
                            fileUrl,
                            fileMd5,
                            effectType
                    )
            );
        }
    }

    // ==================== 文件播放 ====================

    /**
     * 播放文件
     */
    private void playGiftFile(int giftId, String fromAppface, String toAppface, String filePath, int effectType, String fileMd5) {

        // Type 3 posts a FrescoGiftLoader, type 1 decodes SVGA, and type 2 starts the MP4 view. A
        // type matching no case starts no player and posts nothing from here.
        switch (effectType) {

            case 3:
                // Posting runs the controller setup as a later message on the view's main-thread
                // queue.
                post(new FrescoGiftLoader(this, filePath, giftId));
                break;

            case 1:

                try {

                    // Set before decoding so playNextIfIdle treats the panel as busy while the
                    // file is parsed, when svgaView is not yet animating.
                    svgaBusy = true;

                    final SVGAParser parser = new SVGAParser(AppContextHolder.getContext());

                    try {

                        // The gift id is the parser's cache key. The trailing true asks the parser
                        // to close the file stream after reading it.
                        parser.decodeFromInputStream(
                                new FileInputStream(filePath),
                                String.valueOf(giftId),
                                new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity sVGAVideoEntity) {
                                        playSvgaGift(giftId, fromAppface, toAppface,sVGAVideoEntity);
                                    }

                                    @Override
                                    public void onError() {
                                        // A decode failure frees the SVGA slot and moves on, so
                                        // one bad file does not stall the queue.
                                        svgaBusy = false;
                                        post(nextGiftRunnable);
                                    }
                                },
                                true
                        );

                    } catch (Exception e) {
                        // Reached when the file cannot be opened, since FileInputStream throws on
                        // a missing path, or when the parser throws synchronously. Recovery is the
                        // same as in onError.
                        Log.e("BigGiftPanel", e.getMessage());
                        svgaBusy = false;
                        post(nextGiftRunnable);
                    }
                } catch (Exception e) {
                    // Handles exceptions that happen outside the inner try, such as creating the
                    // parser, by moving on to the next gift.
                    Log.e("BigGiftPanel", e.getMessage());
                    post(nextGiftRunnable);
                }

                break;


            case 2:

                // The MP4 listener installed in initView resizes the view when the config is
                // ready, and posts nextGiftRunnable on completion or failure.
                mp4View.startPlay(new File(filePath));

                break;
        }
    }

    /**
     * Inflates the layout into this panel, caches the child views, sizes the SVGA and matrix views
     * from ScreenSize, and installs the SVGA and MP4 callbacks that advance the queue.
     */
    private void initView(Context context) {

        this.context = context;

        final View view = LayoutInflater.from(context).inflate(LayoutRes.big_gift_layout, this, true);

        this.giftParent = view.findViewById(IdRes.room_gift_parent);
        // The parent has no size until it is laid out, so the measurement is posted to run after
        // layout.
        measureParentLater();

        //webp 动画(守护)
        webpView = view.findViewById(IdRes.room_gift_webp);
        //webp 动画(贵族)
        nobleView = view.findViewById(IdRes.room_gift_noble);
        // mp4 动画
        mp4View = view.findViewById(IdRes.room_gift_mp4);
        // 礼物数字效果容器
        giftNumLayout = view.findViewById(IdRes.room_gift_num);
        // svga
        svgaView = view.findViewById(IdRes.room_gift_svga_image);

        // The layout params object is changed in place before the first layout, so the full-screen
        // size takes effect without a setLayoutParams call.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) svgaView.getLayoutParams();
        params.width = ScreenSize.width;
        params.height = ScreenSize.height;
        // Clearing after stop removes the last frame, so a finished SVGA does not stay drawn over
        // the room.
        svgaView.setClearsAfterStop(true);

        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onFinished() {
                // Clearing svgaBusy before posting lets the next item pass the busy checks of any
                // later playNextIfIdle call.
                svgaBusy = false;
                post(nextGiftRunnable);
            }
        });
        // 动画容器
        numEffectLayout = view.findViewById(IdRes.room_gift_num_effect);
        //城堡左边
        castlePhoto1 = view.findViewById(IdRes.room_castle_photo1);
        //城堡右边
        castlePhoto2 = view.findViewById(IdRes.room_castle_photo2);
        //等级提升tips
        levelUpLayout = view.findViewById(IdRes.room_level_up_tips_layout);
        levelUpContentLayout = view.findViewById(IdRes.room_level_up_tips_content_layout);
        levelUpPhoto = view.findViewById(IdRes.room_level_up_tips_photo);
        levelUpTitle = view.findViewById(IdRes.room_level_up_tips_title);
        levelUpNickname = view.findViewById(IdRes.room_level_up_tips_nickname);
        levelUpContent = view.findViewById(IdRes.room_level_up_tips_content);
        // 矩阵
        matrixView = view.findViewById(IdRes.room_gift_matrix_view);
        // 猴子
        monkeyView = view.findViewById(IdRes.room_gift_monkey_view);
        // 设置矩阵 view 的显示尺寸
        final FrameLayout.LayoutParams matrixParams = (FrameLayout.LayoutParams) matrixView.getLayoutParams();
        // Square at half the screen width, for example 540x540 on a 1080-pixel-wide screen.
        matrixParams.width = ScreenSize.width / 2;
        matrixParams.height = ScreenSize.width / 2;

        // winTips
        winTipsView = view.findViewById(IdRes.room_win_tips);

        // 设置动画播放监听
        mp4View.setAnimListener(new IAnimListener() {
            @Override
            public void onVideoStart() {}

            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
                // The config callback may come from the player's own thread, so the layout change
                // is posted to the main looper. Returning true tells the player to go on with this
                // config.
                new Handler(Looper.getMainLooper()).post(() -> fitVideoToPanel(config));
                return true;
            }

            /**
             * 视频单次播放完成
             */
            @Override
            public void onVideoComplete() {
                // Each completed playback advances the queue by one item.
                post(nextGiftRunnable);
            }

            @Override
            public void onVideoDestroy() {}

            @Override
            public void onVideoRender(int frameIndex, AnimConfig config) {}

            @Override
            public void onFailed(int errorType, String errorMsg) {
                // A failed video advances the queue too, so the panel is not left waiting on it.
                post(nextGiftRunnable);
            }
        });
    }

    /**
     * Reads zero if called before layout; measureParentLater posts it to avoid that.
     */
    private void cacheParentSize() {
        this.panelWidth = giftParent.getWidth();
        this.panelHeight = giftParent.getHeight();
    }

    private void measureParentLater() {
        giftParent.post(this::cacheParentSize);
    }

    /**
     * Scales the MP4 view to cover the panel while keeping the video's aspect ratio. The side that
     * would fall short is set equal to the panel's, and the other side grows past it.
     */
    private void fitVideoToPanel(AnimConfig config) {

        int pw, ph;

        if (panelWidth > 0 && panelHeight > 0) {
            pw = panelWidth;
            ph = panelHeight;
        } else {
            // Fallback used until giftParent has been measured.
            pw = 720;
            ph = 1600;
        }

        float videoRatio = (float) config.getWidth() / config.getHeight();
        float panelRatio = (float) pw / ph;

        final ViewGroup.LayoutParams params = mp4View.getLayoutParams();

        // For example, a 750x1334 video (ratio 0.56) on a 720x1600 panel (ratio 0.45) is wider, so
        // its height becomes 1600 and its width 1600*750/1334 = 899.
        if (videoRatio > panelRatio) {
            params.height = ph;
            params.width = (int) (ph * config.getWidth() * 1.0f / config.getHeight());
        } else {
            // For a taller video the width matches the panel and the height runs past it.
            params.width = pw;
            params.height = (int) (pw * config.getHeight() * 1.0f / config.getWidth());
        }

        mp4View.setLayoutParams(params);
    }

    // ==================== 动画播放 ====================

    private void playSvgaGift(int giftId, String fromAppface, String toAppface, SVGAVideoEntity sVGAVideoEntity) {

        // Some gift ids also play a sound effect through MusicPlayer alongside the SVGA.
        if (giftId == 6011) {
            MusicPlayer.getInstance().play(MusicPlayer.SoundEffect.FLY_MUSIC);
        }

        if (giftId == 84) {
            MusicPlayer.getInstance().play(MusicPlayer.SoundEffect.SHOUHU_MUSIC);
        }
        //城堡
        if (giftId == 46) {

            // The castle gift also drives the avatar fades. Pending fade callbacks are removed
            // first, so a repeated castle gift restarts the 7000/11500 ms timeline instead of
            // stacking a second one.
            MusicPlayer.getInstance().play(MusicPlayer.SoundEffect.CASTLE_MUSIC);
            removeCallbacks(castleFadeInRunnable);
            removeCallbacks(castleFadeOutRunnable);
            postDelayed(castleFadeInRunnable, 7000);
            postDelayed(castleFadeOutRunnable, 11500);

            // Posted so the Glide requests start on the main thread after this method returns.
            post(() -> {
                loadCastlePhotos(fromAppface, toAppface);
            });
        }
        // The end of playback arrives through the svgaView callback set in initView, which clears
        // svgaBusy and advances the queue.
        svgaView.setVideoItem(sVGAVideoEntity);
        svgaView.startAnimation();

    }

    /*加载城堡海报*/
    private void loadCastlePhotos(String fromAppface, String toAppface) {

        //加载左边
        Glide.with(AppContextHolder.getContext())
                .load(fromAppface)
                .apply(new RequestOptions()
                        .placeholder(0)
                        .transform(new CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(castlePhoto1);

        //加载右边
        Glide.with(AppContextHolder.getContext())
                .load(toAppface)
                .apply(new RequestOptions()
                        .placeholder(0)
                        .transform(new CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(castlePhoto2);
    }

    /**
     * Sets no busy flag and reports no completion, so dispatchEffect posts nextGiftRunnable right
     * after calling it.
     */
    private void playGiftNumber(int giftId, int num) {
        String giftUrl = ApiUrls.getGiftUrl(giftId);
        giftNumLayout.showGiftImages(giftUrl, num);
    }

    /**
     * Scales the gift's effect image from 0 to 1 on both axes over 3 s, showing the view at the
     * start and hiding it at the end. matrixPlaying spans the whole run.
     */
    private void playMatrixAnimation(int giftId) {

        matrixPlaying = true;

        ImageLoader.loadGiftImage(matrixView, ApiUrls.getGiftEffectUrl("" + giftId), ColorRes.transparent);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        ObjectAnimator scaleXY = ObjectAnimator.ofPropertyValuesHolder(matrixView, scaleX, scaleY).setDuration(3000);

        scaleXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                matrixView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                matrixPlaying = false;
                matrixView.setVisibility(GONE);
                // Android also calls onAnimationEnd after a cancel, so this cleanup and the queue
                // advance run in either case.
                post(nextGiftRunnable);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        scaleXY.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleXY.start();
    }

    /**
     * Chooses a local effect by count. A count of 1 plays the monkey, from the top when isAccept
     * is true and from the bottom otherwise. Counts 2, 5, 10 and 30 show the number layout. Any
     * other count plays a point animation when GiftNameResolver maps it to a JSON file.
     */
    private void dispatchEffect(int giftId, int giftNum, boolean isAccept) {

        if (giftNum == 1) {
            if (isAccept) {
                playMonkeyFromTop(giftId);
            } else {
                playMonkeyFromBottom(giftId);
            }
        } else if (giftNum == 2
                || giftNum == 5
                || giftNum == 10
                || giftNum == 30) {
            playGiftNumber(giftId, giftNum);
            // Number and point effects do not take part in the busy checks, so the next item is
            // requested immediately.
            post(nextGiftRunnable);
        } else {
            // A count with no JSON file shows nothing and still advances the queue.
            String fileName = GiftNameResolver.getJsonFileName(giftNum);

            if (fileName != null) {
                playGiftAnimation(giftId, ApiUrls.getGiftUrl(giftId), fileName);
            }
            post(nextGiftRunnable);
        }
    }

    /**
     * Drops the monkey from the top to near mid-screen in 1.5 s, then pulses its scale 1 to 2 to 1
     * twice (800 ms, repeated once, so 1.6 s). It then slides down by one screen height in 1.5 s,
     * for 4.6 s in total.
     */
    private void playMonkeyFromTop(int giftId) {
        monkeyPlaying = true;

        //设置图片显示位置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) monkeyView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        monkeyView.setLayoutParams(params);
        monkeyView.setVisibility(VISIBLE);
        //加载图片
        ImageLoader.loadGiftImage(monkeyView, ApiUrls.getGiftEffectUrl("" + giftId), ColorRes.transparent);

        int sh = ScreenSize.height;

        // Half the screen height, using integer division, minus 70 dp. For example, a height of
        // 1920 at density 3 gives 960 - 210 = 750 px.
        float tVal = (sh / 2) - DensityUtil.dp2px(70.0F);
        // 猴子动画
        // 上场动画
        ObjectAnimator monkeyOnAnim = ObjectAnimator.ofFloat(monkeyView, "translationY", 0, tVal);
        monkeyOnAnim.setDuration(1500);

        ObjectAnimator processX_Anim = ObjectAnimator.ofFloat(monkeyView, SCALE_X, 1f, 2f, 1f);
        ObjectAnimator processY_Anim = ObjectAnimator.ofFloat(monkeyView, SCALE_Y, 1f, 2f, 1f);
        processX_Anim.setDuration(800);
        processY_Anim.setDuration(800);
        processX_Anim.setRepeatCount(1);
        processY_Anim.setRepeatCount(1);

        AnimatorSet processAnim = new AnimatorSet();
        processAnim.playTogether(processX_Anim, processY_Anim);

        // 下场动画
        ObjectAnimator monkeyOffAnim = ObjectAnimator.ofFloat(monkeyView, "translationY", tVal, sh);
        monkeyOffAnim.setDuration(1500);

        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially keeps entry, pulse and exit in order, and the listener fires once after
        // the last one.
        animatorSet.playSequentially(monkeyOnAnim, processAnim, monkeyOffAnim);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                monkeyPlaying = false;
                monkeyView.setVisibility(GONE);
                post(nextGiftRunnable);
            }
        });
        animatorSet.start();
    }

    /**
     * Mirror of playMonkeyFromTop, anchored at the bottom and moving upward with negative
     * translation. It has the same 4.6 s timing.
     */
    private void playMonkeyFromBottom(int giftId) {
        monkeyPlaying = true;

        //设置图片显示位置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) monkeyView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        monkeyView.setLayoutParams(params);
        monkeyView.setVisibility(VISIBLE);
        //加载图片
        ImageLoader.loadGiftImage(monkeyView, ApiUrls.getGiftEffectUrl("" + giftId), ColorRes.transparent);

        int sh = ScreenSize.height;

        // Unary minus applies before the division, so 1920 gives -960.
        float tVal = -sh / 2;

        // 猴子动画
        // 上场动画
        ObjectAnimator monkeyOnAnim = ObjectAnimator.ofFloat(monkeyView, "translationY", -monkeyView.getHeight(), tVal);
        monkeyOnAnim.setDuration(1500);

        ObjectAnimator processX_Anim = ObjectAnimator.ofFloat(monkeyView, SCALE_X, 1f, 2f, 1f);
        ObjectAnimator processY_Anim = ObjectAnimator.ofFloat(monkeyView, SCALE_Y, 1f, 2f, 1f);
        processX_Anim.setDuration(800);
        processY_Anim.setDuration(800);
        processX_Anim.setRepeatCount(1);
        processY_Anim.setRepeatCount(1);

        AnimatorSet processAnim = new AnimatorSet();
        processAnim.playTogether(processX_Anim, processY_Anim);

        // 下场动画
        ObjectAnimator monkeyOffAnim = ObjectAnimator.ofFloat(monkeyView, "translationY", tVal, -sh);
        monkeyOffAnim.setDuration(1500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(monkeyOnAnim, processAnim, monkeyOffAnim);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                monkeyPlaying = false;
                monkeyView.setVisibility(GONE);
                post(nextGiftRunnable);
            }
        });
        animatorSet.start();
    }

    // ==================== 公开方法 ====================

    public void clearAll() {
        // Drops both queues and tears down the surface and SVGA effects, then removes every
        // runnable this class posts. stopAll differs: it also clears the number layout and stops
        // the webp and noble animations, but it leaves posted runnables in place.
        pendingGifts.clear();
        waitingGifts.clear();

        numEffectLayout.removeAllViews();

        if (surfaceView != null && surfaceView.getHolder() != null) {
            // The surface is released and the reference dropped, so the next point animation
            // creates and attaches a new GiftSurfaceView.
            surfaceView.getHolder().getSurface().release();
            surfaceView = null;
        }

        if (svgaView.isAnimating()) {
            svgaView.stopAnimation(true);
        }

        removeCallbacks(hideWinTipsRunnable);
        removeCallbacks(hideLevelUpRunnable);
        // Removing the queue runnables keeps already-posted advances from firing after the reset.
        removeCallbacks(nextGiftRunnable);
        removeCallbacks(waitingGiftRunnable);
        removeCallbacks(castleFadeInRunnable);
        removeCallbacks(castleFadeOutRunnable);
    }
    //------------------------------------------------

    @Override
    public void onGiftAnimationFinished() {
        // GiftSurfaceView calls this when a point animation ends. It frees the surface slot and
        // posts the replay of the next waiting request.
        if (surfaceLoaded) {
            surfaceLoaded = false;
        }
        post(waitingGiftRunnable);
    }

    /**
     * Plays a point-layout animation of the gift image on the GiftSurfaceView. If another one
     * holds the surface, or the point file is not cached yet, the request waits in waitingGifts.
     * Otherwise Glide loads the gift bitmap and the view is set up for the chosen JSON layout. A
     * null JSON name does nothing.
     */
    public void playGiftAnimation(int giftId, String serverUrl, String jsonString) {

        if (jsonString == null) return;

        if (surfaceLoaded) {
            GiftInfo info = new GiftInfo();
            info.setGiftId(giftId);
            info.setGiftUrl(serverUrl);
            info.setGiftNumJsonFileName(jsonString);
            // Only the id, URL and JSON name are stored, which is enough for playNextWaitingGift
            // to replay the request.
            waitingGifts.add(info);
            return;
        }

        // When the points are not cached, the request is queued, the JSON is loaded on a
        // background thread, and waitingGiftRunnable is then posted so the replay runs on the main
        // thread.
        if (GiftNameResolver.getCachedPoints(jsonString) == null) {

            GiftInfo info = new GiftInfo();
            info.setGiftId(giftId);
            info.setGiftUrl(serverUrl);
            info.setGiftNumJsonFileName(jsonString);
            waitingGifts.add(info);

            new Thread() {
                @Override
                public void run() {
                    try {
                        GiftPointLoader.loadPoints(AppContextHolder.getContext(), jsonString);
                        // Replays the front of waitingGifts, which may be an earlier request
                        // rather than this one.
                        post(waitingGiftRunnable);
                    } catch (IOException e) {
                        // On IOException nothing is posted, so the queued request waits until
                        // another event posts waitingGiftRunnable.
                        e.printStackTrace();
                    }
                }
            }.start();

        } else {

            // Claimed before the asynchronous load, so a second call during the load queues
            // instead of starting a competing one.
            surfaceLoaded = true;

            post(new Runnable() {
                @Override
                public void run() {

                    Glide.with(AppContextHolder.getContext())
                            .asBitmap()
                            .load(serverUrl)
                            .apply(new RequestOptions()
                                    .placeholder(0)
                                    .priority(Priority.HIGH)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // Freeing the slot and replaying the queue stops one failed
                                    // image from blocking later animations.
                                    surfaceLoaded = false;
                                    post(waitingGiftRunnable);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    if (resource == null) {
                                        surfaceLoaded = false;
                                        post(waitingGiftRunnable);
                                        return;
                                    }

                                    try {

                                        // Already set before the load. A failed load frees the
                                        // surface again.
                                        surfaceLoaded = true;

                                        if (surfaceView == null) {
                                            surfaceView = new GiftSurfaceView(AppContextHolder.getContext());
                                        }

                                        // Image scale is 0.5 * height / 1920 in floating point.
                                        // For example, it is 0.5 at 1920 px and 0.625 at 2400 px.
                                        surfaceView.setImageBitmap(
                                                resource,
                                                0.5f * ScreenSize.height / 1920
                                        );

                                        // The listener routes the end of the animation to
                                        // onGiftAnimationFinished, which frees surfaceLoaded.
                                        surfaceView.setListener(BigGiftPanel.this);

                                        // Each known JSON layout gets its own run time and
                                        // horizontal offset. v66 runs for 4500 ms with width/10
                                        // and passes true to setListPoint. The others run for 3500
                                        // ms with width/6, /6, /7 or /5. The vertical offset is
                                        // height/3.8, for example 505 at 1920. A name outside
                                        // these five gets no run time or points here before
                                        // play().
                                        if (jsonString.equals("assets/json/v66.json")) {

                                            surfaceView.setRunTime(4500);
                                            surfaceView.setPointScale(
                                                    ScreenSize.height / 1920,
                                                    ScreenSize.width / 10,
                                                    (int) (ScreenSize.height / 3.8F)
                                            );
                                            surfaceView.setListPoint(
                                                    GiftPointLoader.loadPoints(
                                                            AppContextHolder.getContext(),
                                                            "assets/json/v66.json"
                                                    ),
                                                    true
                                            );

                                        } else if (jsonString.equals("assets/json/v188.json")) {
                                            surfaceView.setRunTime(3500);
                                            surfaceView.setPointScale(
                                                    ScreenSize.height / 1920,
                                                    ScreenSize.width / 6,
                                                    (int) (ScreenSize.height / 3.8F)
                                            );
                                            surfaceView.setListPoint(
                                                    GiftPointLoader.loadPoints(
                                                            AppContextHolder.getContext(),
                                                            "assets/json/v188.json"
                                                    )
                                            );

                                        } else if (jsonString.equals("assets/json/v520.json")) {
                                            surfaceView.setRunTime(3500);
                                            surfaceView.setPointScale(
                                                    ScreenSize.height / 1920,
                                                    ScreenSize.width / 6,
                                                    (int) (ScreenSize.height / 3.8F)
                                            );
                                            surfaceView.setListPoint(
                                                    GiftPointLoader.loadPoints(
                                                            AppContextHolder.getContext(),
                                                            "assets/json/v520.json"
                                                    )
                                            );

                                        } else if (jsonString.equals("assets/json/v1314.json")) {
                                            surfaceView.setRunTime(3500);
                                            surfaceView.setPointScale(
                                                    ScreenSize.height / 1920,
                                                    ScreenSize.width / 7,
                                                    (int) (ScreenSize.height / 3.8F)
                                            );
                                            surfaceView.setListPoint(
                                                    GiftPointLoader.loadPoints(
                                                            AppContextHolder.getContext(),
                                                            "assets/json/v1314.json"
                                                    )
                                            );

                                        } else if (jsonString.equals("assets/json/v9999.json")) {
                                            surfaceView.setRunTime(3500);
                                            surfaceView.setPointScale(
                                                    ScreenSize.height / 1920,
                                                    ScreenSize.width / 5,
                                                    (int) (ScreenSize.height / 3.8F)
                                            );
                                            surfaceView.setListPoint(
                                                    GiftPointLoader.loadPoints(
                                                            AppContextHolder.getContext(),
                                                            "assets/json/v9999.json"
                                                    )
                                            );
                                        }

                                        // Within this class numEffectLayout receives nothing but
                                        // surfaceView, so a non-empty container already holds the
                                        // current view.
                                        if (numEffectLayout.getChildCount() == 0) {
                                            numEffectLayout.addView(surfaceView);
                                        }

                                        surfaceView.play();

                                    } catch (Exception e) {
                                        // Exceptions during setup are logged here and not
                                        // rethrown.
                                        Logger.getInstance().logException(e);
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * 显示房间等级提升消息
     */
    public void showLevelUpTips(RoomLevelUpTips tips) {

        // 财富等级
        if (tips.getType().equals("cost")) {
            //移除hide
            removeCallbacks(hideLevelUpRunnable);
            //5秒后hide
            postDelayed(hideLevelUpRunnable, 5000);
            //设置visible
            levelUpLayout.setVisibility(VISIBLE);
            // Wealth-level ("cost") and charm-level ("rcost") tips share one layout and differ in
            // title, background and text; any other type shows nothing. getType() is dereferenced,
            // so it must not be null. Hiding is re-armed each time, keeping the tip up for 5 s
            // after the latest call.
            levelUpTitle.setText("财富等级升级");
            levelUpContentLayout.setBackgroundResource(DrawableRes.room_level_up_tips_boy);
            levelUpNickname.setText(tips.getNickname());
            // For level 12 this reads 财富等级升级至12级.
            levelUpContent.setText(String.valueOf("财富等级升级至" + tips.getLevel() + "级"));
            ImageLoader.loadAvatar(levelUpPhoto, tips.getAppface());
        }
        // 魅力等级
        else if (tips.getType().equals("rcost")) {
            //移除hide
            removeCallbacks(hideLevelUpRunnable);
            //5秒后hide
            postDelayed(hideLevelUpRunnable, 5000);
            //设置visible
            levelUpLayout.setVisibility(VISIBLE);
            levelUpTitle.setText("魅力等级升级");
            // The charm variant uses the girl background where the wealth variant uses the boy
            // background.
            levelUpContentLayout.setBackgroundResource(DrawableRes.room_level_up_tips_girl);
            levelUpNickname.setText(tips.getNickname());
            levelUpContent.setText(String.valueOf("魅力等级升级至" + tips.getLevel() + "级"));
            ImageLoader.loadAvatar(levelUpPhoto, tips.getAppface());
        }
    }

    /**
     * 显示赢数字Tips
     *
     * @param name 用户名称
     */
    public void showWinTips(String name, int type, long gift) {
        // 名称转义后再拼入 HTML
        String safeName = name == null ? null : TextUtils.htmlEncode(name);
        // The format receives the escaped name and two font spans that colour the type number and
        // the formatted amount. Html.fromHtml then renders the spans as styled text.
        String content = String.format(context.getString(StringRes.live_win_tips), safeName,
                "<font color='#ff5676'>" + type + "</font>",
                "<font color='#ff5676'>" + CommonUtils.formatAmount(gift) + "</font>");
        winTipsView.setText(Html.fromHtml(content));
        winTipsView.setVisibility(VISIBLE);

        // Re-arming the timer keeps the tip visible for 3 s after the latest call.
        removeCallbacks(hideWinTipsRunnable);
        postDelayed(hideWinTipsRunnable, 3 * 1000);
    }

    /**
     * Entry point for incoming gifts. A positive effectType queues the gift, plus an id-only
     * marker for id 21, and starts playback if the panel is idle. Otherwise the count alone
     * selects a point animation, which bypasses pendingGifts.
     */
    public void playGift(int giftId, int giftNum, boolean isAccept, String fromAppface, String toAppface, String fileUrl, String fileMd5, int effectType, List<GiftInfo> multiAccept) {
        if (hasGiftId(effectType)) {

            enqueueGifts(giftId, giftNum, isAccept, fromAppface, toAppface, fileUrl, fileMd5, effectType, multiAccept);

            /*闪电类特殊处理*/
            if (isFlashGift(giftId)) {
                GiftInfo indicator = new GiftInfo();
                indicator.setGiftId(giftId);
                // The marker carries only the gift id and is queued after all of this call's
                // items.
                pendingGifts.add(indicator);
            }

            // If a player is still running, nothing starts now, and that player's completion later
            // pulls from the queue.
            playNextIfIdle();
            return;
        }

        String fileName = GiftNameResolver.getJsonFileName(giftNum);

        if (fileName != null) {
            playGiftAnimation(giftId, ApiUrls.getGiftUrl(giftId), fileName);
        }
    }

    /**
     * Target of nextGiftRunnable. It goes straight to playNextGift without the idle check, because
     * it runs from completion callbacks and fixed delays.
     */
    private void advanceGiftQueue() {
        playNextGift();
    }
    
    /**
     * 播放下一个礼物
     */
    private void playNextGift() {
        //---------重置--------
        final DraweeController draweeController = webpView.getController();

        // Stopping and detaching the previous webp before each item means a webp gift ends when
        // the next gift starts, even if its animation is still running.
        if (draweeController != null) {
            final Animatable animatable = draweeController.getAnimatable();
            if (animatable != null) {
                animatable.stop();
            }
        }
        webpView.setController(null);
        //---------end---------

        GiftInfo giftInfo = pendingGifts.pollFirst();

        // An empty queue ends the chain. An item with id 0 is dropped and also ends the chain
        // without polling further.
        if (giftInfo == null || giftInfo.getGiftId() == 0) return;

        // dispatchGift takes effectType before fileMd5, the reverse of createGiftInfo's order, so
        // the getters are passed in that order.
        dispatchGift(
                giftInfo.getGiftId(),
                giftInfo.getGiftNum(),
                giftInfo.isAccept(),
                giftInfo.getFromAppface(),
                giftInfo.getToAppface(),
                giftInfo.getFile_url(),
                giftInfo.getEffect_type(),
                giftInfo.getFile_md5()
        );
    }

    //=====================================

    private void playNextWaitingGift() {
        // Takes one waiting request. Counts 2, 5, 10 and 20 show the number layout. Anything else
        // replays its JSON point animation, which queues itself again if the surface is still
        // held.
        GiftInfo giftInfo = waitingGifts.pollFirst();

        if (giftInfo != null) {
            int giftNum = giftInfo.getGiftNum();

            if (giftNum == 2 || giftNum == 5 || giftNum == 10 || giftNum == 20) {
                playGiftNumber(giftInfo.getGiftId(), giftNum);
            } else {

                if (giftInfo.getGiftNumJsonFileName() != null) {
                    playGiftAnimation(
                            giftInfo.getGiftId(),
                            ApiUrls.getGiftUrl(giftInfo.getGiftId()),
                            giftInfo.getGiftNumJsonFileName()
                    );
                }
            }
        }
    }

    /**
     * Milliseconds a webp gift holds the screen before AnimatedImageListener advances the queue.
     * Ids not listed return 0, so the next gift is posted without delay.
     */
    public int getEffectDuration(int giftId) {

        if (giftId == 21) return 2500;
        if (giftId == 22) return 6500;
        if (giftId == 23) return 8000;
        if (giftId == 35) return 5500;
        if (giftId == 46) return 13000;
        if (giftId == 48) return 2700;
        if (giftId == 50) return 2400;
        if (giftId == 50009) return 3200;
        if (giftId == 84) return 19500;

        return 0;
    }

    /**
     * Clears both queues, the surface, the number layout and the SVGA, and stops running webp and
     * noble animations. Posted runnables are left in place, so already-scheduled advances still
     * run on the now-empty queues.
     */
    public void stopAll() {
        pendingGifts.clear();
        waitingGifts.clear();
        numEffectLayout.removeAllViews();

        if (surfaceView != null && surfaceView.getHolder() != null) {
            surfaceView.getHolder().getSurface().release();
            surfaceView = null;
        }

        if (giftNumLayout != null) {
            giftNumLayout.clearViews();
        }

        if (svgaView.isAnimating()) {
            svgaView.stopAnimation(true);
        }

        if (webpView != null) {

            final DraweeController draweeController = webpView.getController();

            if (draweeController != null) {
                final Animatable animatable = draweeController.getAnimatable();
                if (animatable != null && animatable.isRunning()) {
                    animatable.stop();
                }
            }
        }

        if (nobleView != null) {
            final DraweeController draweeController = nobleView.getController();

            if (draweeController != null) {
                final Animatable animatable = draweeController.getAnimatable();
                if (animatable != null && animatable.isRunning()) {
                    animatable.stop();
                }
            }
        }
    }

    /**
     * Assigned in initView and otherwise used only by stopAll, which stops its running animation.
     */
    private SimpleDraweeView nobleView;
}
